/*
 * Handles a tap on a list item, and classId picks how the stored entity is treated. 0 is a Google
 * Play entry opened by its URL, 1 is a paid game opened in the detail screen, and any other value
 * is a my-game item. Each branch first sends a Firebase click event built from the fragment's site
 * type, tab and screen location, then navigates. The entity is stored untyped and cast inside each
 * branch, so classId and the entity's real type must match or onClick throws ClassCastException.
 */
package com.galratix.app.store.base;

import android.content.Intent;
import android.net.Uri;
import android.view.View;


import com.galratix.app.store.activity.DetailActivity;
import com.galratix.app.store.activity.GameListActivity;
import com.galratix.app.store.entity.connection.GooglePlayStoreEntity;
import com.galratix.app.store.entity.connection.PaidGameEntity;
import com.galratix.app.store.fragment.MyPaidGameFragment;
import com.galratix.app.store.model.MyGameData;

import java.io.Serializable;
import com.galratix.app.store.analytics.FirebaseEvent;

public final class EntityClickListener implements View.OnClickListener {

    public final int classId;

    public final BaseFragment fragment;

    public final int index;

    public final Object entity;

    public EntityClickListener(BaseFragment fragment, int index, Serializable entity, int classId) {

        this.classId = classId;
        this.fragment = fragment;
        this.index = index;
        this.entity = entity;
    }

    /**
     * Used by the my-game list; classId 2 sends taps to the last branch of onClick.
     */
    public EntityClickListener(MyPaidGameFragment fragment, MyGameData myGameData, int i) {
        this.classId = 2; this.fragment = fragment;
        this.index = i; this.entity = myGameData;
    }

    @Override
    public final void onClick(View v) {
        int i = this.classId;
        if (i == 0) {

            GooglePlayStoreEntity googlePlayStoreEntity = (GooglePlayStoreEntity) entity;
            String title = googlePlayStoreEntity.getTitle();
            String siteType = FirebaseEvent.getSiteType(fragment.isAdult);
            String tab = fragment.getSendAnalyticsTab();
            String productType = FirebaseEvent.getProductType(true, false);
            String priceType = FirebaseEvent.getPriceType(false, false);
            String contentListName = fragment.getSendAnalyticsScreenLocation();
            FirebaseEvent.sendClick("APPSTORE_other_title_click", siteType, tab, productType, title, "", priceType, index, contentListName, null);
            // The link opens through an ACTION_VIEW intent, so whichever app handles that URL
            // shows it.
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(googlePlayStoreEntity.getLinkUrl())));
            return;
        }
        if (i == 1) {
            // The view tag must hold an Integer list position; a null tag throws on unboxing.
            final int listPosition = (int) v.getTag();
            PaidGameEntity paidGameEntity = (PaidGameEntity) entity;
            String title2 = paidGameEntity.getTitle();
            String id = paidGameEntity.getContentId();
            BaseFragment.sendAnalyticsClick(fragment, fragment.pageType, index, listPosition, title2, id, false, true, null);
            String listName = null;

            int pageType = fragment.pageType;
            // index picks the list name passed to forwardDetail. 2 or 6 give tab_ranking_list, or
            // mygame_ranking when pageType is 2. 5 gives new_list, and any other index passes
            // null.
            if (index == 2 || index == 6) {
                fragment.getSendAnalyticsTab();
                listName = "tab_ranking_list";
                if (pageType == 2) {
                    listName = "mygame_ranking";
                }
            } else if (index == 5) {
                listName = "new_list";
            }

            fragment.forwardDetail(id, listName);
            return;
        }
        // Reached for every classId other than 0 and 1. Here the fragment must be a
        // MyPaidGameFragment and the entity a MyGameData.
        FirebaseEvent impl = FirebaseEvent.createClick("mygame_list");
        MyPaidGameFragment myPaidGameFragment = (MyPaidGameFragment) fragment;
        // The adult flag is the inverse of the item's general flag, so a non-general item is sent
        // as adult.
        impl.setIsAdult(!((MyGameData) entity).isGeneral());
        impl.setTab("paid");
        impl.setTitle(((MyGameData) entity).getTitle());
        impl.send();
        String siteType = FirebaseEvent.getSiteType(myPaidGameFragment.isAdult);
        String str = myPaidGameFragment.firebaseTab;
        String errorProductType = FirebaseEvent.getProductType(false, true);
        String title = ((MyGameData) entity).getTitle();
        String id = ((MyGameData) entity).getId();
        String priceType = FirebaseEvent.getPriceType(true, false);
        FirebaseEvent.sendClick("APPSTORE_mygame_title_click", siteType, str, errorProductType, title, id, priceType, index, "mygame", null);
        // Set products open a product list. Other items open DetailActivity by content id, marked
        // adult and coming from mygame.
        if (((MyGameData) entity).isSetProduct()) {
            GameListActivity.startSetProductListActivity(myPaidGameFragment.getActivity(), (PaidGameEntity) entity);
            return;
        }
        Intent intent = new Intent(myPaidGameFragment.getActivity(), DetailActivity.class);
        intent.putExtra("extrakeyContentId", ((MyGameData) entity).getId());
        intent.putExtra("extrakeyIsAdult", true);
        intent.putExtra("extrakeyFrom", "mygame");
        myPaidGameFragment.getActivity().startActivity(intent);
    }

}
