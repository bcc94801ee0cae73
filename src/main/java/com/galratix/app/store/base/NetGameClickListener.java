/*
 * Handles a tap on an online game entry by logging an analytics event through BaseFragment and
 * then opening the game's detail page by app id. The fragment, list type, captured index, game and
 * extra analytics parameters are all fixed at construction.
 */
package com.galratix.app.store.base;

import android.view.View;

import com.galratix.app.store.entity.connection.NetGameEntity;

import java.util.HashMap;
import java.util.Map;

public final class NetGameClickListener implements View.OnClickListener {
    public final BaseFragment fragment;
    public final int listType;
    public final int index;
    public final NetGameEntity game;
    /**
     * Declared as a Map but received as a HashMap, and handed unchanged to whichever analytics
     * call runs.
     */
    public final Map firebaseExtraParams;

    public NetGameClickListener(BaseFragment fragment, int listType, int index, NetGameEntity game, HashMap firebaseExtraParams) {
        this.fragment = fragment;
        this.listType = listType;
        this.index = index;
        this.game = game;
        this.firebaseExtraParams = firebaseExtraParams;
    }

    @Override
    public final void onClick(View view) {
        // List type 0 is the recommend list and logs through the recommend path with the captured
        // index. Every other type takes its position from the view tag, which must hold an Integer
        // or the cast fails.
        if (this.listType == 0) {
            // This branch logs the game's title, while the other branch logs the app name.
            BaseFragment.sendAnalyticsRecommend(this.fragment, this.fragment.pageType, this.index, this.game.getTitle(), this.game.getAppId(), this.game.isAndroidApp(), false, this.firebaseExtraParams);
        } else {
            BaseFragment.sendAnalyticsClick(this.fragment, this.fragment.pageType, this.listType, (Integer) view.getTag(), this.game.getAppName(), this.game.getAppId(), this.game.isAndroidApp(), false, this.firebaseExtraParams);
        }
        // The title lookup and the TAG comparison below have no effect on the result. Only appId
        // decides where the click forwards.
        String appId = this.game.getAppId();
        this.game.getAppName();
        this.fragment.TAG.equals("HomeFragment");
        // Forwarding runs after logging, whichever list type was used.
        this.fragment.forwardOlgDetail(appId);
    }
}
