/*
 * Describes one entry in a game list (ids, texts, kind, adult flag and a settable list position),
 * and Util.forwardDetail turns such an entry into an Intent that starts the matching detail
 * activity.
 */
package com.galratix.app.store.recent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galratix.app.store.activity.DetailActivity;
import com.galratix.app.store.activity.NetGameDetailActivity;

public interface GameListItemData {
    String getContentId();

    String getDescriptionMiddle();

    String getGameTitle();

    String getGenreName();

    GameKind getKind();

    int getPosition();

    String getThumbnailUrl();

    boolean isAdult();

    void setPosition(int i);

    enum GameKind {
        App,
        Browser,
        Paid
    }

    class Util {
        /**
         * Opens the item's detail screen: paid games by content id, app and browser games by app
         * id; sourceName goes in "extrakeyFrom". Nothing happens without a context or item.
         */
        public static void forwardDetail(Context context, GameListItemData data, String sourceName) {
            if (context == null || data == null) {
                return;
            }
            boolean paid = data.getKind() == GameKind.Paid;
            Intent intent = new Intent(context, paid ? DetailActivity.class : NetGameDetailActivity.class);
            // The same getContentId value is sent under either key, so for App and Browser entries
            // it has to carry the app id.
            intent.putExtra(paid ? "extrakeyContentId" : "extrakeyAppId", data.getContentId());
            intent.putExtra("extrakeyIsAdult", data.isAdult());
            intent.putExtra("extrakeyFrom", sourceName);
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
