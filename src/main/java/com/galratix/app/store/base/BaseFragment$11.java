package com.galratix.app.store.base;

import android.view.View;

import com.galratix.app.store.entity.connection.NetGameEntity;

import java.util.HashMap;
import java.util.Map;

public final class BaseFragment$11 implements View.OnClickListener {
    public final BaseFragment fragment;
    public final int val$listType;
    public final int val$index;
    public final NetGameEntity val$game;
    public final Map val$firebaseExtraParams;

    public BaseFragment$11(BaseFragment this$0, int listType, int index, NetGameEntity netGameEntity, HashMap map) {
        this.fragment = this$0;
        this.val$listType = listType;
        this.val$index = index;
        this.val$game = netGameEntity;
        this.val$firebaseExtraParams = map;
    }

    @Override
    public final void onClick(View view) {
        // List type 0 is the recommend list and logs through the recommend path with the captured
        // index. Every other type takes its position from the view tag, which must hold an Integer
        // or the cast fails.
        if (this.val$listType == 0) {
            BaseFragment.sendAnalyticsRecommend(this.fragment, this.fragment.pageType, this.val$index, this.val$game.getTitle(), this.val$game.getAppId(), this.val$game.isAndroidApp(), false, this.val$firebaseExtraParams);
        } else {
            BaseFragment.sendAnalyticsClick(this.fragment, this.fragment.pageType, this.val$listType, (Integer) view.getTag(), this.val$game.getAppName(), this.val$game.getAppId(), this.val$game.isAndroidApp(), false, this.val$firebaseExtraParams);
        }
        // The title lookup and the TAG comparison below have no effect on the result. Only appId
        // decides where the click forwards.
        String appId = this.val$game.getAppId();
        this.val$game.getAppName();
        this.fragment.TAG.equals("HomeFragment");
        this.fragment.forwardOlgDetail(appId);
    }
}
