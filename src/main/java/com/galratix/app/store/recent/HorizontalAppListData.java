/*
 * Describes one item in a horizontal list of titles and opens the matching detail screen for it.
 * Util.forwardDetail reads the item's kind, content id and adult flag and packs them into an
 * Intent. Paid items go to DetailActivity and all other kinds go to NetGameDetailActivity.
 */
package com.galratix.app.store.recent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galratix.app.store.activity.DetailActivity;
import com.galratix.app.store.activity.NetGameDetailActivity;

public interface HorizontalAppListData {

    /**
     * forwardDetail only singles out Paid; App and Browser take the same route.
     */
    enum GameKind {
        App, Browser, Paid
    };

    public int getPosition();

    public void setPosition(int position);

    public GameKind getKind();

    public String getThumbnailUrl();

    public String getGameTitle();

    public String getContentId();

    public boolean isAdult();

    public String getDescription();

    public class Util {
        public static void forwardDetail(Context context, HorizontalAppListData data) {
            HorizontalAppListData.Util.forwardDetail(context, data, null);
        }

        public static void forwardDetail(Context context, HorizontalAppListData data,
                String sourceName) {
            // A null context or item returns without starting anything.
            if (context == null || data == null) {
                return;
            }
            String paramName=null;
            Class<?> next=null;
            // The id goes under a different extra key for each target screen, so each screen reads
            // the key it expects.
            if(data.getKind() == GameKind.Paid){
                paramName= "extrakeyContentId";
                next=DetailActivity.class;
            }else{
                paramName= "extrakeyAppId";
                next=NetGameDetailActivity.class;
            }
            Intent intent = new Intent(context, next );
            intent.putExtra(paramName, data.getContentId());
            intent.putExtra("extrakeyIsAdult", data.isAdult());
            intent.putExtra("extrakeyFrom", sourceName);
            // Starting an activity from a non-Activity context, such as an Application or Service,
            // requires FLAG_ACTIVITY_NEW_TASK, or the platform throws.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
