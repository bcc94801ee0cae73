/*
 * Builds a store home tab from the fragment_browser layout and fills it from the initial info that
 * the activity loads. The "device" argument drives both parts. onActivityCreated asks MainActivity
 * to load contents for "android_app" (index 0) or "sp" (index 1). onCreateView passes the same
 * argument to the newcomer and ranking "more" buttons. onCreateView also wires the optional Google
 * Play game "more" button and adds two search rows (genre and tag). loadIniInfo then passes the
 * browser block and the bottom banners to the load methods, and it does nothing while the fragment
 * has no view.
 */
package com.galratix.app.store.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galratix.app.store.R;
import com.galratix.app.store.entity.connection.GetIniInfoEntity;
import com.galratix.app.store.activity.MainActivity;
import com.galratix.app.store.view.RotationBannerViewPager;

import java.util.ArrayList;

/**
 * The lifecycle overrides are final, so subclasses can change the tab only through non-final
 * members such as loadIniInfo.
 */
public abstract class OlgAppTabFragment extends BaseFragment {
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The empty default keeps both equals checks below false when the fragment has no
        // arguments, so no contents load is requested.
        String device = "";
        Bundle arguments = getArguments();
        if (arguments != null) {
            device = (String) arguments.get("device");
        }
        MainActivity mainActivity = (MainActivity) getActivity();
        // Putting the constant first tolerates a null device value, and any value other than these
        // two requests nothing.
        if ("android_app".equals(device)) {
            // Index 0 goes with "android_app" and index 1 with "sp"; MainActivity decides what
            // each index loads.
            mainActivity.requestContentsLoad(0);
        } else if ("sp".equals(device)) {
            mainActivity.requestContentsLoad(1);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final String device;
        View rootView = inflater.inflate(R.layout.fragment_browser, container, false);
        this.mTopBannerPager = (RotationBannerViewPager) rootView.findViewById(R.id.home_top_banner_pager);
        // Unlike onActivityCreated, this line needs the arguments to be set, because
        // getArguments() is not null-checked here.
        device = getArguments().getString("device");
        View view = rootView.findViewById(R.id.home_sub_header_google_play_game);
        LinearLayout newcomerMore = (LinearLayout) rootView.findViewById(R.id.home_newcomer_more_btn);
        LinearLayout rankingMore = (LinearLayout) rootView.findViewById(R.id.home_ranking_more_btn);
        // The same listener class serves both buttons; the last argument separates the newcomer
        // button (0) from the ranking button (1).
        newcomerMore.setOnClickListener(new NewcomerRankingMoreClickListener(this, device, 0));
        rankingMore.setOnClickListener(new NewcomerRankingMoreClickListener(this, device, 1));
        // The Google Play game header and its button may be missing from the layout, so both are
        // null-checked before the listener is attached.
        if (view != null) {
            View googlePlayMore = rootView.findViewById(R.id.home_google_play_game_more_btn);
            if (googlePlayMore != null) {
                googlePlayMore.setOnClickListener(new OtherGamesAndSearchClickListener(this, 0));
            }
        }
        // The value 0 is View.VISIBLE.
        rootView.findViewById(R.id.home_header_search).setVisibility(0);
        ViewGroup searchContents = (LinearLayout) rootView.findViewById(R.id.searchContents);
        // This guard keeps the genre and tag rows from being added twice to the same container.
        if (searchContents.getChildCount() <= 0) {
            // "layout_inflater" is Context.LAYOUT_INFLATER_SERVICE; this inflater comes from the
            // fragment's context field, not from the inflater passed in.
            LayoutInflater inflater2 = (LayoutInflater) context.getSystemService("layout_inflater");
            ArrayList<String> textList = new ArrayList<>();
            textList.add(context.getResources().getString(R.string.search_genre));
            textList.add(context.getResources().getString(R.string.search_tag));
            for (int i = 0; i < textList.size(); i++) {
                View view2 = (RelativeLayout) inflater2.inflate(R.layout.parts_search_list_item, null);
                ((TextView) view2.findViewById(R.id.listItemSearchWay)).setText((CharSequence) textList.get(i));
                // The tag holds the row index (0 for genre, 1 for tag) so the shared search
                // listener can tell the rows apart.
                view2.setTag(Integer.valueOf(i));
                view2.setClickable(true);
                view2.setOnClickListener(new OtherGamesAndSearchClickListener(this, 1));
                searchContents.addView(view2);
            }
        }
        return rootView;
    }

    /**
     * Fills the tab from the store's initial info: the browser games' block here; AppTabFragment
     * fills the app block instead.
     */
    public void loadIniInfo(GetIniInfoEntity.Data data) {
        // If the view is gone or the browser block is null, the method returns early, and the
        // bottom banners are skipped too even when the data holds them.
        if (getView() == null || data == null || data.getBrowser() == null) {
            return;
        }
        GetIniInfoEntity.Browser browser = data.getBrowser();
        // Top banners, free recommendations and pre-release entries come from the browser block,
        // while the bottom banners come from the top-level data.
        loadTopBanner(browser.getTopBanners());
        loadRecommended(browser.getFreeRecommended());
        loadPreRelease(browser.getBefore());
        loadBottomBanner(data.getBottomBanners());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }
}
