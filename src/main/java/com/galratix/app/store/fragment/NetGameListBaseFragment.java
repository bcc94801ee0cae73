/*
 * Shared base for the online game list screens: it sets up an image cache, image loader and list
 * adapter once, builds a list with a header row, and loads pages of games as the user scrolls
 * toward the end. The "which" argument chooses the data source: 0 and 5 fetch rankings, 1 fetches
 * new titles, and any other value sends the subclass's API parameters through a list connection.
 * Ranking and new-title results are reshaped into the same list entity, so a single
 * NetGameListResponseListener fills the adapter for every source. The nowLoading and hasNext flags
 * and pageCount are shared with that listener: apiConnect sets nowLoading and advances the page,
 * and the listener clears the flag, records whether more pages exist, and steps the page back on
 * failure. The same argument also picks the screen location and the analytics events sent after
 * the first page loads.
 */
package com.galratix.app.store.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.GameListActivity;
import com.galratix.app.store.activity.parts.SubHeaderView;
import com.galratix.app.store.adapter.NetGameListAdapter;
import com.galratix.app.store.analytics.FirebaseDefaultEventSender;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.connection.GetListConnection;
import com.galratix.app.store.entity.connection.NetGameEntity;
import com.galratix.app.store.entity.connection.NetGameListEntity;
import com.galratix.app.store.entity.connection.StoreGameEntity;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.util.ImageCacheLoader;
import com.galratix.app.store.view.AnalyticsSettingMap;
import com.galratix.app.connection.DmmRequestHolder;
import com.galratix.app.store.analytics.FirebaseEvent;
import com.galratix.app.store.util.NewcomerUtil;
import com.galratix.app.store.util.RankingUtil;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;


public abstract class NetGameListBaseFragment extends GameListBaseFragment {
    /**
     * Filled by NetGameListResponseListener; cleared when page 1 arrives and appended to for later
     * pages.
     */
    public NetGameListAdapter mAdapter;
    public NetGameListEntity mCachedData;
    public String mDevice;
    public ImageCacheLoader mCache;
    /**
     * Receives the same entries as mAdapter, in the same order, as each page is added.
     */
    public ArrayList mApplications;
    public ImageLoader mImageLoader;
    public SubHeaderView subHeader;
    public ListView mListView;

    /**
     * 1-based number of the last requested page; apiConnect advances it only while hasNext is
     * true, and the response listener steps it back on error.
     */
    public int pageCount;
    public TextView mSearchResultTextView;
    public TextView mSearchResultGuideView;
    public ImageView mSearchResultImageGeneralView;
    public ImageView mSearchResultImageAdultView;

    public String TAG;

    //firebase項目は最初に初期化をしとく
    public String firebaseScreenLocation = "";
    /**
     * Left empty here; sendAnalyticsScreen sends it as the search term for search screens and as
     * the keyword for genre and tag screens.
     */
    public String firebaseSearchKeyword = "";


    @Override
    public final String getAnalyticsScreenLocation() {
        return firebaseScreenLocation;
    }

    @Override
    public final String getAnalyticsTab() {
        // Maps the device value to a tab label: "android_app" gives "freeapp", "sp" gives
        // "browser", anything else an empty string. It reads the superclass's mDevice field, not
        // the one declared in this class.
        switch (super.mDevice) {
            case "android_app":
                return "freeapp";
            case "sp":
                return "browser";
            default:
                return "";
        }

    }

    @Override
    public final String getAnalyticsProductType() {
        // Same device mapping for the product type: "app", "browser" or empty.
        switch (super.mDevice) {
            case "android_app":
                return "app";
            case "sp":
                return "browser";
            default:
                return "";
        }
    }

    /**
     * position is the raw list position including header rows, not the adapter index.
     */
    public abstract void setOnListClick(NetGameEntity netGameEntity, int position);

    public abstract HashMap getApiParams();

    public abstract int getAppListType();


    public boolean isAdult = false;


