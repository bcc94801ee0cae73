/*
 * Backs a paged list of apps whose subclasses supply the list type, the request parameters and the
 * click handling. onCreate builds an image cache, a Volley ImageLoader and the adapter.
 * onCreateView inflates the list, wires the click and scroll listeners and calls apiConnect for
 * the first page. apiConnect sets nowLoading, slides the progress area in and sends a request.
 * AppListResponseListener then appends the results, updates pageCount and totalAppCount, and calls
 * dismissLoading. AppListScrollListener calls apiConnect again once the last row is visible and
 * the list holds fewer items than totalAppCount.
 */
package com.galratix.app.store.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galratix.app.connection.ApiConnection;
import com.galratix.app.store.R;
import com.galratix.app.store.activity.parts.SubHeaderView;
import com.galratix.app.store.adapter.AppListViewAdapter;
import com.galratix.app.store.connection.GetListConnection;
import com.galratix.app.store.entity.connection.GetAppListEntity;
import com.galratix.app.store.entity.connection.PaidGameEntity;
import com.galratix.app.store.util.ImageCacheLoader;
import com.galratix.app.connection.DmmApiError;
import com.galratix.app.connection.DmmRequestHolder;
import com.galratix.app.store.analytics.FirebaseEvent;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.view.AnalyticsSettingMap;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;


/**
 * このクラスは以下のフラグメントのスーパークラスになります。
 *
 * SearchResultFragment    検索結果アイテムの一覧表示を行います。
 *
 */
public abstract class AppListFragment extends GameListBaseFragment {

    /** Firebase イベント用引数 */
    public String firebaseScreenLocation = "";
    /**
     * Only sent to analytics when firebaseScreenLocation is "genre_title_list"; an empty
     * firebaseScreenLocation makes sendAnalyticsScreen send nothing at all.
     */
    public String firebaseSearchKeyword = "";

    /**
     * Set by the response listener only when the arguments carry "which" == 1 and the activity is
     * a GameListActivity; otherwise it stays as it was.
     */
    public GetAppListEntity mCachedData;    //キャッシュデータ

	public SubHeaderView subHeader;    //ヘッダー部分

    public ListView mListView;    //リスト
    public TextView mSearchResultTextView;    //検索対象なし文言
    public TextView mSearchResultGuideView;    //検索対象なし文言
    public ImageView mSearchResultImageAdultView;    //検索対象なし画像

    public ImageCacheLoader mCache;    //画像キャッシュ
    public ImageLoader mImageLoader;    //画像ロード

    /**
     * showLoading sets this to true and dismissLoading sets it to false; apiConnect and the scroll
     * listener return early while it is true, so only one page request runs at a time.
     */
    public boolean nowLoading = false;    //通信中は次の読み込みを行わない

    /**
     * While 0, apiConnect adds no "page" parameter. After a response it becomes the sent "page"
     * value plus one, so "2" gives 3; if the params held no "page", it keeps its value.
     */
    public int pageCount;    //次に取得するページ

    /**
     * Set from each response's total; the scroll listener compares the list's item count with it
     * to decide whether to fetch another page.
     */
    public int totalAppCount;    //取得リスト・トータル件数

    /**
     * Receives the same items, in the same order, that the response listener adds to mAdapter.
     */
    public ArrayList mApplications;    //取得リスト

    public AppListViewAdapter mAdapter;    //リスト表示のアダプター

    /**
     * Starts GONE; showLoading slides it in and dismissLoading slides it out, and
     * ProgressAnimationListener switches its visibility.
     */
    public View progressArea;    //更新中のプログレス表示エリア

    /**
     * Read in onCreateView and handed to the sub header only when setSubHeaderTitle runs.
     */
    public boolean isAdult = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps the adapter, cache and counters across configuration
        // changes; onCreate is final, so subclasses cannot skip this setup.
        setRetainInstance(true);
        Context context = getActivity().getApplicationContext();

        // 最大メモリの1/8を指定して画像キャッシュを作成します。
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
        mCache = new ImageCacheLoader(cacheSize, 0);

        // 画像キャッシュ用のクラスを渡して画像の読み込みを行います。
        RequestQueue queue = DmmRequestHolder.newRequestQueue(context);
        mImageLoader = new ImageLoader(queue, mCache);
        mApplications = new ArrayList();

        totalAppCount = 0;
        pageCount = 0;

