/*
 * Handles a tap on one game row. It sends a "mygame_list" click built with
 * FirebaseEvent.createClick, then a second click event with the product type, title, app id and
 * list position, and finally starts NetGameDetailActivity for the game. The row's data and
 * position are fixed at construction, so each row needs its own listener instance.
 */
package com.galratix.app.store.fragment;

import android.content.Intent;
import android.view.View;


import com.galratix.app.store.activity.NetGameDetailActivity;
import com.galratix.app.store.entity.connection.MyGameEntity;
import com.galratix.app.store.analytics.FirebaseEvent;

/**
 * Opens the detail screen for one game row and sends the tap to both tracking channels.
 */
public final class MyNetGameItemClickListener implements View.OnClickListener {
    public final MyNetGameFragment fragment;
    public final MyGameEntity.GameInfo data;
    /**
     * The row index reported in the second click event; it is not used to look up the data.
     */
    public final int position;

    public MyNetGameItemClickListener(MyNetGameFragment fragment, MyGameEntity.GameInfo data, int position) {
        this.fragment = fragment;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // The builder event takes the adult flag from the row's own data, while the second event
        // takes it from the fragment's isAdult, so the two can differ.
        final FirebaseEvent builder = FirebaseEvent.createClick("mygame_list");
        builder.setIsAdult(this.data.isAdult());
        // The tab string is recomputed from mIsAppTab, which matches firebaseTab.
        builder.setTab(this.fragment.mIsAppTab
                ? "freeapp"
                : "browser");
        builder.setTitle(this.data.getAppName());
        builder.send();
        FirebaseEvent.sendClick("APPSTORE_mygame_title_click",
                FirebaseEvent.getSiteType(this.fragment.isAdult),
                this.fragment.firebaseTab,
                FirebaseEvent.getProductType(this.fragment.mIsAppTab, false),
                this.data.getAppName(),
                Integer.toString(this.data.getAppId()),
                FirebaseEvent.getPriceType(false, false),
                this.position,
                "mygame",
                null);
        final Intent intent = new Intent(this.fragment.getActivity(), NetGameDetailActivity.class);
        // The app id is passed as a string.
        intent.putExtra("extrakeyAppId", Integer.toString(this.data.getAppId()));
        intent.putExtra("extrakeyIsAdult", this.data.isAdult());
        // getActivity must be non-null here, since both the intent and startActivity use it.
        this.fragment.getActivity().startActivity(intent);
    }
}
