/*
 * Builds the lists, banners, rankings, pickup cards and recent-game row of the store's home-style
 * screens for subclasses, inflating rows into containers found in the fragment's view. onCreate
 * sets up the shared state the loaders need: TAG from the runtime class name, the adult flag from
 * the arguments, a Volley request queue with an image loader, a Timer and a Handler. Several list
 * loaders return early when their container already holds rows, so repeated calls with new data
 * add nothing. Row clicks go through listener objects that call back into the forward methods,
 * startGameListActivity and the static analytics helpers, whose tab and screen location come from
 * TAG. The rotating top banner runs on a timer task that startTimer schedules and onStop cancels.
 */
package com.galratix.app.store.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.DetailActivity;
import com.galratix.app.store.activity.GameListActivity;
import com.galratix.app.store.activity.NetGameDetailActivity;
import com.galratix.app.store.adapter.AppGridViewAdapter;
import com.galratix.app.store.adapter.StoreBannerAdapter;
import com.galratix.app.store.adapter.TopRankingTabAdapter;
import com.galratix.app.store.analytics.FirebaseEvent;
import com.galratix.app.store.analytics.GamesTrackingAgent;
import com.galratix.app.store.entity.connection.ArticleEntity;
import com.galratix.app.store.entity.connection.GetIniInfoEntity;
import com.galratix.app.store.entity.connection.GetMyAppEntity;
import com.galratix.app.store.entity.connection.GetPickupGamesEntity;
import com.galratix.app.store.entity.connection.GooglePlayStoreEntity;
import com.galratix.app.store.entity.connection.NetGameArticleEntity;
import com.galratix.app.store.entity.connection.NetGameEntity;
import com.galratix.app.store.entity.connection.PaidGameEntity;
import com.galratix.app.store.entity.connection.StoreBannerEntity;
import com.galratix.app.store.fragment.HomeFragment;
import com.galratix.app.store.recent.GameListItemData;
import com.galratix.app.store.util.BannerUtil;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.util.DataUtil;
import com.galratix.app.store.util.EmoticonUtil;
import com.galratix.app.store.util.ImageCacheLoader;
import com.galratix.app.store.util.TextUtil;
import com.galratix.app.store.util.ViewHelperUtil;
import com.galratix.app.store.view.AnalyticsSettingMap;
import com.galratix.app.store.view.ExpandableHeightImageView;
import com.galratix.app.store.view.LabelTextView;
import com.galratix.app.store.view.RotationBannerViewPager;
import com.galratix.app.store.view.SegmentedContolsTabLayout;
import com.galratix.app.store.view.SingleBannerImageView;
import com.galratix.app.store.view.StoreBannerViewPager;
import com.galratix.app.store.view.StoreVideoView;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;


public abstract class BaseFragment extends Fragment {
    /**
     * Set in onCreate to the runtime class's simple name. The analytics helpers compare it with
     * fixed fragment names, so renaming a subclass changes or drops the tab and screen location it
     * reports.
     */
    public String TAG;
    /**
     * Application context taken in onCreate rather than the activity. Inflaters and string lookups
     * use it, so it stays valid while the retained fragment's views are rebuilt.
     */
    public Context context;
    /**
     * Read from the "isAdult" argument in onCreate. It is forwarded into the detail and list
     * intents, the analytics site type and the banner adapters and listeners.
     */
    public boolean isAdult = false;
    /**
     * Created in onCreate. onStop cancels every pending request tagged with this fragment.
     */
    public RequestQueue mQueue;
    public ImageLoader mImageLoader;
    /**
     * Replaced by startTimer on each start; cancelTimer keeps the cancelled instance in this
     * field.
     */
    public Timer mTimer;
    /**
     * The single pending banner task, or null after cancelTimer.
     */
    public BaseFragment$RotationBannerTimerTask mTimerTask;
    public Handler mHandler;
    /**
     * Must be assigned by the subclass before loadTopBanner runs, which uses it without a null
     * check.
     */
    public RotationBannerViewPager mTopBannerPager;
    /**
     * Must be assigned by the subclass before loadStoreBanner takes its scrolling branch.
     */
    public StoreBannerViewPager mStoreBannerPager;
    /**
     * Last non-empty banner list given to loadStoreBanner. onConfigurationChanged replays it so
     * the pager-or-static choice is made again for the new orientation.
     */
    public List mCurrentStoreBanners;
    /**
     * Static row shown instead of mStoreBannerPager when there is a single banner, or when every
     * banner fits across a landscape screen.
     */
    public LinearLayout mNonScrollBannerView;
    /**
     * Whole recent-games section; updateRecentGameView hides it when there are too few games to
     * show.
     */
    public View mHomeRecentGame;
    public LinearLayout mRecentGameView;
    /**
     * Non-null only after initTabbedRankingViewPager has finished. onSaveInstanceState and
     * loadTabbedRanking use this as the "already initialized" marker.
     */
    public ViewPager2 mTabbedRankingViewPager;
    /**
     * Kept across re-initializations so ranking pages already placed in its map survive a rebuilt
     * pager.
     */
    public TopRankingTabAdapter mTabbedRankingTabAdapter;
    /**
     * Released in onDestroy when it was set by loadPickupMovie.
     */
    public YouTubePlayerView mYoutubePlayerView;
    public int pageType = 1;
    /**
     * When non-null, onResume refreshes the recent games through updateRecentGameDataForLoggedIn
     * instead of getRecentGameList.
     */
    public GetMyAppEntity mMyAppEntity = null;
    /**
     * Read from the "setting" preferences on each onResume, defaulting to true when the key is
     * absent.
     */
    public boolean mIsShowRecentGameFromSetting = false;
    /**
     * Value 1 makes callRankingList send the start-ranking event and open the list with "which"
     * set to 5. Any other value uses 0.
     */
    public int mSelectedRankingTab = 0;
    /**
     * One shared listener for the bottom banner; it reads the clicked banner from the view's tag
     * set in loadBottomBanner.
     */
    public final BannerClickListener bannerClickListener = new BannerClickListener(this);
    public final TopBannerTouchListener mTopBannerTouchListener = new TopBannerTouchListener(this);
    /**
     * The two page-change listeners share a class and are told apart by their second argument: 0
     * for the top pager, 1 for the store pager.
     */
    public final BannerPageChangeListener mTopBannerPageChangeListener = new BannerPageChangeListener(this, 0);
    public final BannerPageChangeListener mStoreBannerPageChangeListener = new BannerPageChangeListener(this, 1);

    public BaseFragment() {
    }

    /**
     * Opens the game list only when both str and str2 are non-empty. z picks activity type 5 over
     * 4. str3 becomes the article word, str goes under "GetAppListArticle", str2 goes under
     * "GetAppListId", and the fixed value is passed as the intent's flags.
     */
    public static void forwardSearch(BaseFragment fragment, String str, String str2, String str3, boolean z) {
        if (!CommonUtil.isEmpty(str) && !CommonUtil.isEmpty(str2)) {
            fragment.startGameListActivity(z ? 5 : 4, str3, null, null, str, str2, null, 268435456);
        }
    }

    /**
     * Maps the page kind i and the list kind i2 to an event name, then sends one click event with
     * the fragment's tab and screen location. For example, i=1 with i2=6 sends "top_ranking", i=2
     * with i2=6 sends "mygame_ranking", and i=2 with i2=1 sends nothing.
     */
    public static void sendAnalyticsClick(BaseFragment fragment, int i, int i2, int i3, String str, String str2, boolean z, boolean z2, Map map) {
        String sendAnalyticsTab = fragment.getSendAnalyticsTab();
        String sendAnalyticsScreenLocation = fragment.getSendAnalyticsScreenLocation();
        String action = null;
        // Page kind 1 covers the store lists. Kinds 1 and 5 share an event, as do 2 and 6, and
        // unlisted kinds leave action null.
        if (i == 1) {
            switch (i2) {
                case 1:
                case 5:
                    action = "APPSTORE_new_title_click";
                    break;
                case 2:
                case 6:
                    action = "top_ranking";
                    break;
                case 3:
                    action = "APPSTORE_browser_title_click";
                    break;
                case 4:
                    action = "APPSTORE_special_feature_title_click";
                    break;
                case 7:
                    action = "APPSTORE_pickup_movie_click";
                    break;
                case 8:
                    action = "APPSTORE_pickup_movie_detail_click";
                    break;
                case 9:
                    action = "APPSTORE_pickup_list_click";
                    break;
                case 10:
                    action = "APPSTORE_start_ranking_title_click";
                    break;
                default:
                    break;
            }
        } else if (i == 2 && (i2 == 2 || i2 == 6)) {
            action = "mygame_ranking";
        }
        // The third int is passed as the item's position. z and z2 select the product type, and z2
        // alone selects the price type.
        if (action != null) {
            FirebaseEvent.sendClick(action, FirebaseEvent.getSiteType(fragment.isAdult), sendAnalyticsTab, FirebaseEvent.getProductType(z, z2), str, str2, FirebaseEvent.getPriceType(z2, false), i3, sendAnalyticsScreenLocation, map);
        }
    }

