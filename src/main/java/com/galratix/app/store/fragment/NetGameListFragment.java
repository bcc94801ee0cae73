/*
 * A single game-list fragment whose request, header and analytics are chosen by the "which"
 * argument. The inline labels read 0 ranking, 1 new, 2 brand, 3 genre, 4 tag and 5 start ranking.
 * onActivityCreated sets or removes the sub-header from intent extras. getApiParams adds the
 * filter and sort order for the current case. setOnListClick sends the click events for that case
 * and opens NetGameDetailActivity. newInstance merges the caller's bundle with "which" and the
 * adult flag, which the other methods read back.
 */
package com.galratix.app.store.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;


import com.galratix.app.store.activity.NetGameDetailActivity;
import com.galratix.app.store.entity.connection.NetGameEntity;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.analytics.FirebaseEvent;
import com.galratix.app.store.view.AnalyticsSettingMap;

import java.util.AbstractMap;
import java.util.HashMap;


public class NetGameListFragment extends NetGameListBaseFragment {

    /**
     * Set from outside; when true getAppListType reports 1, otherwise 3.
     */
    public boolean mIsRankingList = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With no arguments the fragment behaves as the brand list (2).
        int which = 2;
        if (getArguments() != null) {
            which = getArguments().getInt("which");
        }

