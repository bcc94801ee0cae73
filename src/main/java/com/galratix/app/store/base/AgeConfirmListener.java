/*
 * Dispatches a view click to one of nine handlers chosen by classId, each casting owner and data
 * to the types that case expects. The handlers open game detail screens, a search view, a
 * screenshot viewer or MainActivity, send analytics for recommendation clicks, and dismiss
 * age-check dialogs. Whoever builds an instance must pair classId with an owner and data of the
 * matching types, because a mismatch only fails with a ClassCastException when the view is
 * clicked. Ids outside 0 to 8 do nothing.
 */
package com.galratix.app.store.base;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galratix.app.store.activity.MainActivity;
import com.galratix.app.store.activity.ScreenshotsActivity;
import com.galratix.app.store.adapter.recycler.HorizontalRecyclerListViewHolder;
import com.galratix.app.store.entity.connection.StoreGameEntity;
import com.galratix.app.store.fragment.DetailFragment;
import com.galratix.app.store.fragment.NetGameDetailFragment;
import com.galratix.app.store.fragment.NetGameDetailClickListener;
import com.galratix.app.store.fragment.dialog.AgeCheckDialog;
import com.galratix.app.store.fragment.dialog.AgeCheckDialogForSearch;
import com.galratix.app.store.recent.GameListItemData;
import com.galratix.app.store.view.AnalyticsSettingMap;

import java.util.Map;

/**
 * Shared click listener; classId selects which owner/data pair is handled.
 */
public final class AgeConfirmListener implements android.view.View.OnClickListener {
    /**
     * Fixed at construction, so a given instance always runs the same case on every click.
     */
    public final int classId;
    /**
     * Owner and data have no type of their own; each case in onClick casts them differently, and
     * in some cases data is an activity or a dialog rather than a model object.
     */
    public final Object owner;
    public final Object data;

    public AgeConfirmListener(int i, Object owner, Object data) {
        this.classId = i;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (classId) {
            case 0: {
                // getActivity returns null while the fragment is not attached, so such a click is
                // ignored; an attached activity is assumed to be a BaseActivity.
                FragmentActivity activity = ((BaseFragment) owner).getActivity();
                if (activity != null) {
                    GameListItemData item = (GameListItemData) data;
                    // A null item skips both the activity callback and the navigation to the
                    // detail screen.
                    if (item != null) {
                        ((BaseActivity) activity).onClick(item);
                        GameListItemData.Util.forwardDetail(activity, item, null);
                    }
                }
                break;
            }
            case 1: {
                // data must be a Map with String values under tab and screen_location; a missing
                // key passes null for that argument.
                Map map = (Map) data;
                String tab = (String) map.get("tab");
                String screenLocation = (String) map.get("screen_location");
                boolean backFlg = MainActivity.BACK_FLG;
                ((BaseActivity) owner).showSearchFullscreenView(tab, screenLocation, true);
                break;
            }
            case 2: {
                // mData is read from the holder when the click happens, so a holder rebound to
                // another item opens its current item.
                HorizontalRecyclerListViewHolder holder = (HorizontalRecyclerListViewHolder) owner;
                GameListItemData mData = holder.mData;
                if (mData != null) {
                    BaseActivity activity = (BaseActivity) data;
                    if (activity != null) {
                        // The listener is optional; navigation to the detail screen still happens
                        // when it is null.
                        HorizontalRecyclerListViewHolder.ListItemClickListener mListener = holder.mListener;
                        if (mListener != null) {
                            mListener.onClick(mData);
                        }
                        GameListItemData.Util.forwardDetail(activity, holder.mData, null);
                    }
                }
                break;
            }
            case 3: {
                Fragment fragment = (DetailFragment) owner;
                FragmentActivity activity = fragment.getActivity();
                Intent intent = new Intent(activity, ScreenshotsActivity.class);
                // The single string in data is wrapped in a one-element array, so index 0 is the
                // only valid selection.
                intent.putExtra("extrakeyThumbnails", new String[]{(String) data});
                intent.putExtra("extrakeyThumbnailsSelectIdx", 0);
                fragment.startActivity(intent);
                break;
            }
            // Here data is the dialog to close and owner a listener whose owner starts the
            // domain-change activity.
            case 4:
                ((AgeCheckDialog) data).dismiss();
                ((NetGameDetailClickListener) owner).getOwner().startChangeDomainActivity();
                break;
            case 5: {
                // The clicked view's tag must hold an Integer position, used as the analytics
                // index; a null or non-Integer tag throws.
                int index = (Integer) view.getTag();
                NetGameDetailFragment fragment = (NetGameDetailFragment) owner;
                StoreGameEntity entity = (StoreGameEntity) data;
                AnalyticsSettingMap params = new AnalyticsSettingMap();
                params.put("target_title", entity.getAppName());
                params.put("target_app_id", entity.getAppId());
                fragment.sendAnalyticsClick("APPSTORE_recommend_ranking_click", index, params);
                // Analytics is sent before navigation, and both calls take their app id from the
                // same entity.
                fragment.forwardOlgDetail(entity.getAppId(), entity.isAdult());
                break;
            }
            case 6: {
                // Same tag rule as case 5, but the target is a GameListItemData and its content id
                // is used.
                int index = (Integer) view.getTag();
                NetGameDetailFragment fragment = (NetGameDetailFragment) owner;
                GameListItemData item = (GameListItemData) data;
                // The second argument, 20, is passed to AnalyticsSettingMap together with the item.
                fragment.sendAnalyticsClick("APPSTORE_recommend_recent_click", index, new AnalyticsSettingMap(item, 20));
                fragment.forwardOlgDetail(item.getContentId(), item.isAdult());
                break;
            }
            case 7: {
                // In this case owner is the age-check dialog and data the AlertDialog to dismiss.
                AgeCheckDialog dialog = (AgeCheckDialog) owner;
                FragmentActivity activity = dialog.getActivity();
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("extrakeyIsAdult", true);
                // Passes the dialog's mIndex to MainActivity along with the adult flag.
                intent.putExtra("extrakeyIndex", dialog.mIndex);
                intent.setFlags(268435456);
                ((AlertDialog) data).dismiss();
                dialog.startActivity(intent);
                break;
            }
            case 8: {
                // Starts the intent stored on the dialog itself, then dismisses the AlertDialog
                // given as data.
                AgeCheckDialogForSearch search = (AgeCheckDialogForSearch) owner;
                search.startActivity(search.intent);
                ((AlertDialog) data).dismiss();
                break;
            }
            // Any other id was an in-app message modal's footer button, a role of the push
            // library's own merged into this class; the library handles its own modals.
            default:
                break;
        }
    }
}
