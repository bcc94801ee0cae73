/*
 * Supplies a list screen with the request parameters for one genre's games and handles the events
 * around that list. The genre code, genre name and adult flag are read from the fragment arguments
 * or from the hosting activity's intent. The inherited isAdult field is set in both getApiParams
 * and onActivityCreated. The analytics and click handlers then read it. A tap sends a click event
 * and opens the detail screen with the tapped entity.
 */
package com.galratix.app.store.fragment;

import android.content.Intent;
import android.os.Bundle;


import com.galratix.app.store.activity.DetailActivity;
import com.galratix.app.store.analytics.FirebaseDefaultEventSender;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.entity.connection.PaidGameEntity;
import com.galratix.app.store.analytics.FirebaseEvent;

import java.util.HashMap;

public class GameListByGenreFragment extends AppListFragment {

    @Override
    public final int getAppListType() {
        return 3;
    }

    @Override
    public final HashMap getApiParams() {
        HashMap params = new HashMap();
        if (getArguments() != null) {
            isAdult = getArguments().getBoolean("extrakeyIsAdult");
        } else {
            isAdult = getActivity().getIntent().getBooleanExtra("extrakeyIsAdult", false);
        }
        if (isAdult) {
            params.put("is_adult", "1");
        } else {
            params.put("is_adult", "0");
        }
        params.put("article", "keyword");
        params.put("page", "0");
        params.put("category_id", "1");
        Bundle bundle = getActivity().getIntent().getExtras();
        // The id entry is added only when the intent extras carry a non-null appGenreCode. The
        // value is cast to String. Otherwise the map goes out without id.
        if (bundle.containsKey("appGenreCode")
                && bundle.get("appGenreCode") != null) {
            params.put("id", (String) bundle.get("appGenreCode"));
        }
        params.put("sort", "new");

        return params;
    }


    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 遷移元から渡されたジャンル名を取得し、サブヘッダに設定する
        String genreTitle = getActivity().getIntent().getStringExtra("appGenreName");
        setSubHeaderTitle(genreTitle);
        // Firebase Analytics用に渡す検索キーワードとして保持しておく(サブヘッダ表示と同一の文字列とする)
        firebaseSearchKeyword = genreTitle;
        // Firebase Analytics用の画面位置名
        firebaseScreenLocation = "genre_title_list";
        // アクティビティにも画面位置名を保持する
        ((BaseActivity) getActivity()).mScreenLocation = firebaseScreenLocation;

        // 成人向けかどうかを判定する
        if (getArguments() != null) {
            // Uses the same lookup order as getApiParams (arguments first, then the intent), so
            // both places agree on the flag.
            isAdult = getArguments().getBoolean("extrakeyIsAdult");
        } else {
            isAdult = getActivity().getIntent().getBooleanExtra("extrakeyIsAdult", false);
        }
    }

    @Override
    public final void sendAnalyticsScreen() {
        // The parent's screen event is sent first. A paid-tab genre_list screen event with the
        // current adult flag follows, then a search-results view labelled genre.
        super.sendAnalyticsScreen();
        FirebaseEvent operation = FirebaseEvent.createScreen("genre_list");
        operation.setIsAdult(isAdult);
        operation.setIsPaid(true, false);
        operation.setTab("paid");
        operation.send();
        // Firebase Analyticsに画面イベント送信
        FirebaseDefaultEventSender.viewSearchResults("genre");
    }

    @Override
    public final void setOnListClick(PaidGameEntity paidGameEntity) {
        // Clickイベント送信
        FirebaseEvent operation = FirebaseEvent.createClick("genre_list");
        operation.setIsAdult(isAdult);
        operation.setTab("paid");
        // The click event carries the tapped game's name as its title.
        operation.setTitle(paidGameEntity.getAppName());
        operation.send();
        // 詳細画面遷移
        Intent intent = new Intent(getActivity().getApplicationContext(), DetailActivity.class);
        intent.putExtra("extrakeyApplication", paidGameEntity);
        intent.putExtra("extrakeyIsAdult", isAdult);
        // The origin tag genre_list marks this entry point, as maker_list does for the maker list.
        intent.putExtra("extrakeyFrom", "genre_list");
        getActivity().startActivity(intent);
    }
}