        Context activity = getActivity();
		// The adapter is built with the application context and its fields are filled in right
		// after; onCreateView later replaces mInflater with the fragment's own inflater.
		mAdapter = new AppListViewAdapter(context,
               	R.layout.parts_paid_game_list_item);
        mAdapter.resource = R.layout.parts_paid_game_list_item;
        mAdapter.mImageLoader = mImageLoader;
        mAdapter.mAppListType = getAppListType();
        mAdapter.mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
            Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.fragment_game_list,
                parent, false);

        Bundle bundle = getArguments();

        //成人フラグ
        if (null != bundle) {
        	// Arguments take priority; a bundle without the key gives false, and the activity's
        	// intent is read only when there are no arguments.
        	isAdult = bundle.getBoolean("extrakeyIsAdult");
        } else {
        	isAdult = getActivity().getIntent().getBooleanExtra("extrakeyIsAdult", false);
        }

        // The header must be added before setAdapter, because older ListView versions reject
        // addHeaderView after an adapter is set.
        subHeader = new SubHeaderView(getContext(), null);

        mListView = (ListView)fragmentView.findViewById(R.id.listView);
        mListView.addHeaderView(subHeader);
        mListView.setFastScrollEnabled(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // parent.getAdapter() is the ListView's wrapper that includes the header row, so
            // position counts the sub header and getItem maps it to the right entry.
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

				// 一覧選択時のイベント
                setOnListClick((PaidGameEntity)parent.getAdapter().getItem(position), position);
            }

        });
        // Type 0 selects the paging branch in AppListScrollListener that casts its owner to
        // AppListFragment.
        mListView.setOnScrollListener(new AppListScrollListener(this, 0));

        mAdapter.mInflater = inflater;
        mListView.setAdapter(mAdapter);

        progressArea = fragmentView.findViewById(R.id.appListProgressArea);
        // Stays hidden until the start of showLoading's animation makes it visible.
        progressArea.setVisibility(View.GONE);

        mSearchResultTextView = (TextView)fragmentView.findViewById(R.id.searchResultText);
        mSearchResultGuideView = (TextView)fragmentView.findViewById(R.id.searchResultGuideText);
        mSearchResultImageAdultView = (ImageView)fragmentView.findViewById(R.id.searchNoResultImageAdult);

        // API通信
        apiConnect();

        // The first page request has already been sent above, before the view is returned.
        return fragmentView;
    }

    /**
     * 表示種別を返す
     * @return 表示種別
     */
    public abstract int getAppListType();

    /**
     * 表示一覧リストのクリック時処理
     * @param game
     */
    public abstract void setOnListClick(PaidGameEntity game);

    /**
     * This overload drops the position; a subclass that needs the row index can override it.
     */
    public void setOnListClick(PaidGameEntity game, int position) {
		setOnListClick(game);
    }

    /**
     * APIのパラメーターを返す
     * @return Map
     */
    public abstract HashMap getApiParams();

    /**
     * サブヘッダーのテキストをセットする<br>
     * 成人フラグにより設定する画像を決定
     * @param titleText
     */
    public final void setSubHeaderTitle(String titleText) {
    	// isAdult is set in onCreateView, so this must be called after that, or the default of
    	// false is used.
    	subHeader.setIsAdult(isAdult);
    	subHeader.setTitle(titleText);
    }

    /**
     * API接続を生成します。
     * @return  ApiConnection
     */
    public ApiConnection getApiConnection(FragmentActivity fragmentActivity, Map map,
			AppListResponseListener listener) {
    	// Subclasses may override this to send their list request through a different connection.
    	return new GetListConnection(fragmentActivity, map, listener, 4);
	}

    /**
     * APIに接続します。
     */
    public void apiConnect() {
        // リロード中なら処理しない
        if (nowLoading) return;

        // nowLoading is set before the request goes out, so scroll events during the request
        // cannot start a second one.
        showLoading();

		// The same map object goes to the listener, which reads its "page" value to work out the
		// next page.
		HashMap<String,String> params = getApiParams();

		String sort = "";
		if (pageCount == 0) sort = params.get("sort");

	    // ページ指定
	    if (pageCount > 0) params.put("page", String.valueOf(pageCount));

		// For example, pageCount 3 puts "page"="3" in the params, and a successful response then
		// sets pageCount to 4.
		ApiConnection conn = getApiConnection(
				getActivity(), params, new AppListResponseListener(this, params));
		conn.connection();
    }

    public final void showLoading() {
        nowLoading = true;
        // The animation moves the area from its own height down to its resting place, sliding it
        // up from below; listener type 0 makes it visible when it starts.
        TranslateAnimation animShow = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, progressArea.getHeight(),
                TranslateAnimation.ABSOLUTE, 0);
        animShow.setDuration(300);
        animShow.setAnimationListener(new ProgressAnimationListener(this, 0));

        progressArea.startAnimation(animShow);
    }

	/**
	 * プログレス終了
	 */
	void dismissLoading(boolean showProgress) {
		// The flag is cleared even when showProgress is false, so paging can go on after an error.
		nowLoading = false;

		if (showProgress) {
			// The reverse slide moves the area from its place down by its height, and listener
			// type 1 hides it when the animation ends.
			TranslateAnimation animHide = new TranslateAnimation(
					      TranslateAnimation.ABSOLUTE, 	0, TranslateAnimation.ABSOLUTE, 0,
					      TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, progressArea.getHeight());
			animHide.setDuration(300);
			animHide.setAnimationListener(new ProgressAnimationListener(this, 1));
			progressArea.startAnimation(animHide);
		}
	}

    /** error occurred */
    public void onError(DmmApiError error) {
        // nop
    }

    /**
     * Called by the response listener for the first page; it returns without sending while the
     * fragment is not attached to an activity.
     */
    public void sendAnalyticsScreen() {
		if (getActivity() == null) {
			return;
		}

		// Firebase スクリーンIDはnullが許容できない
		if (!CommonUtil.isEmpty(firebaseScreenLocation)) {
			AnalyticsSettingMap map = null;
			String searchKeyword = "";
			String productType = FirebaseEvent.getProductType(false, true);

			// Only these two locations add anything; any other location is sent with a null map
			// and an empty keyword.
			switch (firebaseScreenLocation) {
				case "search_result_title_list":
					map = new AnalyticsSettingMap(this, 14);
					break;
				case "genre_title_list":
					searchKeyword = firebaseSearchKeyword;
					break;
			}

			// firebaseScreenLocation is known to be non-empty here because of the check above.
			FirebaseEvent.sendScreen(firebaseScreenLocation, FirebaseEvent.getSiteType(true), productType, "", "", searchKeyword, map);
		}

	}

    @Override
    public final String getAnalyticsScreenLocation() {
        // This is the same value that controls whether sendAnalyticsScreen sends anything.
        return firebaseScreenLocation;
    }

    @Override
    public final String getAnalyticsProductType() {
        return "paid";
    }

    @Override
    public final String getAnalyticsTab() {
        return "paid";
    }

}