    /**
     * Sends "mygame_pickup" for page kind 2. Otherwise it sends "pickup", adding recommendation
     * fields on the home fragment. The paid tab also gets a numbered list event.
     */
    public static void sendAnalyticsRecommend(BaseFragment fragment, int i, int i2, String str, String str2, boolean z, boolean z2, Map map) {
        if (i == 2) {
            FirebaseEvent.sendClick("mygame_pickup", FirebaseEvent.getSiteType(fragment.isAdult), fragment.getSendAnalyticsTab(), FirebaseEvent.getProductType(z, z2), str, str2, FirebaseEvent.getPriceType(z2, false), i2, fragment.getSendAnalyticsScreenLocation(), map);
        } else if (fragment.TAG.equals("HomeFragment")) {
            String sendAnalyticsTab = fragment.getSendAnalyticsTab();
            // The hosting activity must be a BaseActivity here, or the cast throws.
            String trackingScreenName = ((BaseActivity) fragment.getActivity()).getTrackingScreenName();
            AnalyticsSettingMap params = new AnalyticsSettingMap();
            params.put("recommend_id", GamesTrackingAgent.getRecommendId(trackingScreenName, sendAnalyticsTab, fragment.isAdult));
            params.put("ab_result_recommend_type", GamesTrackingAgent.abCommandRecommendType);
            params.put("recommend_app_id", str2);
            if (map != null) {
                params.putAll(map);
            }
            FirebaseEvent.sendClick("pickup", FirebaseEvent.getSiteType(fragment.isAdult), sendAnalyticsTab, FirebaseEvent.getProductType(z, z2), str, str2, FirebaseEvent.getPriceType(z2, false), i2, fragment.getSendAnalyticsScreenLocation(), params);
        } else {
            FirebaseEvent.sendClick("pickup", FirebaseEvent.getSiteType(fragment.isAdult), fragment.getSendAnalyticsTab(), FirebaseEvent.getProductType(z, z2), str, str2, FirebaseEvent.getPriceType(z2, false), i2, fragment.getSendAnalyticsScreenLocation(), map);
        }
        // Sent in addition to the "pickup" event above. The name carries the position, so i2=2
        // gives "paid_recommend_list2".
        if (i == 1 && fragment.TAG.equals("PaidAppTabFragment")) {
            FirebaseEvent click = FirebaseEvent.createClick("paid_recommend_list" + i2);
            click.setTab(fragment.getSendAnalyticsTab());
            click.setIsPaid(true, false);
            click.setList(i2);
            click.send();
        }
    }

    /**
     * The app id wins unless it is empty or "0". Then the browser URL is used, and when both are
     * empty nothing opens. For example, ("0", url) opens the URL and ("123", url) opens the detail
     * for 123.
     */
    public static void setPickupMovieForward(BaseFragment fragment, String str, String str2) {
        if (!CommonUtil.isEmpty(str) && !str.equals("0")) {
            fragment.forwardOlgDetail(str);
        } else if (!CommonUtil.isEmpty(str2)) {
            fragment.forwardBrowser(str2);
        }
    }