        switch (which) {
            case 2: // ブランド
            case 1: // 新着
            case 3: // ジャンル
            case 4: // タグ
                String keyword = null;
                Intent intent = getActivity().getIntent();
                // The title comes from articleWord, then appOlgGenreName, then search_keyword, and
                // from mTitle only if the result is null. For example, an intent holding only
                // appOlgGenreName "RPG" gives the title "RPG". An empty search_keyword is kept as
                // it is.
                if (!CommonUtil.isEmpty(intent.getStringExtra("articleWord"))) {
                    keyword = intent.getStringExtra("articleWord");
                } else if (!CommonUtil.isEmpty(intent.getStringExtra("appOlgGenreName"))) {
                    keyword = intent.getStringExtra("appOlgGenreName");
                } else {
                    keyword = intent.getStringExtra("search_keyword");
                }
                if (keyword == null) {
                    keyword = mTitle;
                }

                subHeader.setTitle(keyword);
                firebaseSearchKeyword = keyword;
                break;
            case 0: // ランキング
            case 5: { // スタートランキング
                // Ranking lists drop the sub-header from the list entirely and use mTitle only as
                // the analytics keyword.
                mListView.removeHeaderView(subHeader);
                firebaseSearchKeyword = mTitle;
            }
            break;
            default:
                // Any other value keeps the sub-header in the list but hides it.
                subHeader.setVisibility(View.GONE);
                break;
        }
        // The init flag is set only after the header work above has finished, for every value of
        // which.
        mIsInitFinished = true;
    }

    @Override
    public HashMap getApiParams() {

        // As in onActivityCreated, missing arguments mean the brand case (2).
        int which = 2;
        String device = "";
        if (getArguments() != null) {
            isAdult = getArguments().getBoolean("extrakeyIsAdult");
            which = getArguments().getInt("which");
            device = getArguments().getString("device");
        } else {
            isAdult = getActivity().getIntent().getBooleanExtra("extrakeyIsAdult", false);
        }

        HashMap params = new HashMap();

        if (isAdult) {
            params.put("is_adult", "1");
        } else {
            params.put("is_adult", "0");
        }

        // Ranking (0), start ranking (5) and any other value add no filter or sort, so only
        // is_adult is sent.
        switch (which) {
            case 1: // 新着
                // Only the new-arrivals list sends a page number and a device. The mDevice field
                // takes precedence over the argument value.
                params.put("page", "1");
                params.put("sort", "new");
                if (!CommonUtil.isEmpty(((GameListBaseFragment) this).mDevice)) {
                    params.put("device", ((GameListBaseFragment) this).mDevice);
                } else if (!CommonUtil.isEmpty(device)) {
                    params.put("device", device);
                }
                break;
            case 2: // ブランド
                String brandCode = getActivity().getIntent().getStringExtra("appBrandCode");
                // maker_code is sent only when the intent holds a non-empty brand code; sort "new"
                // is sent either way.
                if (brandCode != null && !CommonUtil.isEmpty(brandCode)) {
                    params.put("maker_code", brandCode);
                }
                params.put("sort", "new");
                break;
            case 3: // ジャンル
                String genreCode = getActivity().getIntent().getStringExtra("appOlgGenreCode");
                if (!CommonUtil.isEmpty(genreCode)) {
                    params.put("genre_code", genreCode);
                }
                // The genre and tag lists are sorted by ranking, and each adds its code only when
                // the code is non-empty.
                params.put("sort", "ranking");
                break;
            case 4: // タグ
                String tagCode = getActivity().getIntent().getStringExtra("appOlgTagCode");
                if (!CommonUtil.isEmpty(tagCode)) {
                    params.put("tag_code", tagCode);
                }
                params.put("sort", "ranking");
                break;
        }

        return params;
    }

    @Override
    public void setOnListClick(NetGameEntity item, int position) {

        // Unlike getApiParams, this reads the arguments with no null check, so the fragment must
        // have been created through newInstance or given arguments.
        int which = getArguments().getInt("which");
        String name = null;
        Bundle bundle = getActivity().getIntent().getExtras();
        AbstractMap params = null;

        // アナリティクス送信
        String firebaseTag = null;

        // The tab is "browser" for the "sp" device and "freeapp" for anything else.
        String device = "sp".equals(mDevice) ? "browser" : "freeapp";

        switch (which) {
            case 1: // 新着
                firebaseTag = "new_list";
                name = "new_title_list";
                break;
            case 2: // ブランド
                // The brand case leaves both the tag and the name null, so no createClick event is
                // sent for brand clicks.
                break;
            case 3: // ジャンル
                firebaseTag = "genre_list";
                name = "genre_title_list";
                break;
            case 4: // タグ
                firebaseTag = "tag_list";
                name = "tag_title_list";
                break;
            case 0: // ランキング
                firebaseTag = "ranking_list";
                // Ranking reuses the tag as its list name; start ranking shares the tag but has
                // its own name.
                name = firebaseTag;
                break;
            case 5: // スタートランキング
                firebaseTag = "ranking_list";
                name = "start_ranking_list";
                break;
        }

        String priceType = FirebaseEvent.getPriceType(false, false);
        String productType = FirebaseEvent.getProductType(item.isAndroidApp(), false);
        String siteType = FirebaseEvent.getSiteType(isAdult);

        // The first event goes only to lists with a tag, and carries the adult flag, tab and
        // title.
        if(firebaseTag != null ) {
            FirebaseEvent cessation = FirebaseEvent.createClick(firebaseTag);
            cessation.setIsAdult(isAdult);
            cessation.setTab(device);
            cessation.setTitle(item.getAppName());
            cessation.send();
        }

        if (!CommonUtil.isEmpty(name)) {
            // Only the genre and tag lists attach their keyword, as "target"; the other lists send
            // null params.
            if (which == 3
                    || which == 4) {
                params = new AnalyticsSettingMap();
                params.put("target", firebaseSearchKeyword);
            }
            FirebaseEvent.sendClick("APPSTORE_title_list_click", siteType
                    , "", productType
                    , item.getAppName(), item.getAppId(), priceType, position
                    , name, params);
        }

        // The detail screen receives only the app id and the adult flag.
        Intent intent = new Intent(getActivity().getApplicationContext(), NetGameDetailActivity.class);

        intent.putExtra("extrakeyAppId", item.getAppId());
        intent.putExtra("extrakeyIsAdult", isAdult);
        getActivity().startActivity(intent);
    }

    public static NetGameListFragment newInstance(int which, boolean isAdult, Bundle bundle) {
        NetGameListFragment fragment = new NetGameListFragment();
        Bundle newBundle = new Bundle();
        if (bundle != null) {
            // The caller's bundle is copied first, so its own "which" or adult-flag entries are
            // overwritten by the values below.
            newBundle.putAll(bundle);
        }
        newBundle.putInt("which", which);
        newBundle.putBoolean("extrakeyIsAdult", isAdult);
        fragment.setArguments(newBundle);
        return fragment;
    }

    @Override
    public int getAppListType() {
        if (mIsRankingList) {
            return 1;
        }
        return 3;
    }
}