    public View progressArea;

    /**
     * True from the start of apiConnect until the response listener handles success or failure; it
     * blocks overlapping requests.
     */
    public boolean nowLoading = false;
    /**
     * Whether the last page reported more results; false until a page says otherwise.
     */
    public boolean hasNext = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TAG = getClass().getSimpleName();

        // Keeps this instance across configuration changes, so the cache, adapter and page state
        // built here survive while onCreateView runs again; that is why onCreateView re-points the
        // adapter at the current activity and inflater.
        setRetainInstance(true);

        // キャッシュの準備
        Context context = getActivity().getApplicationContext();
        // Cache size is one eighth of the heap limit divided by 1024; with a 268,435,456-byte
        // limit that is 262,144 / 8 = 32,768.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
        mCache = new ImageCacheLoader(maxSize, 0);
        RequestQueue queue = DmmRequestHolder.newRequestQueue(context);
        mImageLoader = new ImageLoader(queue, mCache);

        pageCount = 1;
        mApplications = new ArrayList();
        hasNext = false;

        Context applicationsContext = getActivity();
        int appListType = getAppListType();
        // The adapter is built with the application context and its fields are then assigned
        // directly; onCreateView replaces mContext and mInflater again for each new view.
        mAdapter = new NetGameListAdapter(context, R.layout.parts_game_list_item);
        mAdapter.mContext = applicationsContext;
        mAdapter.resource = R.layout.parts_game_list_item;
        mAdapter.mImageLoader = mImageLoader;
        mAdapter.mInflater = (LayoutInflater) applicationsContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mAdapter.mAppListType = appListType;

        // The fragment is created with arguments carrying "which"; it picks the screen location
        // below and the data source in apiConnect, and a missing key reads as 0, the ranking case.
        final int which = getArguments().getInt("which");

        final Intent intent = getActivity().getIntent();
        final Bundle bundle = intent.getExtras();