    /**
     * Keys are 1-based in list order, so ["a","b"] becomes {recommend_item1=a, recommend_item2=b}.
     * A null list yields null, and every element must be a String or the cast throws.
     */
    public static HashMap getAnalyticsRecommendAppIdListParams(List list) {
        if (list == null) {
            return null;
        }
        HashMap hashMap = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            hashMap.put("recommend_item" + (i + 1), (String) list.get(i));
        }
        return hashMap;
    }

    /**
     * The title is parsed as HTML before display. z limits it to two lines with an ellipsis.
     */
    public static void setGameTitleLayout(View view, String str, boolean z) {
        TextView textView = (TextView) view.findViewById(R.id.listItemGameName);
        textView.setText(Html.fromHtml(str));
        if (z) {
            TextUtil.multilineEllipsize(textView, 2);
        }
    }

    /**
     * i is a Configuration orientation. Landscape (2) sets both views to 70% of the screen width,
     * for example 1000 px becomes 700 px; any other value uses -1, which is match-parent. A height
     * of 0 with ratio 16:9 lets ConstraintLayout derive the height, about 394 px for 700 px wide.
     */
    public final void adjustPickupVideoLayout(int i) {
        View view = getView();
        if (view == null) {
            return;
        }
        // Returns quietly when the view, either child or its layout params are missing. Both
        // children must sit in a ConstraintLayout for the casts to hold.
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.youtube_frame);
        View viewFindViewById = view.findViewById(R.id.home_pickup_mp4_view);
        if (frameLayout == null || viewFindViewById == null) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) frameLayout.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) viewFindViewById.getLayoutParams();
        if (layoutParams == null || layoutParams2 == null) {
            return;
        }
        int i2 = -1;
        if (i == 2) {
            i2 = (int) (getResources().getDisplayMetrics().widthPixels * 0.7d);
        }
        // Both views get identical sizes, so the YouTube frame and the mp4 view occupy the same
        // box whichever one is visible.
        layoutParams2.width = i2;
        layoutParams.width = i2;
        layoutParams2.height = 0;
        layoutParams.height = 0;
        layoutParams2.dimensionRatio = "16:9";
        layoutParams.dimensionRatio = "16:9";
        frameLayout.setLayoutParams(layoutParams);
        viewFindViewById.setLayoutParams(layoutParams2);
    }

    /**
     * Logs the "more" click, then opens the ranking list as activity type 5 with "isRankingList"
     * true. "which" is 5 for tab 1 and 0 otherwise, and str is passed as the device extra.
     */
    public final void callRankingList(String str) {
        FirebaseEvent.sendClick(this.mSelectedRankingTab == 1 ? "APPSTORE_start_ranking_more_click" : "tab_ranking_more", FirebaseEvent.getSiteType(this.isAdult), getSendAnalyticsTab(), "", "", "", "", 0, getSendAnalyticsScreenLocation(), null);
        startGameListActivity(5, getString(R.string.ranking_game), Integer.valueOf(this.mSelectedRankingTab == 1 ? 5 : 0), str, null, null, Boolean.TRUE, null);
    }

    /**
     * The task is cancelled and cleared, but the Timer is only cancelled. A cancelled Timer cannot
     * schedule again, which is why startTimer always builds a new one. An IllegalStateException
     * from cancelling is ignored.
     */
    public final void cancelTimer() {
        try {
            if (this.mTimerTask != null) {
                this.mTimerTask.cancel();
                this.mTimerTask = null;
            }
            Timer timer = this.mTimer;
            if (timer != null) {
                timer.cancel();
            }
        } catch (IllegalStateException unused) {
        }
    }

    /**
     * Does nothing for an empty URL or when the fragment is detached. The VIEW intent is passed
     * through CommonUtil to turn it into an explicit intent before starting.
     */
    public final void forwardBrowser(String str) {
        if (CommonUtil.isEmpty(str) || !isAdded() || getActivity() == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
        startActivity(CommonUtil.convertImplicitIntentToExplicitIntent(getActivity(), intent));
    }

    /**
     * Does nothing for an empty content id. str2 is passed as "extrakeyFrom", the origin the
     * detail screen receives.
     */
    public final void forwardDetail(String str, String str2) {
        if (CommonUtil.isEmpty(str)) {
            return;
        }
        Intent intent = new Intent(getActivity(), (Class<?>) DetailActivity.class);
        intent.putExtra("extrakeyContentId", str);
        intent.putExtra("extrakeyIsAdult", this.isAdult);
        intent.putExtra("extrakeyFrom", str2);
        startActivity(intent);
    }

    /**
     * Opens the net-game detail for an app id. An empty id is a no-op.
     */
    public final void forwardOlgDetail(String str) {
        if (CommonUtil.isEmpty(str)) {
            return;
        }
        Intent intent = new Intent(getActivity(), (Class<?>) NetGameDetailActivity.class);
        intent.putExtra("extrakeyAppId", str);
        intent.putExtra("extrakeyIsAdult", this.isAdult);
        startActivity(intent);
    }

    /**
     * A null URL is turned into an empty string before the request. OutOfMemoryError and any
     * exception from the loader are swallowed, so one failing image never stops a list from being
     * built.
     */
    public final void getImageFromLoader(String str, ImageLoader.ImageListener imageLoader$1) {
        try {
            if (str == null) {
                str = "";
            }
            this.mImageLoader.get(str, imageLoader$1);
        } catch (OutOfMemoryError | Exception unused) {
        }
    }

    /**
     * MyNetGameFragment and MyPaidGameFragment share "mygame". Any other TAG gives null, which is
     * passed on to the analytics calls.
     */
    public final String getSendAnalyticsScreenLocation() {
        if (this.TAG.equals("HomeFragment")) {
            return "home_freeapp";
        }
        if (this.TAG.equals("BrowserTabFragment")) {
            return "home_browser";
        }
        if (this.TAG.equals("PaidAppTabFragment")) {
            return "home_paid";
        }
        if (this.TAG.equals("MyNetGameFragment") || this.TAG.equals("MyPaidGameFragment")) {
            return "mygame";
        }
        return null;
    }

    /**
     * A "FRAGMENT_ARGS_TAB" argument overrides the TAG mapping; with no match the result is null.
     * Arguments must be set, since they are read without a null check.
     */
    public final String getSendAnalyticsTab() {
        if (getArguments().containsKey("FRAGMENT_ARGS_TAB")) {
            return getArguments().getString("FRAGMENT_ARGS_TAB");
        }
        if (this.TAG.equals("HomeFragment")) {
            return "freeapp";
        }
        if (this.TAG.equals("BrowserTabFragment")) {
            return "browser";
        }
        if (this.TAG.equals("PaidAppTabFragment")) {
            return "paid";
        }
        return null;
    }

    /**
     * Wires the two-tab ranking pager, with i as the tab to select first. It runs lazily from
     * loadTabbedRanking with tab 0, and from onViewStateRestored with the saved tab.
     */
    public final void initTabbedRankingViewPager(int i) {
        ViewPager2 viewPager2 = (ViewPager2) getView().findViewById(R.id.ranking_list_tab_pager);
        // The adapter is created once and reused, so ranking pages already stored in it stay
        // attached to a rebuilt pager.
        if (this.mTabbedRankingTabAdapter == null) {
            this.mTabbedRankingTabAdapter = new TopRankingTabAdapter(getContext());
        }
        viewPager2.setAdapter(this.mTabbedRankingTabAdapter);
        // Swiping is disabled, so pages change only through the segmented tab bar.
        viewPager2.setUserInputEnabled(false);
        viewPager2.setOffscreenPageLimit(1);
        SegmentedContolsTabLayout segmentedContolsTabLayout = (SegmentedContolsTabLayout) getView().findViewById(R.id.ranking_list_tab_bar);
        // The tabs' texts are set below.
        new TabLayoutMediator(segmentedContolsTabLayout, viewPager2, (tab, position) -> {
        }).attach();
        TabChangedCallback tabChangedCallback = new TabChangedCallback(this, 0);
        viewPager2.registerOnPageChangeCallback(tabChangedCallback);
        segmentedContolsTabLayout.setTabText(0, getResources().getString(R.string.ranking_tab_popular));
        segmentedContolsTabLayout.setTabText(1, getResources().getString(R.string.ranking_tab_game_start));
        // Selecting a tab through the mediator also moves the pager to the matching page.
        segmentedContolsTabLayout.selectTab(segmentedContolsTabLayout.getTabAt(i), true);
        // Assigned last, so the field stays null when any earlier lookup throws, and
        // loadTabbedRanking will try again.
        this.mTabbedRankingViewPager = viewPager2;
    }

    /**
     * Inflates up to i rows of layout i3 from NetGameEntity items into viewGroup. i2 is the list
     * kind passed to each row's click listener, and z asks for two-line titles. A container that
     * already has rows, or a null list, leaves everything unchanged.
     */
    public final void internalLoadFreeContentsList(List list, ViewGroup viewGroup, int i, int i2, int i3, boolean z) {
        HashMap analyticsRecommendAppIdListParams;
        if (list != null) {
            if (viewGroup.getChildCount() > 0) {
                return;
            }
            LayoutInflater layoutInflaterFrom = LayoutInflater.from(this.context);
            // Kind 4 reads the feature id and display order from tags set on the container itself.
            // Kind 0 lists every app id in order. Other kinds send no extra analytics parameters.
            if (i2 == 4) {
                analyticsRecommendAppIdListParams = new AnalyticsSettingMap();
                analyticsRecommendAppIdListParams.put("feature_id", (String) viewGroup.getTag(R.id.netgame_special_feature_tag_feature_id));
                analyticsRecommendAppIdListParams.put("feature_display_order", (String) viewGroup.getTag(R.id.netgame_special_feature_tag_feature_display_order));
            } else if (i2 == 0) {
                ArrayList arrayList = new ArrayList();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    arrayList.add(((NetGameEntity) it.next()).getAppId());
                }
                analyticsRecommendAppIdListParams = getAnalyticsRecommendAppIdListParams(arrayList);
            } else {
                analyticsRecommendAppIdListParams = null;
            }
            // Kinds 2 and 10 are ranking lists and get rank numbers. loadRanking passes 2, and
            // loadTabbedRanking passes 10 for its second tab.
            boolean z2 = i2 == 2 || i2 == 10;
            Iterator it2 = list.iterator();
            while (it2.hasNext()) {
                int childCount = viewGroup.getChildCount();
                // The current child count is both the stop condition and the row's position. With
                // 25 entities and i=10, rows 0 to 9 are added, ranked 1 to 10.
                if (childCount >= i) {
                    return;
                }
                NetGameEntity netGameEntity = (NetGameEntity) it2.next();
                View viewInflate = layoutInflaterFrom.inflate(i3, (ViewGroup) null);
                populateNetgameListItemCard(viewInflate, netGameEntity, i2, childCount, z, true, z2, analyticsRecommendAppIdListParams);
                viewGroup.addView(viewInflate);
            }
        }
    }

    /**
     * Inflates up to i paid-game rows into linearLayout. List kind 6, the paid ranking, also shows
     * rank numbers. A container that already has rows is left alone, and a null list adds nothing.
     */
    public final void internalLoadPaidContents(List list, LinearLayout linearLayout, int i, int i2) {
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(this.context);
        boolean z = i2 == 6;
        if (linearLayout.getChildCount() > 0) {
            return;
        }
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                int childCount = linearLayout.getChildCount();
                if (childCount >= i) {
                    return;
                }
                PaidGameEntity paidGameEntity = (PaidGameEntity) it.next();
                View viewInflate = layoutInflaterFrom.inflate(R.layout.parts_paid_game_list_item, (ViewGroup) null);
                LabelTextView labelTextView = (LabelTextView) viewInflate.findViewById(R.id.listItemGameBrand);
                TextView textView = (TextView) viewInflate.findViewById(R.id.listItemGameGenre);
                TextView textView2 = (TextView) viewInflate.findViewById(R.id.listItemRankText);
                TextView textView3 = (TextView) viewInflate.findViewById(R.id.setProductType);
                if (textView2 != null) {
                    if (z) {
                        // The rank is the position plus one, so the first row shows "1". Other
                        // kinds hide the rank view entirely.
                        textView2.setText(Integer.toString(childCount + 1));
                    }
                    textView2.setVisibility(z ? 0 : 8);
                }
                ExpandableHeightImageView expandableHeightImageView = (ExpandableHeightImageView) viewInflate.findViewById(R.id.listItemGameImage);
                getImageFromLoader(ViewHelperUtil.getPackageUrl(true, paidGameEntity.getContentId()), ImageLoader.getImageListener(expandableHeightImageView, R.drawable.ico_loading, R.drawable.ico_loading));
                viewInflate.findViewById(R.id.listItemGameImage).setVisibility(0);
                if (paidGameEntity.isNew()) {
                    LabelTextView labelTextView2 = (LabelTextView) viewInflate.findViewById(R.id.listItemNewIcon);
                    labelTextView2.setVisibility(0);
                    labelTextView2.setColorStyle(LabelTextView.LabelStyle.RED);
                }
                setGameTitleLayout(viewInflate, paidGameEntity.getAppName(), true);
                List<ArticleEntity> maker = paidGameEntity.getMaker();
                // Only the first maker is shown. A null or empty maker list hides the brand label.
                if (maker == null || maker.size() < 1) {
                    labelTextView.setVisibility(8);
                } else {
                    labelTextView.setText(maker.get(0).getName());
                    labelTextView.setColorStyle(LabelTextView.LabelStyle.DEFAULT);
                }
                // An empty genre string hides the genre view rather than leaving a blank line.
                String namesPaidGame = CommonUtil.getNamesPaidGame(paidGameEntity.getGenre());
                if (namesPaidGame.length() > 0) {
                    textView.setText(namesPaidGame);
                } else {
                    textView.setVisibility(8);
                }
                // The set-product label takes precedence; a hidden product shows the limited label
                // only when it is not a set.
                if (paidGameEntity.isSetProduct()) {
                    textView3.setText(R.string.set_product);
                    textView3.setVisibility(0);
                } else if (paidGameEntity.isHide()) {
                    textView3.setText(R.string.set_limited_product);
                    textView3.setVisibility(0);
                } else {
                    textView3.setVisibility(8);
                }
                setPaidGamePriceLayout(viewInflate, paidGameEntity.getPrText(), paidGameEntity.getPrice(), paidGameEntity.getCampaignPrice());
                // The tag holds the row's position, taken before the row is added, so it counts
                // from 0.
                viewInflate.setTag(Integer.valueOf(linearLayout.getChildCount()));
                viewInflate.setClickable(true);
                viewInflate.setOnClickListener(new EntityClickListener(this, i2, paidGameEntity, 1));
                linearLayout.addView(viewInflate);
            }
        }
    }

    /**
     * Only the first banner is used, so the list must hold at least one entry. The banner object
     * is stored as the view's tag for the shared click listener.
     */
    public final void loadBottomBanner(List list) {
        if (getView() == null || list == null) {
            return;
        }
        NetworkImageView networkImageView = (NetworkImageView) getView().findViewById(R.id.bottomBanner);
        GetIniInfoEntity.Banner banner = (GetIniInfoEntity.Banner) list.get(0);
        networkImageView.setTag(banner);
        getImageFromLoader(banner.getImageUrl(), ImageLoader.getImageListener(networkImageView, R.drawable.ico_loading_minibnr, R.drawable.ico_loading_minibnr));
        // An empty image URL hides the banner without attaching the click listener.
        if (CommonUtil.isEmpty(banner.getImageUrl())) {
            networkImageView.setVisibility(8);
            return;
        }
        networkImageView.setImageUrl(banner.getImageUrl(), this.mImageLoader);
        networkImageView.setVisibility(0);
        networkImageView.setOnClickListener(this.bannerClickListener);
    }

    /**
     * Fills the newcomer row with list kind 1, so new entries show a release date. Its header is
     * revealed only when rows are added.
     */
    public final void loadNewcomer(List list) {
        if (list == null || getView() == null) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) getView().findViewById(R.id.newcomerGameContentsList);
        if (viewGroup.getChildCount() > 0) {
            return;
        }
        // The cap is min(size, 6), so 4 items give 4 cards and 9 items give 6.
        internalLoadFreeContentsList(list, viewGroup, list.size() < 6 ? list.size() : 6, 1, R.layout.card_horizontal_new_comer, false);
        viewGroup.setVisibility(0);
        getView().findViewById(R.id.home_header_newcomer).setVisibility(0);
    }

    /**
     * Shows at most ten paid games as list kind 6, which adds rank numbers.
     */
    public final void loadPaidRanking(List list) {
        if (list == null || getView() == null) {
            return;
        }
        LinearLayout linearLayout = (LinearLayout) getView().findViewById(R.id.rankingGameContents);
        if (linearLayout.getChildCount() > 0) {
            return;
        }
        getView().findViewById(R.id.home_header_ranking).setVisibility(0);
        internalLoadPaidContents(list, linearLayout, list.size() < 10 ? list.size() : 10, 6);
    }

    /**
     * z chooses between two layouts. The row list shows up to three paid rows. The grid, used only
     * for adult content, converts entries into PaidGameEntity for AppGridViewAdapter.
     */
    public final void loadPaidRecommended(GetIniInfoEntity.Recommended recommended, boolean z) {
        if (!z) {
            if (recommended == null || recommended.getList() == null || getView() == null) {
                return;
            }
            // The header is shown before any rows are built, so it appears even for an empty list.
            getView().findViewById(R.id.home_header_recommend).setVisibility(0);
            LinearLayout linearLayout = (LinearLayout) getView().findViewById(R.id.recommendGameContentsList);
            LayoutInflater layoutInflaterFrom = LayoutInflater.from(this.context);
            Iterator it = recommended.getList().iterator();
            while (it.hasNext()) {
                GetIniInfoEntity.Application application = (GetIniInfoEntity.Application) it.next();
                int childCount = linearLayout.getChildCount();
                // The three-row cap counts rows left from an earlier call, so a second call with
                // three rows present adds nothing.
                if (childCount >= 3) {
                    return;
                }
                View viewInflate = layoutInflaterFrom.inflate(R.layout.parts_paid_game_list_item, (ViewGroup) null);
                setGameThumbnailLayout(viewInflate, application.getImageUrl());
                if (application.isNew()) {
                    LabelTextView labelTextView = (LabelTextView) viewInflate.findViewById(R.id.listItemNewIcon);
                    labelTextView.setVisibility(0);
                    labelTextView.setColorStyle(LabelTextView.LabelStyle.RED);
                }
                setGameTitleLayout(viewInflate, application.getTitle(), true);
                LabelTextView labelTextView2 = (LabelTextView) viewInflate.findViewById(R.id.listItemGameBrand);
                List<NetGameArticleEntity> maker = application.getMaker();
                // A maker is shown only when the first maker's name is non-empty.
                if (maker == null || maker.size() < 1 || maker.get(0).getName().length() <= 0) {
                    labelTextView2.setVisibility(8);
                } else {
                    labelTextView2.setText(maker.get(0).getName());
                    labelTextView2.setColorStyle(LabelTextView.LabelStyle.DEFAULT);
                }
                TextView textView = (TextView) viewInflate.findViewById(R.id.listItemGameGenre);
                String namesNetGame = CommonUtil.getNamesNetGame(application.getGenre());
                if (namesNetGame.length() > 0) {
                    textView.setText(namesNetGame);
                } else {
                    textView.setVisibility(8);
                }
                setPaidGamePriceLayout(viewInflate, application.getPrText(), application.getPrice(), application.getCampaignPrice());
                // Tags and click listeners use the row's position and the application itself, not
                // a PaidGameEntity.
                viewInflate.setTag(Integer.valueOf(childCount));
                viewInflate.setClickable(true);
                viewInflate.setOnClickListener(new PaidRecommendListClickListener(this, application));
                linearLayout.addView(viewInflate);
            }
            return;
        }
        if (getView() == null) {
            return;
        }
        getView().findViewById(R.id.home_header_recommend).setVisibility(0);
        // The grid path always hides the row list and shows the header, even when no grid is
        // filled afterwards.
        getView().findViewById(R.id.recommendGameContentsList).setVisibility(8);
        GridView gridView = (GridView) getView().findViewById(R.id.recommendGameContentsGrid);
        if (getView() == null || !this.isAdult || recommended == null || recommended.getList() == null) {
            return;
        }
        // The adapter's resource, loader and inflater are assigned directly after construction,
        // before any items are added.
        gridView.setNumColumns(3);
        FragmentActivity activity = getActivity();
        ImageLoader inAppActivityMonitor = this.mImageLoader;
        AppGridViewAdapter appGridViewAdapter = new AppGridViewAdapter(activity, R.layout.parts_applist_column);
        appGridViewAdapter.resource = R.layout.parts_applist_column;
        appGridViewAdapter.mImageLoader = inAppActivityMonitor;
        appGridViewAdapter.mInflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        gridView.setAdapter(appGridViewAdapter);
        for (int i = 0; i < recommended.getList().size(); i++) {
            PaidGameEntity paidGameEntity = new PaidGameEntity();
            GetIniInfoEntity.Application application2 = (GetIniInfoEntity.Application) recommended.getList().get(i);
            // Entries without a content id are skipped. If none remain, the grid stays hidden and
            // gets no click listener.
            if (!CommonUtil.isEmpty(application2.getContentId())) {
                paidGameEntity.setContentId(application2.getContentId());
                paidGameEntity.setAppName(application2.getTitle());
                paidGameEntity.setPrice(application2.getPrice());
                paidGameEntity.setImageUrl(application2.getImageUrl());
                paidGameEntity.setCampaignPrice(application2.getCampaignPrice());
                paidGameEntity.setPrText(application2.getPrText());
                paidGameEntity.setIsNew(application2.isNew());
                appGridViewAdapter.add(paidGameEntity);
            }
        }
        if (appGridViewAdapter.getCount() == 0) {
            return;
        }
        gridView.setVisibility(0);
        appGridViewAdapter.notifyDataSetChanged();
        gridView.setOnItemClickListener(new PaidRecommendGridClickListener(this));
    }

    /**
     * Needs onCreate to have set context and a non-null array. Earlier cards are removed first, so
     * each call shows only the new pickup games.
     */
    public final void loadPickupGames(GetPickupGamesEntity.PickupGames[] pickupGamesArr) {
        if (this.context == null) {
            return;
        }
        LinearLayout linearLayout = (LinearLayout) getView().findViewById(R.id.home_pickup_game_contents);
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(this.context);
        linearLayout.setVisibility(0);
        if (linearLayout.getChildCount() > 0) {
            linearLayout.removeAllViews();
        }
        for (int i = 0; i < pickupGamesArr.length; i++) {
            GetPickupGamesEntity.PickupGames pickupGames = pickupGamesArr[i];
            View viewInflate = layoutInflaterFrom.inflate(R.layout.card_horizontal_small_default, (ViewGroup) null);
            LabelTextView labelTextView = (LabelTextView) viewInflate.findViewById(R.id.listItemNewIcon);
            // getIsNew is unboxed, so a null value would throw here.
            labelTextView.setVisibility(pickupGames.getIsNew().booleanValue() ? 0 : 8);
            labelTextView.setColorStyle(LabelTextView.LabelStyle.RED);
            setGameThumbnailLayout(viewInflate, pickupGames.getThumbnail());
            setGameTitleLayout(viewInflate, pickupGames.getTitle(), false);
            setGameDescriptionLayout(viewInflate, pickupGames.getDescription(), true);
            TextView textView = (TextView) viewInflate.findViewById(R.id.listItemAppExtra);
            // App type 0 means an installed app; any other value is labelled as a browser game.
            // The same flag goes to the click listener.
            boolean z = pickupGames.getAppType() == 0;
            Context context = this.context;
            String string = context == null ? "" : context.getString(z ? R.string.app_type_app : R.string.app_type_browser);
            if (pickupGames.getGenre() == null) {
                textView.setText(string);
            } else {
                textView.setText(pickupGames.getGenre().getName() + " | " + string);
            }
            viewInflate.setTag(Integer.valueOf(linearLayout.getChildCount()));
            viewInflate.setClickable(true);
            viewInflate.setOnClickListener(new PickupGameClickListener(this, i, pickupGames, z));
            linearLayout.addView(viewInflate);
            // The top margin is set after addView. A row inflated with a null parent has no layout
            // params until the container creates them.
            if (i > 0) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewInflate.getLayoutParams();
                marginLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.spacing_s);
                viewInflate.setLayoutParams(marginLayoutParams);
            }
            // Returning after index 2 caps the section at three cards. For example, five games
            // show the first three.
            if (i >= 2) {
                return;
            }
        }
    }

    /**
     * Sizes the video box for the current orientation, then shows either the YouTube player or the
     * mp4 view, depending on whether the media has a YouTube id. It then fills the game's
     * thumbnail, title, description and genre, and wires both overlays.
     */
    public final void loadPickupMovie(GetPickupGamesEntity.PickupMovie pickupMovie) {
        adjustPickupVideoLayout(getResources().getConfiguration().orientation);
        GetPickupGamesEntity.PickupMovieMedia media = pickupMovie.getMedia();
        this.mYoutubePlayerView = (YouTubePlayerView) getView().findViewById(R.id.home_pickup_youtube_thumbnail);
        StoreVideoView storeVideoView = (StoreVideoView) getView().findViewById(R.id.home_pickup_mp4_view);
        boolean zIsEmpty = CommonUtil.isEmpty(media.getYoutubeId());
        boolean z = true;
        if (!zIsEmpty) {
            this.mYoutubePlayerView.setVisibility(0);
            storeVideoView.setVisibility(8);
            if (getActivity() != null && getView() != null) {
                View viewFindViewById = getView().findViewById(R.id.home_pickup_movie_thumbnail_parent);
                View viewFindViewById2 = viewFindViewById.findViewById(R.id.home_pickup_movie_overlay_youtube_mask);
                if (getActivity() != null && this.mYoutubePlayerView != null) {
                    // Registering as a lifecycle observer lets the player follow the fragment's
                    // lifecycle. onDestroy releases it.
                    getLifecycle().addObserver(this.mYoutubePlayerView);
                    try {
                        YouTubePlayerView youTubePlayerView = this.mYoutubePlayerView;
                        // The listener receives the media plus the mask and parent views, so it
                        // can adjust the thumbnail overlay once the player is ready.
                        PickupMoviePlayerListener youtubeInitListener = new PickupMoviePlayerListener(media, viewFindViewById2, viewFindViewById);
                        // Player options: origin, no fullscreen button, no controls, no related videos
                        IFramePlayerOptions iFramePlayerOptions = new IFramePlayerOptions.Builder()
                                .origin("https://www.games.example")
                                .fullscreen(0)
                                .controls(0)
                                .rel(0)
                                .ivLoadPolicy(3)
                                .ccLoadPolicy(1)
                                .build();
                        // Manual initialize requires automatic initialization to be off. If it is
                        // on, this throw is caught below and the player stays uninitialized.
                        if (youTubePlayerView.getEnableAutomaticInitialization()) {
                            throw new IllegalStateException("YouTubePlayerView: If you want to initialize this view manually, you need to set 'enableAutomaticInitialization' to false.");
                        }
                        youTubePlayerView.initialize(youtubeInitListener, true, iFramePlayerOptions);
                    } catch (Exception unused) {
                    }
                }
            }
        } else {
            this.mYoutubePlayerView.setVisibility(8);
            storeVideoView.setVisibility(0);
            getLifecycle().addObserver(storeVideoView);
            String filePath = media.getFilePath();
            // A playing video is paused and rewound before its URI is replaced.
            if (storeVideoView.isPlaying()) {
                storeVideoView.pause();
                storeVideoView.seekTo(0);
            }
            storeVideoView.setVideoURI(Uri.parse(filePath));
        }
        GetPickupGamesEntity.PickupMovieGame game = pickupMovie.getGame();
        ImageView imageView = (ImageView) getView().findViewById(R.id.home_pickup_movie_thumbnail);
        getImageFromLoader(game.getThumbnail(), ImageLoader.getImageListener(imageView, R.drawable.ico_loading, R.drawable.ico_loading));
        ((TextView) getView().findViewById(R.id.home_pickup_movie_title)).setText(game.getTitle());
        ((TextView) getView().findViewById(R.id.home_pickup_movie_description_text)).setText(game.getDescription());
        TextView textView = (TextView) getView().findViewById(R.id.home_pickup_movie_genre);
        String string = "";
        // App type "0" is labelled as an app and any other non-empty value as a browser game. A
        // missing type leaves the label empty.
        if (!CommonUtil.isEmpty(game.getAppType())) {
            if (game.getAppType().equals("0")) {
                string = getContext().getString(R.string.app_type_app);
            } else {
                string = getContext().getString(R.string.app_type_browser);
            }
        }
        String genre = game.getGenre();
        // Genre and label are joined with " | " only when both exist; otherwise the one present is
        // shown alone. For example, "RPG" with no type shows "RPG".
        if (CommonUtil.isEmpty(genre) || CommonUtil.isEmpty(string)) {
            if (CommonUtil.isEmpty(genre)) {
                textView.setText(string);
            } else if (CommonUtil.isEmpty(string)) {
                textView.setText(genre);
            } else {
                textView.setText("");
            }
        } else {
            textView.setText(genre + " | " + string);
        }
        // z is true only for app type "0", and both overlay listeners receive it.
        if (CommonUtil.isEmpty(game.getAppType()) || !game.getAppType().equals("0")) {
            z = false;
        }
        getView().findViewById(R.id.home_pickup_movie_overlay).setOnClickListener(new PickupMovieClickListener(this, game, z));
        getView().findViewById(R.id.home_pickup_movie_description_overlay).setOnClickListener(new PickupMovieDescriptionClickListener(this, game, z));
    }

    /**
     * Sorts entries into four groups by icon code, then adds sections in a fixed order whatever
     * the input order: pre-registration, open beta, closed beta, info. Does nothing when the
     * container already has sections.
     */
    public final void loadPreRelease(ArrayList arrayList) {
        if (arrayList == null || getView() == null) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) getView().findViewById(R.id.home_header_pre_release);
        if (viewGroup.getChildCount() > 0) {
            return;
        }
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        ArrayList arrayList4 = new ArrayList();
        ArrayList arrayList5 = new ArrayList();
        boolean z = false;
        Iterator it = arrayList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            GetIniInfoEntity.Before before = (GetIniInfoEntity.Before) it.next();
            String ico = before.getIco();
            switch (ico) {
                case "obt":
                    arrayList3.add(before);
                    break;
                case "pre":
                    arrayList2.add(before);
                    break;
                case "inf":
                    arrayList5.add(before);
                    break;
                case "cbt":
                    arrayList4.add(before);
                    break;
                // Unknown codes skip the flag update below, so a list with only unknown codes adds
                // no sections and the container stays hidden.
                default:
                    continue;
            }
            z = true;
        }
        // Empty groups are dropped by loadPreReleaseSubList. For example, only "cbt" entries give
        // a single closed-beta section.
        if (z) {
            loadPreReleaseSubList(viewGroup, getResources().getString(R.string.home_before_title_pre_reg), arrayList2, "APPSTORE_pre_release_title_click");
            loadPreReleaseSubList(viewGroup, getResources().getString(R.string.home_before_title_open_beta), arrayList3, "APPSTORE_open_beta_title_click");
            loadPreReleaseSubList(viewGroup, getResources().getString(R.string.home_before_title_closed_beta), arrayList4, "APPSTORE_closed_beta_title_click");
            loadPreReleaseSubList(viewGroup, getResources().getString(R.string.home_before_title_info), arrayList5, "APPSTORE_pre_info_title_click");
            viewGroup.setVisibility(0);
        }
    }

    /**
     * Builds one titled section and appends it to viewGroup. str2 is the analytics event name that
     * every row's click listener carries. An empty group adds nothing.
     */
    public final void loadPreReleaseSubList(ViewGroup viewGroup, String str, ArrayList arrayList, String str2) {
        if (arrayList.isEmpty()) {
            return;
        }
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(this.context);
        ViewGroup viewGroup2 = (ViewGroup) layoutInflaterFrom.inflate(R.layout.parts_netgame_pre_release, (ViewGroup) null);
        ViewGroup viewGroup3 = (ViewGroup) viewGroup2.findViewById(R.id.netgame_pre_release_list);
        ((TextView) viewGroup2.findViewById(R.id.netgame_pre_release_title)).setText(str);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            GetIniInfoEntity.Before before = (GetIniInfoEntity.Before) it.next();
            View viewInflate = layoutInflaterFrom.inflate(R.layout.parts_home_game_list_item, (ViewGroup) null);
            setGameThumbnailLayout(viewInflate, before.getImageUrl());
            setGameTitleLayout(viewInflate, before.getTitle(), false);
            setGameDescriptionLayout(viewInflate, before.getDescription(), true);
            setGameExtraInfoLayout(viewInflate, before);
            // Row tags count from 0 within this section, not across the whole pre-release area.
            viewInflate.setTag(Integer.valueOf(viewGroup3.getChildCount()));
            viewInflate.setClickable(true);
            viewInflate.setOnClickListener(new GameClickListener(this, str2, before));
            viewGroup3.addView(viewInflate);
        }
        viewGroup.addView(viewGroup2);
    }

    /**
     * Shows at most ten free-game rows as list kind 2, which adds rank numbers and uses the
     * ranking analytics event.
     */
    public final void loadRanking(List list) {
        if (list == null || getView() == null) {
            return;
        }
        ViewGroup viewGroup = (LinearLayout) getView().findViewById(R.id.rankingGameContents);
        if (viewGroup.getChildCount() > 0) {
            return;
        }
        getView().findViewById(R.id.home_header_ranking).setVisibility(0);
        internalLoadFreeContentsList(list, viewGroup, list.size() < 10 ? list.size() : 10, 2, R.layout.parts_home_game_list_item, false);
    }

    /**
     * Rows use mRecommendedListType to pick card or row layout. There is no count cap, so every
     * entry in the list becomes a row.
     */
    public final void loadRecommended(GetIniInfoEntity.FreeRecommended freeRecommended) {
        if (getView() == null || freeRecommended == null || freeRecommended.getList() == null) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) getView().findViewById(R.id.recommendGameContentsList);
        if (viewGroup.getChildCount() > 0) {
            return;
        }
        getView().findViewById(R.id.home_header_recommend).setVisibility(0);
        List<GetIniInfoEntity.FreeApplication> list = freeRecommended.getList();
        // All app ids are gathered before building rows, so each row's click listener receives the
        // complete list, not just the rows built so far.
        ArrayList arrayList = new ArrayList();
        for (GetIniInfoEntity.FreeApplication freeApplication : list) {
            viewGroup.getChildCount();
            arrayList.add(freeApplication.getAppId());
        }
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(this.context);
        for (GetIniInfoEntity.FreeApplication freeApplication2 : list) {
            viewGroup.getChildCount();
            View viewInflate = layoutInflaterFrom.inflate(this.mRecommendedListType == ListType.GRID ? R.layout.card_horizontal_new_comer : R.layout.parts_home_game_list_item, (ViewGroup) null);
            setGameThumbnailLayout(viewInflate, freeApplication2.getImageUrl());
            setGameTitleLayout(viewInflate, freeApplication2.getTitle(), false);
            setGameDescriptionLayout(viewInflate, freeApplication2.getDescription(), true);
            if (freeApplication2.isNew()) {
                LabelTextView labelTextView = (LabelTextView) viewInflate.findViewById(R.id.listItemNewIcon);
                labelTextView.setVisibility(0);
                labelTextView.setColorStyle(LabelTextView.LabelStyle.RED);
            }
            viewInflate.setTag(Integer.valueOf(viewGroup.getChildCount()));
            viewInflate.setClickable(true);
            viewInflate.setOnClickListener(new RecommendClickListener(this, freeApplication2, arrayList));
            setGameExtraInfoLayout(viewInflate, freeApplication2);
            viewGroup.addView(viewInflate);
        }
    }

    /**
     * Chooses between the scrolling pager and a static row. The static row is used for a single
     * banner, or in landscape when every banner fits across the screen width.
     */
    public final void loadStoreBanner(List list) {
        if (list == null || list.isEmpty() || getView() == null) {
            return;
        }
        this.mCurrentStoreBanners = list;
        String sendAnalyticsTab = getSendAnalyticsTab();
        String sendAnalyticsScreenLocation = getSendAnalyticsScreenLocation();
        boolean z = getResources().getConfiguration().orientation == 2;
        // For example, a 2000 px screen and 600 px banners: three banners need 1800 px and fit,
        // four need 2400 px and do not.
        boolean z2 = getResources().getDisplayMetrics().widthPixels >= list.size() * BannerUtil.getBannerWidthPx(getContext());
        // Portrait always scrolls when there is more than one banner, even if the banners would
        // fit.
        if (list.size() != 1 && (!z || !z2)) {
            this.mNonScrollBannerView.setVisibility(8);
            FragmentActivity activity = getActivity();
            ImageLoader inAppActivityMonitor = this.mImageLoader;
            boolean z3 = this.isAdult;
            StoreBannerAdapter storeBannerAdapter = new StoreBannerAdapter();
            storeBannerAdapter.mActivity = activity;
            storeBannerAdapter.mBanners = list;
            storeBannerAdapter.mImageLoader = inAppActivityMonitor;
            storeBannerAdapter.mIsAdult = z3;
            storeBannerAdapter.mTab = sendAnalyticsTab;
            storeBannerAdapter.mScreenLocation = sendAnalyticsScreenLocation;
            this.mStoreBannerPager.setBoundaryCaching(true);
            this.mStoreBannerPager.setAdapter(storeBannerAdapter);
            this.mStoreBannerPager.setOnPageChangeListener(this.mStoreBannerPageChangeListener);
            this.mStoreBannerPager.setVisibility(0);
        } else {
            this.mStoreBannerPager.setVisibility(8);
            this.mNonScrollBannerView.setVisibility(0);
            // Clearing first lets onConfigurationChanged replay the same list without duplicating
            // banners.
            this.mNonScrollBannerView.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                StoreBannerEntity storeBannerEntity = (StoreBannerEntity) list.get(i);
                Context context = getContext();
                SingleBannerImageView singleBannerImageView = new SingleBannerImageView(context);
                singleBannerImageView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                // Banners after the first get left padding, so spacing sits only between banners.
                if (i > 0) {
                    singleBannerImageView.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.spacing_xs), 0, 0, 0);
                }
                String imageUrl = storeBannerEntity.getImageUrl();
                ImageLoader inAppActivityMonitor2 = this.mImageLoader;
                // Each static banner is forced to the shared banner width, keeping it the same
                // size the fit test above assumed.
                int bannerWidthPx = BannerUtil.getBannerWidthPx(singleBannerImageView.getContext());
                ViewGroup.LayoutParams layoutParams = singleBannerImageView.getLayoutParams();
                layoutParams.width = bannerWidthPx;
                singleBannerImageView.setLayoutParams(layoutParams);
                ImageLoader.ImageListener imageLoader$1 = ImageLoader.getImageListener(singleBannerImageView, R.drawable.ico_loading_mainbnr, R.drawable.ico_loading_mainbnr);
                try {
                    inAppActivityMonitor2.get(imageUrl, imageLoader$1);
                } catch (OutOfMemoryError | Exception unused) {
                }
                FragmentActivity activity2 = getActivity();
                String logId = storeBannerEntity.getLogId();
                String url = storeBannerEntity.getUrl();
                boolean z4 = this.isAdult;
                singleBannerImageView.setOnClickListener(new com.galratix.app.store.util.BannerClickListener(0, activity2, sendAnalyticsTab, sendAnalyticsScreenLocation, url, logId, z4));
                this.mNonScrollBannerView.addView(singleBannerImageView);
            }
        }
        getView().findViewById(R.id.home_store_banner_container).setVisibility(0);
    }

    /**
     * i is a tab number: 1 fills the first page, and 2 fills the second with list kind 10. Each
     * call builds a new vertical column of up to ten rows and hands it to the pager adapter's page
     * map.
     */
    public final void loadTabbedRanking(int i, List list) {
        if (list == null || getView() == null || list.isEmpty()) {
            return;
        }
        getView().findViewById(R.id.home_header_ranking).setVisibility(0);
        getView().findViewById(R.id.ranking_list_tabbed_container).setVisibility(0);
        int size = list.size() < 10 ? list.size() : 10;
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        linearLayout.setOrientation(1);
        internalLoadFreeContentsList(list, linearLayout, size, i == 2 ? 10 : 2, R.layout.parts_home_game_list_item, false);
        // A failure to set up the pager is logged and ends the call, so the column built above is
        // dropped.
        try {
            if (this.mTabbedRankingViewPager == null) {
                initTabbedRankingViewPager(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        TopRankingTabAdapter topRankingTabAdapter = this.mTabbedRankingTabAdapter;
        if (topRankingTabAdapter == null) {
            return;
        }
        // Tab 1 maps to page 0 and tab 2 to page 1. An index outside the map's current size is
        // ignored, and only the changed page is rebound.
        int iOrdinal = i - 1;
        if (iOrdinal >= 0) {
            HashMap map = topRankingTabAdapter.rankingViewMap;
            if (iOrdinal < map.size()) {
                map.put(iOrdinal, linearLayout);
                topRankingTabAdapter.notifyItemRangeChanged(iOrdinal, 1);
            }
        }
        // Tab texts are set again after the page update.
        SegmentedContolsTabLayout segmentedContolsTabLayout = (SegmentedContolsTabLayout) getView().findViewById(R.id.ranking_list_tab_bar);
        segmentedContolsTabLayout.setTabText(0, getResources().getString(R.string.ranking_tab_popular));
        segmentedContolsTabLayout.setTabText(1, getResources().getString(R.string.ranking_tab_game_start));
    }

    /**
     * Installs a fresh adapter plus the touch and page listeners. The rotation timer starts only
     * when the fragment has a view.
     */
    public final void loadTopBanner(List list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        BaseFragment$TopBannerAdapter adapter = new BaseFragment$TopBannerAdapter(this, list);
        this.mTopBannerPager.setBoundaryCaching(true);
        this.mTopBannerPager.setAdapter(adapter);
        this.mTopBannerPager.setOnTouchListener(this.mTopBannerTouchListener);
        this.mTopBannerPager.setOnPageChangeListener(this.mTopBannerPageChangeListener);
        if (getView() == null) {
            return;
        }
        startTimer();
    }

    /**
     * Replaying the banners recomputes the static-or-pager choice for the new orientation before
     * the video box is resized.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        List list = this.mCurrentStoreBanners;
        if (list != null) {
            loadStoreBanner(list);
        }
        adjustPickupVideoLayout(configuration.orientation);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // TAG must be set here before any analytics or forward method runs, since they compare it
        // without a null check.
        this.TAG = getClass().getSimpleName();
        if (getArguments() != null && getArguments().containsKey("isAdult")) {
            this.isAdult = getArguments().getBoolean("isAdult");
        }
        // Retaining the instance keeps the queue, image loader and loaded data across activity
        // recreation.
        setRetainInstance(true);
        // getActivity must be non-null here, and the application context is kept rather than the
        // activity.
        Context applicationContext = getActivity().getApplicationContext();
        this.context = applicationContext;
        // An eighth of the maximum heap in kilobytes is passed to ImageCacheLoader. For example, a
        // 256 MB heap gives 262144 KB, so 32768 is passed.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        ImageCacheLoader imageCacheLoader = new ImageCacheLoader(maxMemory / 8, 0);
        RequestQueue requestQueueNewRequestQueue = Volley.newRequestQueue(applicationContext);
        this.mQueue = requestQueueNewRequestQueue;
        this.mImageLoader = new ImageLoader(requestQueueNewRequestQueue, imageCacheLoader);
        this.mTimer = new Timer();
        this.mHandler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The YouTube player is released only if loadPickupMovie created it.
        YouTubePlayerView youTubePlayerView = this.mYoutubePlayerView;
        if (youTubePlayerView != null) {
            youTubePlayerView.release();
        }
        this.mHandler = null;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The recent-games setting is reread on every resume, so a change made in settings applies
        // when the user returns.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            this.mIsShowRecentGameFromSetting = activity.getSharedPreferences("setting", 0).getBoolean("show_recent_game", true);
        }
        GetMyAppEntity getMyAppEntity = this.mMyAppEntity;
        if (getMyAppEntity != null) {
            // When a logged-in entity was stored, the subclass hook refreshes from it. Otherwise
            // the base getRecentGameList returns null, which hides the recent section.
            updateRecentGameDataForLoggedIn(getMyAppEntity);
        } else {
            updateRecentGameView(getRecentGameList());
        }
        // Restarts the banner rotation that onStop cancelled.
        startTimer();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Saves the tab only after the ranking pager was initialized. onViewStateRestored then
        // rebuilds it on that tab.
        ViewPager2 viewPager2 = this.mTabbedRankingViewPager;
        if (viewPager2 != null) {
            bundle.putBoolean("tabbed_ranking_previous_initialized", true);
            bundle.putInt("tabbed_ranking_previous_tab", viewPager2.getCurrentItem());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels every queued request whose tag is this fragment, then stops the banner rotation.
        RequestQueue requestQueue = this.mQueue;
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
        cancelTimer();
    }

    @Override
    public final void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        if (bundle == null || !bundle.getBoolean("tabbed_ranking_previous_initialized", false)) {
            return;
        }
        // Reinitializes the tab pager on the saved tab, so a restored screen opens on the tab the
        // user left.
        initTabbedRankingViewPager(bundle.getInt("tabbed_ranking_previous_tab", 0));
    }

    /**
     * Fills one net-game row. i is the list kind, i2 the row position, z the two-line title, z2
     * the two-line description, and z3 whether a rank number is shown. map is passed to the click
     * listener as analytics parameters.
     */
    public final void populateNetgameListItemCard(View view, NetGameEntity netGameEntity, int i, int i2, boolean z, boolean z2, boolean z3, HashMap map) {
        if (z3) {
            TextView textView = (TextView) view.findViewById(R.id.listItemRankText);
            if (textView != null) {
                textView.setVisibility(0);
                textView.setText(Integer.toString(i2 + 1));
                // Position 9 and above means a two-digit rank. Those rows get a smaller fixed end
                // padding, a different value from ranks 1 to 9.
                if (i2 >= 9) {
                    int paddingLeft = view.getPaddingLeft();
                    int paddingTop = view.getPaddingTop();
                    int paddingBottom = view.getPaddingBottom();
                    view.setPadding(paddingLeft, paddingTop, getResources().getDimensionPixelSize(R.dimen.spacing_xxs), paddingBottom);
                }
            }
        }
        setGameThumbnailLayout(view, netGameEntity.getImageUrl());
        if (netGameEntity.isNew()) {
            // The newcomer kind shows the release date instead of the new label. A date that is
            // not a number leaves j at -1, and no date is shown.
            if (i == 1) {
                long j = -1;
                try {
                    j = Long.parseLong(netGameEntity.getReleaseDate());
                } catch (NumberFormatException unused) {
                    netGameEntity.getReleaseDate();
                }
                if (j > 0) {
                    // The date is formatted in Japan's time zone as "M.d/E" and split at "/". The
                    // month.day part goes to the date view and the weekday name to the week view.
                    String[] strArrSplit = CommonUtil.convertUnixTimeToJapanTimeZoneDateString(j, "M.d/E").split("/");
                    ((TextView) view.findViewById(R.id.listItemReleaseDate)).setText(strArrSplit[0]);
                    ((TextView) view.findViewById(R.id.listItemReleaseWeek)).setText(strArrSplit[1]);
                    view.findViewById(R.id.listItemIcons).setVisibility(0);
                }
            } else {
                LabelTextView labelTextView = (LabelTextView) view.findViewById(R.id.listItemNewIcon);
                labelTextView.setVisibility(0);
                labelTextView.setColorStyle(LabelTextView.LabelStyle.RED);
                View viewFindViewById = view.findViewById(R.id.listItemIcons);
                if (viewFindViewById != null) {
                    viewFindViewById.setVisibility(0);
                }
            }
        }
        setGameTitleLayout(view, netGameEntity.getTitle(), z);
        setGameDescriptionLayout(view, netGameEntity.getDescription(), z2);
        setGameExtraInfoLayout(view, netGameEntity);
        // The tag and the listener both use the position passed in, not the container's child
        // count.
        view.setTag(Integer.valueOf(i2));
        view.setClickable(true);
        view.setOnClickListener(new NetGameClickListener(this, i, i2, netGameEntity, map));
    }

    public final void setGameDescriptionLayout(View view, String str, boolean z) {
        TextView textView = (TextView) view.findViewById(R.id.listItemGameDescription);
        // The text is passed through DataUtil's tag conversion before emoticons are applied. z
        // limits it to two lines.
        textView.setText(EmoticonUtil.getSmiledText(this.context, DataUtil.convertDmmOriginalTag(str)));
        if (z) {
            TextUtil.multilineEllipsize(textView, 2);
        }
    }

    public final void setGameExtraInfoLayout(View view, GetIniInfoEntity.Game game) {
        TextView textView = (TextView) view.findViewById(R.id.listItemAppExtra);
        // Browser wins over app when both are true; neither gives an empty label. With genres, the
        // result reads like "Puzzle | " followed by the label.
        String string = game.isBrowserGame() ? getContext().getString(R.string.app_type_browser) : game.isAndroidApp() ? getContext().getString(R.string.app_type_app) : "";
        String namesNetGame = CommonUtil.getNamesNetGame(game.getGenre());
        if (namesNetGame.isEmpty()) {
            textView.setText(string);
        } else {
            textView.setText(namesNetGame + " | " + string);
        }
    }

    public final void setGameThumbnailLayout(View view, String str) {
        ExpandableHeightImageView expandableHeightImageView = (ExpandableHeightImageView) view.findViewById(R.id.listItemGameImage);
        // The thumbnail view is made visible even before the image arrives.
        getImageFromLoader(str, ImageLoader.getImageListener(expandableHeightImageView, R.drawable.ico_loading, R.drawable.ico_loading));
        view.findViewById(R.id.listItemGameImage).setVisibility(0);
    }

    /**
     * str is the promotion text, str2 the normal price and str3 the campaign price. A limited sale
     * shows the normal price and the limited label. No campaign price shows the normal price.
     * Otherwise the campaign price is shown with the normal price beside it.
     */
    public final void setPaidGamePriceLayout(View view, String str, String str2, String str3) {
        TextView textView = (TextView) view.findViewById(R.id.listItemPrtext);
        TextView textView2 = (TextView) view.findViewById(R.id.listItemAppPrice);
        TextView textView3 = (TextView) view.findViewById(R.id.listItemAppUsualPrice);
        View viewFindViewById = view.findViewById(R.id.limited_sell_label);
        // The limited label starts hidden and is shown only in the limited-sale case.
        viewFindViewById.setVisibility(8);
        // Promotion text is shown only outside a limited sale and only when non-empty.
        if (!PaidGameEntity.isLimitedSell(str2, str3) && !CommonUtil.isEmpty(str)) {
            textView.setText(str);
            textView.setBackgroundResource(R.drawable.paid_back_res);
            textView.setTextColor(-1293721);
            textView.setVisibility(0);
        } else {
            textView.setVisibility(8);
        }
        String strConvertPrice = ViewHelperUtil.convertPrice(getActivity(), str2);
        String strConvertPrice2 = ViewHelperUtil.convertPrice(getActivity(), str3);
        if (PaidGameEntity.isLimitedSell(str2, str3)) {
            textView2.setText(strConvertPrice);
            // INVISIBLE, not GONE, keeps the usual-price slot's space, so rows with and without a
            // campaign line up.
            textView3.setVisibility(4);
            viewFindViewById.setVisibility(0);
        } else if (CommonUtil.isEmpty(str3)) {
            textView2.setText(strConvertPrice);
            textView3.setVisibility(4);
        } else {
            textView2.setText(strConvertPrice2);
            textView3.setVisibility(0);
            textView3.setText(strConvertPrice);
            // Strike through the usual price
            Paint paint = textView3.getPaint();
            paint.setFlags(textView3.getPaintFlags() | 16);
            paint.setAntiAlias(true);
        }
    }

    /**
     * Optional extras are added only when non-empty or non-null. The activity must be a
     * BaseActivity for "tab_idx". A non-null num2 replaces the intent's flags.
     */
    public final void startGameListActivity(int i, String str, Integer num, String str2, String str3, String str4, Boolean bool, Integer num2) {
        FragmentActivity activity = getActivity();
        // A detached fragment starts nothing.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity.getApplicationContext(), (Class<?>) GameListActivity.class);
        intent.putExtra("extrakeyIsAdult", this.isAdult);
        intent.putExtra("activity_type", i);
        if (!CommonUtil.isEmpty(str)) {
            intent.putExtra("articleWord", str);
        }
        if (num != null) {
            intent.putExtra("which", num.intValue());
        }
        if (!CommonUtil.isEmpty(str2)) {
            intent.putExtra("device", str2);
        }
        if (!CommonUtil.isEmpty(str3)) {
            intent.putExtra("GetAppListArticle", str3);
        }
        if (!CommonUtil.isEmpty(str4)) {
            intent.putExtra("GetAppListId", str4);
        }
        if (bool != null) {
            intent.putExtra("isRankingList", bool.booleanValue());
        }
        intent.putExtra("tab_idx", ((BaseActivity) activity).mTabIndex);
        if (num2 != null) {
            intent.setFlags(num2.intValue());
        }
        activity.startActivity(intent);
    }

    public final void startTimer() {
        // Cancelling first ensures at most one rotation task is pending. A new Timer is needed
        // because the cancelled one cannot schedule again.
        cancelTimer();
        this.mTimer = new Timer();
        BaseFragment$RotationBannerTimerTask timerTask = new BaseFragment$RotationBannerTimerTask(this);
        this.mTimerTask = timerTask;
        // The task is scheduled once, to run after 5000 ms.
        this.mTimer.schedule(timerTask, 5000L);
    }

    public final void updateRecentGameView(List list) {
        // The section appears only on HomeFragment with the setting on and at least three games.
        // Any other case hides it: for example, two recent games hide the whole section.
        if (!(this instanceof HomeFragment) || !this.mIsShowRecentGameFromSetting || list == null || list.size() < 3) {
            if (this.mHomeRecentGame != null) {
                this.mHomeRecentGame.setVisibility(8);
            }
            return;
        }
        // A missing container or context leaves the section's visibility unchanged.
        if (!isAdded() || this.context == null || this.mRecentGameView == null) {
            return;
        }
        if (this.mRecentGameView.getChildCount() > 0) {
            this.mRecentGameView.removeAllViews();
        }
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(this.context);
        // At most six cards are shown, so ten recent games show the first six.
        for (int i = 0; i < list.size() && i < 6; i++) {
            GameListItemData gameListItemData = (GameListItemData) list.get(i);
            View viewInflate = layoutInflaterFrom.inflate(R.layout.card_horizontal_small_default, (ViewGroup) null);
            setGameThumbnailLayout(viewInflate, gameListItemData.getThumbnailUrl());
            setGameTitleLayout(viewInflate, gameListItemData.getGameTitle(), false);
            setGameDescriptionLayout(viewInflate, gameListItemData.getDescriptionMiddle(), true);
            TextView textView = (TextView) viewInflate.findViewById(R.id.listItemAppExtra);
            // Only the App kind is labelled as an app; any other kind is labelled as a browser
            // game.
            boolean z = gameListItemData.getKind() == GameListItemData.GameKind.App;
            Context context = this.context;
            String string = context == null ? "" : context.getString(z ? R.string.app_type_app : R.string.app_type_browser);
            if (gameListItemData.getGenreName() == null || gameListItemData.getGenreName().isEmpty()) {
                textView.setText(string);
            } else {
                textView.setText(gameListItemData.getGenreName() + " | " + string);
            }
            viewInflate.setTag(Integer.valueOf(this.mRecentGameView.getChildCount()));
            viewInflate.setClickable(true);
            // Each card's click goes through the age-confirm listener with the game's data.
            viewInflate.setOnClickListener(new AgeConfirmListener(0, this, gameListItemData));
            this.mRecentGameView.addView(viewInflate);
            if (i > 0) {
                // The margin is set after addView, because the row has no layout params until the
                // container creates them.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewInflate.getLayoutParams();
                marginLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.spacing_s);
                viewInflate.setLayoutParams(marginLayoutParams);
            }
        }
        View view = this.mHomeRecentGame;
        if (view != null) {
            view.setVisibility(0);
        }
    }

    /**
     * Base hook returning null, which makes onResume hide the recent section. Subclasses override
     * it to supply games.
     */
    public List getRecentGameList() {
        return null;
    }

    /**
     * Empty hook that onResume calls when mMyAppEntity is set; subclasses fill it in.
     */
    public void updateRecentGameDataForLoggedIn(GetMyAppEntity getMyAppEntity) {
    }

    /** How loadRecommended lays out its games: rows, or the cards of a grid. */
    public enum ListType {
        LIST,
        GRID
    }

    /**
     * Stays at whatever the two-argument loadRecommended last set, so later single-argument calls
     * reuse it.
     */
    public ListType mRecommendedListType = ListType.LIST;

    /**
     * Stores the layout type before loading. The stored type also applies to later calls that pass
     * no type.
     */
    public final void loadRecommended(GetIniInfoEntity.FreeRecommended freeRecommended, ListType listType) {
        this.mRecommendedListType = listType;
        loadRecommended(freeRecommended);
    }

    /**
     * The Google Play games of the app tab, under their sub header: each row opens its store
     * page. Without games the sub header stays hidden.
     */
    public final void loadGooglePlayGame(List<GooglePlayStoreEntity> list) {
        if (getView() == null || list == null || list.isEmpty()) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) getView().findViewById(R.id.home_google_play_game_contents);
        // A missing container or one that already has rows leaves the section unchanged.
        if (viewGroup == null || viewGroup.getChildCount() > 0) {
            return;
        }
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(this.context);
        for (GooglePlayStoreEntity entity : list) {
            View viewInflate = layoutInflaterFrom.inflate(R.layout.parts_home_game_list_item, (ViewGroup) null);
            setGameThumbnailLayout(viewInflate, entity.getImageUrl());
            setGameTitleLayout(viewInflate, entity.getTitle(), false);
            setGameDescriptionLayout(viewInflate, entity.getDescription(), true);
            setGameExtraInfoLayout(viewInflate, entity);
            viewInflate.setTag(Integer.valueOf(viewGroup.getChildCount()));
            // Each row's lambda captures its own entity, so a click opens that game's link through
            // forwardBrowser.
            viewInflate.setOnClickListener(view -> forwardBrowser(entity.getLinkUrl()));
            viewGroup.addView(viewInflate);
        }
        // The sub header is revealed only after rows were built; the early returns above leave it
        // hidden.
        getView().findViewById(R.id.home_sub_header_google_play_game).setVisibility(0);
    }
}
