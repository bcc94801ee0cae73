/*
 * Routes home-screen taps by the action code given at construction: 0 for the search rows, 1 to 3
 * for the newcomer, ranking and other-game buttons, and any other value, such as 4 for the
 * recent-game button, to the recent list. Every branch except ranking logs a click event with the
 * owner's adult flag before starting the next screen.
 */
package com.galratix.app.store.fragment;

import android.content.Intent;
import android.view.View;


import com.galratix.app.store.R;
import com.galratix.app.store.activity.ArticlesActivity;
import com.galratix.app.store.analytics.FirebaseEvent;

/**
 * ホーム画面の各種クリックリスナークラス.
 */
public final class HomeFragmentClickListener implements View.OnClickListener {
    public final HomeFragment owner;
    public final int action;

    public HomeFragmentClickListener(HomeFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        final String appType = "android_app";
        // 種別ごとの遷移処理.
        switch (action) {
            case 0:
                // Rows carry their index as an Integer tag: 0 opens ArticlesActivity with list
                // type 2 for genres, any other index uses list type 3 for tags, and both pass
                // extraKeyType 0.
                if (((Integer) v.getTag()) == 0) {
                    FirebaseEvent.sendClick("genre", FirebaseEvent.getSiteType(owner.isAdult), 0, null);
                    // ジャンル検索画面へ遷移
                    Intent intentGenre = new Intent(owner.getActivity(), ArticlesActivity.class);
                    intentGenre.putExtra("extrakeyIsAdult", owner.isAdult);
                    intentGenre.putExtra("extrakeyListType", 2);
                    intentGenre.putExtra("extraKeyType", 0);
                    owner.startActivity(intentGenre);
                } else {
                    FirebaseEvent.sendClick("tag", FirebaseEvent.getSiteType(owner.isAdult), 0, null);
                    // タグ検索画面へ遷移
                    Intent intentTag = new Intent(owner.getActivity(), ArticlesActivity.class);
                    intentTag.putExtra("extrakeyIsAdult", owner.isAdult);
                    intentTag.putExtra("extrakeyListType", 3);
                    intentTag.putExtra("extraKeyType", 0);
                    owner.startActivity(intentTag);
                }
                return;
            case 1:
                FirebaseEvent.sendClick("APPSTORE_new_title_more_click", FirebaseEvent.getSiteType(owner.isAdult), 0, null);
                owner.startGameListActivity(5, owner.getString(R.string.newcomer_game), 1, appType, null, null, null, null);
                return;
            case 2:
                // No click event is sent here; callRankingList receives the app type
                // "android_app".
                owner.callRankingList(appType);
                return;
            case 3:
                FirebaseEvent.sendClick("APPSTORE_other_title_more_click", FirebaseEvent.getSiteType(owner.isAdult), 0, null);
                owner.startGameListActivity(11, null, null, null, null, null, null, null);
                return;
            default:
                FirebaseEvent.sendClick("APPSTORE_recent_more_click", FirebaseEvent.getSiteType(owner.isAdult), 0, null);
                owner.startGameListActivity(10, null, null, null, null, null, null, null);
        }
    }
}