        // 画面遷移用の値を入れる
        String mScreenLocation = "";
        // The search case is tested first because it also uses which 0: with a "search_keyword"
        // extra the location is the search list and no footer icon is set, while plain 0 is the
        // ranking list. Which 2 and unknown values leave the location empty. The 0 case reads the
        // intent extras, so the intent carries extras then.
        if (which == 0 && bundle.containsKey("search_keyword")) {
            //検索時
            mScreenLocation = "search_result_title_list";
        } else if (which == 2) {

        } else if (which == 1) {
            ((BaseActivity)getActivity()).setFooterCurrentIcon(2);

            mScreenLocation = "new_title_list";
        } else if (which == 0) {
            ((BaseActivity)getActivity()).setFooterCurrentIcon(3);

            mScreenLocation = "ranking_list";
        } else if (which == 5) {
            ((BaseActivity)getActivity()).setFooterCurrentIcon(3);

            mScreenLocation = "start_ranking_list";
        } else if (which == 3) {
            mScreenLocation = "genre_title_list";
        } else if (which == 4) {

            mScreenLocation = "tag_title_list";
        }
        ((BaseActivity) getActivity()).mScreenLocation = mScreenLocation;
        firebaseScreenLocation = mScreenLocation;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_game_list, container, false);
        // Arguments win over the intent extra; only without arguments does the intent decide,
        // defaulting to non-adult.
        if (getArguments() != null) {
            isAdult = getArguments().getBoolean("extrakeyIsAdult");
        } else {
            isAdult = getActivity().getIntent().getBooleanExtra("extrakeyIsAdult", false);
        }
        mAdapter.mContext = getActivity();
        mAdapter.mInflater = inflater;
        subHeader = new SubHeaderView(getContext(), null);
        mListView = root.findViewById(R.id.listView);
        // The sub header is the list's first row, so list positions are one ahead of adapter
        // indexes.
        mListView.addHeaderView(subHeader);
        mListView.setFastScrollEnabled(true);
        mListView.setAdapter(mAdapter);

        // 先頭はヘッダーなので位置をヘッダーの数だけずらす (ranking lists remove their header)
        mListView.setOnItemClickListener((adapterView, view, i, l) -> {
            // With the one header, tapping the first game gives i = 1 and index 0; tapping the
            // header gives -1 and is ignored, as is any position past the adapter's items.
            int index = i - mListView.getHeaderViewsCount();
            if (index >= 0 && index < mAdapter.getCount()) {
                NetGameEntity entity = (NetGameEntity) mAdapter.getItem(index);
                setOnListClick(entity, i);
            }
        });

        progressArea = root.findViewById(R.id.appListProgressArea);
        // Starts hidden; the slide-in animation's listener makes it visible when loading begins.
        progressArea.setVisibility(View.GONE);


        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisible, int visibleCount, int totalCount) {
                // Counts header rows too: with first 15, 6 visible and 21 total rows, 21 >= 21, so
                // the next page is requested. This fires on every scroll event, so nowLoading
                // keeps a second request from starting while one is pending.
                int lastPosition = firstVisible + visibleCount;
                if (lastPosition >= totalCount)
                    if (hasNext && !nowLoading) {
                        apiConnect();
                    }
            }
        });

        mSearchResultTextView = root.findViewById(R.id.searchResultText);
        mSearchResultGuideView = root.findViewById(R.id.searchResultGuideText);
        mSearchResultImageGeneralView = root.findViewById(R.id.searchNoResultImageGeneral);
        mSearchResultImageAdultView = root.findViewById(R.id.searchNoResultImageAdult);

        // Loads the first page as soon as the view exists; with the retained instance this also
        // runs when the view is rebuilt, and then fetches the next page if hasNext is still true.
        apiConnect();
        return root;
    }

    /**
     * Starts one page request unless one is already pending. It returns nothing: the response
     * listener, reached through each data source's callback, updates the adapter and resets
     * nowLoading.
     */
    public final void apiConnect() {
        if (this.nowLoading) {
            return;
        }
        this.nowLoading = true;

        // プログレスバーを表示
        final Animation anim = new TranslateAnimation(0, 0, progressArea.getHeight(), 0);

        anim.setDuration(300);
        anim.setAnimationListener(new NetGameListAnimationListener(this, 0));

        progressArea.startAnimation(anim);

        HashMap params = getApiParams();
        // hasNext means the previous page reported more data, so the page advances first: after
        // page 1 the request carries "page" = "2". The first call leaves pageCount at 1 and sends
        // no page parameter.
        if (hasNext) {
            // ここ来たら続きがある時
            pageCount++;

            params.put("page", String.valueOf(pageCount));
        }

        // Keeps the device from the first page's parameters for the analytics code;
        // sendAnalyticsScreen falls back to the arguments when it is empty.
        if (pageCount == 1) {
            mDevice = (String) params.get("device");
            String sort = (String) params.get("sort");
        }

        Bundle args = getArguments();


        // Stays -1 without arguments or without the key, which routes to the generic list
        // connection.
        int which = -1;
        if (args != null) {
            if (args.containsKey("which")) {
                which = args.getInt("which");
            }
        }
        // Rankings: which 0 asks for the "popular" ranking and 5 for the "start" ranking, both for
        // the current page; args is non-null here because which can only be 0 or 5 when it was
        // read from args.
        if (which == 0 || which == 5) {
            String device = "android_app";
            // Any device argument other than "sp", including none, requests the app list.
            if ("sp".equals(args.getString("device"))) {
                device = "sp";
            }

            // Adapts the ranking callback to onStoreGameList, so rankings go through the same
            // response handling as other lists.
            RankingUtil.GetRankingListener listener = (rankingHasNext, rankingList) -> onStoreGameList(rankingHasNext, rankingList);
            if (args.getInt("which") == 0) {
                RankingUtil.execGetRanking(getActivity(), device, "popular", isAdult, 0, pageCount, listener);
            } else {
                RankingUtil.execGetRanking(getActivity(), device, "start", isAdult, 0, pageCount, listener);
            }
        } else {
            // New titles go through NewcomerUtil with the same device choice and page number.
            if (which == 1) {
                String device = "android_app";
                if ("sp".equals(args.getString("device"))) {
                    device = "sp";
                }
                
                NewcomerUtil.GetNewcomerListener listener = new NewcomerUtil.GetNewcomerListener() {
                    @Override
                    public void onSuccess(boolean newcomerHasNext, java.util.List<StoreGameEntity> newcomerList) {
                        onStoreGameList(newcomerHasNext, newcomerList);
                        // On a device tab of the game list screen the new titles are recorded
                        // (data type 1 app, 2 browser); unseen ones light the tab's badge.
                        if (newcomerList != null && mIsTabLayout && getActivity() instanceof GameListActivity) {
                            GameListActivity activity = (GameListActivity) getActivity();
                            // Browser results ("sp") belong to tab 1 and all others to tab 0; tab
                            // + 1 is what the DAO receives.
                            int tab = "sp".equals(args.getString("device")) ? 1 : 0;
                            ArrayList<String> appIds = new ArrayList<>();
                            for (StoreGameEntity game : newcomerList) {
                                appIds.add(game.getAppId());
                            }
                            activity.mNewcomerTitleDao.insertByIdList(appIds, tab + 1, activity.isR18);
                            // The badge is only switched on here; the unseen count is read after
                            // the insert, so titles from this page count.
                            if (activity.mNewcomerTitleDao.getNotDisplayedCount(tab + 1, activity.isR18) > 0) {
                                activity.showTabBadge(tab, true);
                            }
                            // Called after each successful new-title page on a tab, whether or not
                            // the badge was shown.
                            activity.onDataLoaded(tab);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // Failure reuses the error path: the page rolls back if more pages were
                        // expected, loading ends and the progress area slides away.
                        new NetGameListResponseListener(NetGameListBaseFragment.this).onErrorResponse(null);
                    }
                };
                NewcomerUtil.getNewcomer(getActivity(), device, isAdult, 0, pageCount, listener);
                // This return skips the generic connect below. The listener above handles the
                // response for this path.
                return;
            }


            // Every other which value sends the subclass's parameters, including any "page" set
            // above.
            NetGameListResponseListener listener = new NetGameListResponseListener(this);
            connect(this.getActivity(), params, listener);
        }

    }

    /**
     * Shows a ranking or newcomer page like a list page: the games become list entries; a null
     * list (the call failed) ends loading like a list error.
     */
    final void onStoreGameList(boolean listHasNext, java.util.List<StoreGameEntity> games) {
        NetGameListResponseListener responseListener = new NetGameListResponseListener(this);
        if (games == null) {
            responseListener.onErrorResponse(null);
            return;
        }
        // Converts each game in order; an empty list yields an empty page, which on page 1 shows
        // the no-result views.
        ArrayList<NetGameEntity> entities = new ArrayList<>();
        for (StoreGameEntity game : games) {
            entities.add(game.toNetGameEntity());
        }
        NetGameListEntity entity = new NetGameListEntity();
        entity.setData(listHasNext, entities);
        // A fresh listener per page is enough, since its only state is the fragment it writes to.
        responseListener.onResponse(entity);
    }

    public void connect(FragmentActivity fragmentActivity, final Map types,
                                              final NetGameListResponseListener responseListener) {

        // Passes the listener on to the connection and starts the request; the result reaches the
        // fragment only through that listener.
        GetListConnection conn = new GetListConnection(fragmentActivity, types, responseListener, 6);
        conn.connection();
    }


    /**
     * Called by the response listener for page 1 unless the fragment skips initial analytics. It
     * sends nothing without an activity, an intent or intent extras, even for screens that never
     * read the extras.
     */
    public final void sendAnalyticsScreen() {

        Activity activity = getActivity();


        if (activity == null) {
            return;
        }

        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }

        Bundle bundle = intent.getExtras();

        if (bundle == null) {
            return;
        }

        int which = getArguments().getInt("which");
        Bundle arg = getArguments();
        // Fills mDevice from the "device" argument, or an empty string, when the first page did
        // not supply it.
        if (CommonUtil.isEmpty(mDevice)) {
            if (arg != null) {
                mDevice = arg.getString("device", "");
            }
        }

        String actionEvent = null;
        String analyticScreenjsonName = null;
        String firebaseAnalyticScreenName = null;

        // Unlike onCreate, this chain sends nothing for which 1 or 5, or for which 0 without a
        // search keyword, while the fragment sits in a tab layout; which 2 never sends anything.
        if (which == 0 && bundle.containsKey("search_keyword")) {
            firebaseAnalyticScreenName = "search_result_title_list";
        } else if (which == 2) {

        } else if (which == 1 && !mIsTabLayout) {
            actionEvent = "new_list";
            analyticScreenjsonName = "new";
            firebaseAnalyticScreenName = "new_title_list";
        } else if (which == 0 && !mIsTabLayout) {
            analyticScreenjsonName = "ranking";
            actionEvent = "ranking_list";
            firebaseAnalyticScreenName = "ranking_list";
        } else if (which == 5 && !mIsTabLayout) {
            analyticScreenjsonName = "ranking";
            actionEvent = "ranking_list";
            firebaseAnalyticScreenName = "start_ranking_list";
        } else if (which == 3) {
            actionEvent = "genre_list";
            analyticScreenjsonName = "genre";
            firebaseAnalyticScreenName = "genre_title_list";
        } else if (which == 4) {
            actionEvent = "tag_list";
            analyticScreenjsonName = "tag";
            firebaseAnalyticScreenName = "tag_title_list";
        }
        // Any device other than "sp", including empty, counts as the free app tab.
        String tab = "sp".equals(mDevice) ? "browser" : "freeapp";

        // Example: which 3 with mDevice "sp" sends a "genre_list" screen event, not paid, with tab
        // "browser", then viewSearchResults("genre"), then a "genre_title_list" screen with the
        // keyword and an empty product type.
        if (actionEvent != null) {
            FirebaseEvent _operationImpl = FirebaseEvent.createScreen(actionEvent);
            _operationImpl.setIsPaid(false, false);
            _operationImpl.setIsAdult(isAdult);
            _operationImpl.setTab(tab);
            _operationImpl.send();
        }

        if (analyticScreenjsonName != null) {
            FirebaseDefaultEventSender.viewSearchResults(analyticScreenjsonName);
        }


        if (!CommonUtil.isEmpty(firebaseAnalyticScreenName)) {
            String firebasesearchKeyword = "";
            AnalyticsSettingMap extra = null; //拡張パラメータ

            // Search screens pass the term inside extra and no keyword; genre and tag screens pass
            // it as the keyword with no extra; other screens pass neither.
            switch (firebaseAnalyticScreenName) {
                case "search_result_title_list":
                    extra = new AnalyticsSettingMap();
                    extra.put("search_term" ,firebaseSearchKeyword);
                    break;
                case "genre_title_list":
                case "tag_title_list":
                    firebasesearchKeyword = firebaseSearchKeyword;
            }


            // Product type depends on whether the device is "android_app"; genre and tag screens
            // blank it.
            String producttype = FirebaseEvent.getProductType("android_app".equals(mDevice), false);
            if(firebaseAnalyticScreenName.equals("genre_title_list") || firebaseAnalyticScreenName.equals("tag_title_list"))
                producttype = "";

            FirebaseEvent.sendScreen(firebaseAnalyticScreenName,
                    FirebaseEvent.getSiteType(isAdult),
                    producttype,
                    "" ,
                    "", firebasesearchKeyword,extra);
        }
    }

}
