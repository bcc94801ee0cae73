/*
 * Shows the store's detail screen for one paid title and drives its purchase, download, launch,
 * update and uninstall actions. onCreate reads the title, player and flags from the hosting
 * Activity's Intent extras, and starts a folder observer for downloads when a content id is known.
 * onActivityCreated then closes the screen, asks for a login first, or fills the views through
 * setSuccessView. setSuccessView draws the static parts, and updateView, which setSuccessView,
 * onResume and the download callbacks all call, rebuilds the button row from the status code of
 * getExecBtnStatus and switches the progress box. The listener objects built here are handed this
 * fragment, and the request queue and observer are released in onStop and onDestroy.
 */
package com.galratix.app.store.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galratix.app.connection.ApiConnection;
import com.galratix.app.store.R;
import com.galratix.app.store.base.AgeConfirmListener;
import com.galratix.app.store.activity.DetailActivity;
import com.galratix.app.store.activity.InternalAppLinkageActivity;
import com.galratix.app.store.activity.parts.ArticleLayout;
import com.galratix.app.store.activity.parts.ProductParentsLayout;
import com.galratix.app.store.analytics.FirebaseEvent;
import com.galratix.app.store.application.StoreApplication;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.connection.GetListConnection;
import com.galratix.app.store.connection.v2.ResendMakerKeyConnection;
import com.galratix.app.store.download.DownloadClient;
import com.galratix.app.store.download.DownloadObserver;
import com.galratix.app.store.download.DownloadRequest;
import com.galratix.app.store.constant.PaymentMethod;
import com.galratix.app.store.entity.connection.AccountInfoEntity;
import com.galratix.app.store.entity.connection.ArticleEntity;
import com.galratix.app.store.entity.connection.ContentDownloadUrlEntity;
import com.galratix.app.store.entity.connection.GamePlayerEntity;
import com.galratix.app.store.entity.connection.GetAppDetailEntity;
import com.galratix.app.store.entity.connection.PaidAppDetailCampaignInfoEntity;
import com.galratix.app.store.entity.connection.PaidGameEntity;
import com.galratix.app.store.entity.connection.ProductParentEntity;
import com.galratix.app.store.fragment.dialog.FanzaDisplayConfirmDialog;
import com.galratix.app.store.fragment.dialog.PayConfirmationDialogFragment;
import com.galratix.app.store.fragment.dialog.ProgressDialogFrag;
import com.galratix.app.store.util.ApplicationUtil;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.util.CouponLoginCheckListener;
import com.galratix.app.store.util.DataUtil;
import com.galratix.app.store.util.DmmPointUtil;
import com.galratix.app.store.util.EmoticonUtil;
import com.galratix.app.store.util.ImageCacheLoader;
import com.galratix.app.util.PackageUtil;
import com.galratix.app.store.util.PointBalanceRequest;
import com.galratix.app.store.util.ViewHelperUtil;
import com.galratix.app.store.view.ButtonTextView;
import com.galratix.app.store.view.LabelTextView;
import com.galratix.app.store.view.ScrollView;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;


public class DetailFragment extends Fragment {
    /**
     * Template with three %s slots, filled in setSuccessView in this order: the domain suffix
     * chosen by isAdult, the campaign genre code and the URL-encoded genre name. Its scheme is the
     * lowercased fully qualified name of InternalAppLinkageActivity.
     */
    public static final String GENRE_LIST_FORWARD_URL = InternalAppLinkageActivity.class.getName().toLowerCase() + "://www.store.%s.example/app/-/appstore/download?action=genre&digital=1&appGenreCode=%s&appGenreName=%s";

    /**
     * Null when the Intent carries neither a title object nor a content id; when only a content id
     * is given, it holds a new entity with just that id set.
     */
    public PaidGameEntity appInfo; // 詳細表示アプリオブジェクト
    public AccountInfoEntity accountInfo; // アカウントオブジェクト
    /**
     * Left null when the extra is missing, and a null value sends onActivityCreated down the login
     * path instead of drawing the screen.
     */
    public GamePlayerEntity playerInfo; // プレイヤーオブジェクト

    public Context appContext;
    /**
     * This class only reads it. onResume skips its refresh while it is null, but setSuccessView,
     * updateView and getExecBtnStatus dereference it, so it must be assigned before they run.
     */
    public ApplicationUtil appUtil;
    /**
     * Created in onCreate only when appInfo has a content id, so wherever this field is non-null,
     * appInfo is non-null too.
     */
    public DownloadObserver mObserver;
    public RequestQueue mRequestQueue;
    public ImageLoader mImageLoader;
    public DownloadClient downloadClient;
    public AuthAgent mAgent;

    /**
     * Pixel height of the large thumbnail box; each generated thumbnail view is capped at this
     * height.
     */
    public int thumbnailImageAreaMaxHeight;

    /**
     * The description scroll view found in onCreateView; setSuccessView posts a scroll back to the
     * top on it, so the layout must contain that view.
     */
    public ScrollView detailScrollView;

    /**
     * True when the extras flag says so or when extras exist without the key; it stays false when
     * the Intent has no extras at all. It selects image URLs, the genre link domain and whether
     * onResume shows the confirmation dialog.
     */
    public boolean isAdult;
    /**
     * Set from the Intent's download-now extra; setSuccessView consumes it once and then resets it
     * to false.
     */
    public boolean mDownloadNow = false;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained instance keeps every field across configuration changes, so onCreate and the
        // Intent parsing below run only when a new instance is made.
        setRetainInstance(true);

        appContext = getActivity().getApplicationContext();
        mRequestQueue = Volley.newRequestQueue(appContext);
        // The cache size argument is one eighth of the maximum heap in kilobytes: a 256 MB heap
        // gives 262144 / 8 = 32768.
        mImageLoader = new ImageLoader(mRequestQueue, new ImageCacheLoader(
                (int) (Runtime.getRuntime().maxMemory() / 1024) / 8, 0));
        thumbnailImageAreaMaxHeight = appContext.getResources().getDimensionPixelSize(R.dimen.detail_thumbout_box_large_height);
        downloadClient = DownloadClient.getInstance(appContext);
        mAgent = AuthAgent.getInstance(getActivity().getApplicationContext());


        // All state below comes from the hosting Activity's Intent, so the fragment must be
        // attached before onCreate reads it.
        final Intent i = getActivity().getIntent();
        final Bundle extras = i.getExtras();
        if (extras == null) {
            appInfo = null;
            playerInfo = null;
        } else {
            // A full title object wins over a content id when both extras are present.
            if (extras.containsKey("extrakeyApplication") && extras.get("extrakeyApplication") != null) {
                appInfo = (PaidGameEntity) extras.get("extrakeyApplication");
            } else if (extras.containsKey("extrakeyContentId") && extras.getString("extrakeyContentId") != null) {
                String contentId = extras.getString("extrakeyContentId");
                appInfo = new PaidGameEntity();
                appInfo.setContentId(contentId);
            } else {
                appInfo = null;
            }

            if (extras.containsKey("extrakeyIsAdult")) {
                isAdult = extras.getBoolean("extrakeyIsAdult");
            } else {
                isAdult = true;
            }

            // コンテンツ詳細画面へ遷移後、即時DL開始
            mDownloadNow = extras.getBoolean("extrakeyDownloadNow", false);
            extras.remove("extrakeyDownloadNow");

            if (extras.containsKey("extrakeyPlayerInfo") && extras.get("extrakeyPlayerInfo") != null) {
                playerInfo = (GamePlayerEntity) extras.get("extrakeyPlayerInfo");
            }

            // Stored only; nothing else in this class reads the value.
            if (extras.containsKey("extrakeyFrom")) {
                fromLocation = extras.getString("extrakeyFrom");
            }

            // 即時DLフラグを削除したExtrasをIntentに戻し、再生成時に再度DLされないようにする
            i.replaceExtras(extras);
            getActivity().setIntent(i);
        }

        // Without a content id mObserver stays null, and onDestroy then skips all observer
        // cleanup.
        if (appInfo != null && !CommonUtil.isEmpty(appInfo.getContentId())) {
            // ダウンロード状態フォルダをウォッチ…するだけなので、ApplicationContextでもいいはず
            mObserver = new DownloadObserver(appContext, ApplicationUtil.getDownloadBaseDir(appContext), appInfo.getContentId());
            mObserver.startWatching();

        }

        ((BaseActivity) getActivity()).mScreenLocation = "detail_title";
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Three outcomes: no content id closes the screen with an error toast; a title without a
        // product id, or a missing player or player content id, triggers a login check before
        // anything is drawn; otherwise the title is already complete and setSuccessView draws it
        // at once.
        if (appInfo == null || CommonUtil.isEmpty(appInfo.getContentId())) {
            // パラメータエラー
            setFailView("パラメータエラー");
        } else if (appInfo == null || playerInfo == null || CommonUtil.isEmpty(appInfo.getProductId()) || CommonUtil.isEmpty(playerInfo.getContentId())) {
            // データなし
            if (CommonUtil.isEmpty(appInfo.getContentId())) {
                setFailView("パラメータ");
            } else {
                // プレイヤー情報を未取得の場合（ログインされていない）場合、アプリ詳細情報は表示する前にAuthAgent経由でログインを行う
                String contentId = appInfo.getContentId();
                // The login listener gets this fragment and the content id. The progress dialog
                // shown next stays up until dismissProgressDialog runs, for example when
                // requestDetailConnection fails to start.
                mAgent.checkLogin(new CouponLoginCheckListener(2, this, contentId));
                createProgressDialog();
            }

        } else {
            setSuccessView();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Refreshes only once a product id is known and appUtil is set, so a resume before the
        // detail data arrives does nothing here.
        if (appInfo != null && !CommonUtil.isEmpty(appInfo.getProductId())) {

            if (appUtil != null) {
                updateView();

                // 成人向け表示確認ダイアログの表示
                if (isAdult) {
                    // Shown on every qualifying resume of an adult title, not just the first, with
                    // the argument 2.
                    FanzaDisplayConfirmDialog.showDialog(getParentFragmentManager(), getContext(), 2);
                }
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Returning null leaves the fragment without a view, and setSuccessView then stops at its
        // getView() check.
        if (inflater == null) {
            return null;
        }

        // The Activity, not the application context, is used for resources here, so the null check
        // covers a detached fragment.
        final Context context = getActivity();
        final ViewGroup ret = (ViewGroup) inflater.inflate(R.layout.fragment_detail, container, false);

        // アプリ詳細用のスクロール部分以外の背景色
        if (ret != null && context != null) {
            ScrollView sv;
            int color = context.getResources().getColor(R.color.contentBg);

            // Both scroll areas get the content background as their solid color, but only the
            // description one is kept in detailScrollView, even when its lookup returned null.
            if ((sv = (ScrollView) ret.findViewById(R.id.fragment_detail_description_scroll)) != null) {
                sv.setSolidColor(color);
            }
            detailScrollView = sv;

            if ((sv = (ScrollView) ret.findViewById(R.id.fragment_detail_overview_scroll)) != null) {
                sv.setSolidColor(color);
            }
        }

        return ret;
    }

    // 詳細情報を取得する
    public final void requestDetailConnection(String contentId, String exploitId, String secureToken) {
        // Builds the detail request for one content id, always flagged adult, with the exploit id
        // added only when non-empty. Results go to DetailSuccessListener with the content id, and
        // errors to DetailErrorListener with code 0.
        HashMap<String, String> params = new HashMap<>();
        params.put("content_id", contentId);
        params.put("is_adult", "1");
        if (!CommonUtil.isEmpty(exploitId)) {
            params.put("exploit_id", exploitId);
        }
        ApiConnection connection = new GetListConnection(getActivity().getApplicationContext(),
                "Smartphone_Api_AppStore.GetAppDetail", params, GetAppDetailEntity.class,
                new DetailSuccessListener(this, contentId), new DetailErrorListener(this, 0), 1);
        connection.requiredParamNames = GetListConnection.REQUIRED_PARAM_NAMES_1;
        // The cache key is the connection class name followed by the content id and then the
        // exploit id, so one id pair maps to one cache entry; a null part is skipped, e.g. id abc
        // with no exploit id gives the class name plus abc.
        StringBuilder cacheKey = new StringBuilder(GetListConnection.class.getName());
        if (contentId != null) {
            cacheKey.append(contentId);
        }
        if (exploitId != null) {
            cacheKey.append(exploitId);
        }
        connection.cacheKey = cacheKey.toString();
        // A non-empty secure token sends the request through connectSecure, otherwise the plain
        // connection is used; both get the value 300000. If the call reports it did not start, the
        // spinner is removed and setFailView closes the screen.
        boolean connected = !CommonUtil.isEmpty(secureToken)
                ? connection.connectSecure(300000, secureToken, true, true)
                : connection.connection(Boolean.TRUE, 300000).booleanValue();
        if (!connected) {
            dismissProgressDialog();
            setFailView("パラメータ");
        }
    }

    // コンテンツのダウンロードURLを取得する
    public final void contentDownload(String exploitId, String productId, String secureToken) {
        // Failures are reported with code 1, where the detail request uses 0 and the balance
        // request 2.
        ContentDownloadListener successListener = new ContentDownloadListener(this);
        DetailErrorListener errorListener = new DetailErrorListener(this, 1);
        HashMap<String, String> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("exploit_id", exploitId);
        ApiConnection connection = new ResendMakerKeyConnection(appContext,
                "com.galratix.app.store.connection.v2.GetContentDownloadUrlConnection", params,
                ContentDownloadUrlEntity.class, successListener, errorListener);
        connection.requiredParamNames = ResendMakerKeyConnection.REQUIRED_PARAM_NAMES_2;
        // Only a failure to start the secure call is reported here, as the URL error toast; the
        // outcome of the request itself arrives in the listeners.
        if (!connection.connectSecure(secureToken)) {
            showMsg(getString(R.string.download_error_geturl));
        }
    }

    // メンテナンス中は購入ダイアログを表示し、それ以外はポイント残高を取得する
    public final void setDepositPurchaseMaintenance(boolean isMaintenance) {
        // During maintenance the purchase dialog opens directly with payment 2, balance 0 and
        // maintenance flag 2, which payMethodChoiceClick turns into method index 1 and
        // is_maintenance 1. Otherwise a point balance request is queued and its listener takes
        // over; nothing is queued when the fragment is detached or the helper has no queue.
        try {
            if (isMaintenance) {
                payMethodChoiceClick(2, 0, 2);
            } else if (getActivity() != null) {
                DmmPointUtil pointUtil = DmmPointUtil.getInstance(getActivity().getApplicationContext());
                DepositPointListener balanceListener = new DepositPointListener(this, pointUtil);
                DetailErrorListener errorListener = new DetailErrorListener(this, 2);
                PointBalanceRequest request = new PointBalanceRequest(pointUtil, balanceListener, errorListener);
                RequestQueue queue = pointUtil.mRequestQueue;
                if (queue != null) {
                    queue.add(request);
                    queue.start();
                }
            }
        } catch (RuntimeException e) {
        }
    }

    // 詳細取得後
    public final void setSuccessView() {

        // Needs appUtil set and the fragment_detail views present in the Activity; a null appInfo
        // closes the screen with the error toast.
        if (appInfo == null) {
            setFailView("fail");
            return;
        }

        // カテゴリから非表示の場合はエラーとして処理
        if (appInfo.isHide() && !appInfo.isBought()) {
            getActivity().finish();
            return;
        }

        // Activity 非接続で処理をしてはいけない。
        if (!isAdded()) {
            // Together with the next check, this makes a late response after detaching or before
            // the view exists a no-op instead of a crash on the lookups below.
            return;
        }

        // View非生成時も処理をしてはいけない
        if (getView() == null) {
            return;
        }

        // Placeholder text shown in every attribute row below whose value is empty.
        String sNone = getResources().getString(R.string.none);

        // パッケージ画像
        if (!CommonUtil.isEmpty(appInfo.getContentId())) {
            // The package image uses one URL both for display and as the click target, and the
            // loading drawable serves as default and error image. The load is started by a direct
            // get and again by setImageUrl on the same loader.
            final NetworkImageView packageImg = (NetworkImageView) getActivity().findViewById(R.id.frgm_detail_package);

            final String packageImgUrl = ViewHelperUtil.getPackageUrl(isAdult, appInfo.getContentId());
            final String packageImgClickUrl = ViewHelperUtil.getPackageUrl(isAdult, appInfo.getContentId());
            final int defaultImageId = R.drawable.ico_loading_l;

            ImageLoader.ImageListener imgListener = ImageLoader.getImageListener(packageImg, defaultImageId, defaultImageId);

            mImageLoader.get(packageImgUrl, imgListener);

            packageImg.setImageUrl(packageImgUrl, mImageLoader);
            packageImg.setOnClickListener(new AgeConfirmListener(3, this, packageImgClickUrl));
        }

        // アプリ名
        ((TextView) getActivity().findViewById(R.id.fragm_detail_title)).setText(Html.fromHtml(appInfo.getAppName()));

        {
            final ViewGroup rl = (ViewGroup) getActivity().findViewById(R.id.fragm_detail_gameimage_area);
            // Each non-empty URL becomes one fixed-width thumbnail whose tag keeps its index in
            // the original array, so skipped entries leave gaps: URLs a, empty, c give views
            // tagged 0 and 2. All thumbnails share click action 7.
            if (appInfo.getThumbnails() != null && appInfo.getThumbnails().length > 0) {
                // サムネイルを動的に生成
                final ViewGroup.LayoutParams lp1 = rl.getLayoutParams();
                // The box is set to the same large height that also caps each thumbnail, so the
                // images fill the strip without overflowing it.
                lp1.height = getResources().getDimensionPixelSize(R.dimen.detail_thumbout_box_large_height);
                rl.setLayoutParams(lp1);

                final int paddingDp = getResources().getDimensionPixelSize(R.dimen.detail_content_thumbnail_padding);
                final int rightMarginDp = getResources().getDimensionPixelSize(R.dimen.detail_content_margin);
                for (int i = 0; i < appInfo.getThumbnails().length; i++) {
                    final String thumbUrl = appInfo.getThumbnails()[i];
                    if (CommonUtil.isEmpty(thumbUrl)) {
                        continue;
                    }

                    final NetworkImageView thumb = new NetworkImageView(getActivity().getApplicationContext(), null);

                    final int defaultThumbImageId = R.drawable.ico_loading;

                    ImageLoader.ImageListener thumbListener = ImageLoader.getImageListener(thumb, defaultThumbImageId, defaultThumbImageId);

                    mImageLoader.get(thumbUrl, thumbListener);
                    thumb.setImageUrl(thumbUrl, mImageLoader);
                    thumb.setTag(i);
                    thumb.setBackgroundResource(R.color.thumbnailBg);
                    final LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.detail_thumbout_box_large_width), LinearLayout.LayoutParams.MATCH_PARENT);
                    llp.setMargins(0, 0, rightMarginDp, 0);
                    thumb.setLayoutParams(llp);
                    thumb.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
                    thumb.setAdjustViewBounds(true);
                    thumb.setMaxHeight(thumbnailImageAreaMaxHeight);
                    thumb.setOnClickListener(new DetailActionClickListener(this, 7));

                    rl.addView(thumb);
                }
            } else {
                // サムネイルなし
                rl.setVisibility(View.GONE);
            }
        }

        // Sale display applies only to titles not yet bought: a limited sale shows its label and
        // end date, otherwise a non-empty campaign price shows the promo text, the struck-through
        // usual price, the end date and the genre link.
        if (!appInfo.isBought()) {

            if (appInfo.isLimitedSell()) {
                // 期間限定の場合、タイトル下のセール表示領域の表示内容が キャンペーンのものと異なるため、専用の処理を通す。
                final Activity activity = getActivity();

                // セール表記領域表示
                activity.findViewById(R.id.fragment_detail_campaign).setVisibility(View.VISIBLE);
                // 期間限定を通知するラベルの表示
                activity.findViewById(R.id.frgm_limited_sell_label).setVisibility(View.VISIBLE);

                // 期限表示
                final TextView campaignEndDateView = (TextView) activity.findViewById(R.id.fragment_detail_campaign_end_date);

                // Stays GONE unless the campaign end date parses, so a missing or unparsable date
                // hides the line entirely.
                int endVisible = View.GONE;

                PaidAppDetailCampaignInfoEntity campaignInfo = appInfo.getCampaignInfo();

                if (campaignInfo != null) {

                    Calendar endDate = CommonUtil.convertJapanTimeZoneDateStringToCalendar(campaignInfo.getEndDate());
                    if (endDate != null) {
                        // The parsed instant is copied into a calendar in the device's default
                        // time zone, so the printed fields are local time; Calendar.MONTH is
                        // zero-based, hence the +1.
                        Calendar japanEndDate = new GregorianCalendar();
                        japanEndDate.setTime(endDate.getTime());

                        campaignEndDateView.setText(String.format(getString(R.string.detail_campaign_end), japanEndDate.get(Calendar.YEAR), japanEndDate.get(Calendar.MONTH) + 1, japanEndDate.get(Calendar.DATE), japanEndDate.get(Calendar.HOUR_OF_DAY), japanEndDate.get(Calendar.MINUTE)));

                        // 期限が取得でき、表示可能な場合のみ表示する
                        endVisible = View.VISIBLE;
                    }

                }

                campaignEndDateView.setVisibility(endVisible);
            } else if(!CommonUtil.isEmpty(appInfo.getCampaignPrice())) {

                getActivity().findViewById(R.id.fragment_detail_campaign).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.frgm_detail_price_box).setVisibility(View.VISIBLE);

                TextView priceDescTv = (TextView) getActivity().findViewById(R.id.frgm_detail_pr_text);
                priceDescTv.setText(appInfo.getPrText());
                priceDescTv.setBackgroundResource(R.drawable.paid_back_res);
                priceDescTv.setTextColor(0xffec4267);
                priceDescTv.setVisibility(View.VISIBLE);

                // 通常価格
                TextView usuakPriceTv = (TextView) getActivity().findViewById(R.id.frgm_detail_usual_price);
                usuakPriceTv.setText(ViewHelperUtil.convertPrice(getActivity().getApplicationContext(), appInfo.getPrice()));
                usuakPriceTv.setVisibility(View.VISIBLE);
                // 斜線
                Paint mPaint = usuakPriceTv.getPaint();
                // Adds strike-through to the existing paint flags rather than replacing them,
                // crossing out the usual price next to the campaign price.
                mPaint.setFlags(usuakPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mPaint.setAntiAlias(true);

                // キャンペーンセール表示

                PaidAppDetailCampaignInfoEntity campaignInfo = appInfo.getCampaignInfo();
                TextView campaignEndDateView = (TextView) getActivity().findViewById(R.id.fragment_detail_campaign_end_date);
                TextView campaignGenreView = (TextView) getActivity().findViewById(R.id.fragment_detail_campaign_genre);
                int endVisible = View.GONE;
                int genreVisible = View.GONE;

                if (campaignInfo != null) {

                    Calendar endDate = CommonUtil.convertJapanTimeZoneDateStringToCalendar(campaignInfo.getEndDate());
                    if (endDate != null) {
                        // Same date handling as the limited-sale branch: local time zone fields
                        // with a one-based month.
                        Calendar japanEndDate = new GregorianCalendar();
                        japanEndDate.setTime(endDate.getTime());

                        campaignEndDateView.setText(String.format(getString(R.string.detail_campaign_end), japanEndDate.get(Calendar.YEAR), japanEndDate.get(Calendar.MONTH) + 1, japanEndDate.get(Calendar.DATE), japanEndDate.get(Calendar.HOUR_OF_DAY), japanEndDate.get(Calendar.MINUTE)));

                        // 期限が取得でき、表示可能な場合のみ表示する
                        endVisible = View.VISIBLE;
                    }

                    // ジャンル
                    final String campaignGenreCode = campaignInfo.getGenreId();
                    // The campaign's genre name is looked up among the title's own genres by code,
                    // and the first match wins; no match leaves the genre line hidden. getGenre()
                    // must return a list here, as it is iterated without a null check.
                    String campaignGenreName = null;
                    // 表示させるジャンル名を取得
                    if (appInfo != null) {
                        for (ArticleEntity genre : appInfo.getGenre()) {
                            if (genre != null && genre.getCode() != null && genre.getCode().equals(campaignGenreCode)) {
                                campaignGenreName = genre.getName();
                                break;
                            }
                        }
                    }

                    // ジャンル名を取得できればリンクを生成し表示
                    if (campaignGenreName != null) {

                        // ジャンルコード＋ジャンル名からリンクURLに該当するデータを作成
                        String encodeGenreName = campaignGenreName;

                        try {
                            // Encoding lets a name with spaces or non-ASCII characters sit in the
                            // query string, e.g. A B becomes A+B. On the checked exception the raw
                            // name is used.
                            encodeGenreName = URLEncoder.encode(encodeGenreName, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        final String domType = this.isAdult ? "co.jp" : "com";
                        String genreUrl = String.format(GENRE_LIST_FORWARD_URL, domType, campaignGenreCode, encodeGenreName);

                        // Rendered as HTML and given LinkMovementMethod so the link inside the
                        // formatted string responds to taps.
                        campaignGenreView.setText(Html.fromHtml(String.format(getString(R.string.detail_campaign_genre), genreUrl)));
                        campaignGenreView.setMovementMethod(LinkMovementMethod.getInstance());

                        // ジャンルが取得でき、表示可能な場合のみ表示する
                        genreVisible = View.VISIBLE;
                    }
                }

                campaignEndDateView.setVisibility(endVisible);
                campaignGenreView.setVisibility(genreVisible);
            }
        }

        // The terms block appears only when appUtil's player-application check is true; its text
        // is built from isAdult and its links are made tappable.
        if (appUtil.isDmmPlayerApplication()) {
            getActivity().findViewById(R.id.fragment_detail_digital_rule_layout).setVisibility(View.VISIBLE);


            TextView ruleView = (TextView) getActivity().findViewById(R.id.fragment_detail_digital_rule);
            // リンク部分 TextViewクラスが処理してくれる
            CharSequence cs = CommonUtil.getOnlineGameTermOfUse(getApplicationContext(), isAdult);
            ruleView.setGravity(Gravity.CENTER);// 右端で改行される途中も中央寄せ
            ruleView.setText(cs);
            ruleView.setMovementMethod(LinkMovementMethod.getInstance());// リンク クリック可
        } else {
            getActivity().findViewById(R.id.fragment_detail_digital_rule_layout).setVisibility(View.GONE);
        }

        // 説明文
        TextView descTv = (TextView) getActivity().findViewById(R.id.fragm_detail_description);
        // The raw description goes through the tag conversion first and then the emoticon step
        // into a span builder, so the TextView receives spans rather than plain text.
        final SpannableStringBuilder buf = EmoticonUtil.getSmiledText(getActivity(), DataUtil.convertDmmOriginalTag(appInfo.getAppDescription()));

        // リンク部分 TextViewクラスが処理してくれる
        descTv.setMovementMethod(LinkMovementMethod.getInstance());
        descTv.setText(buf);

        // セット商品一覧表示ボタン
        if (appInfo.isSetProduct()) {
            // Shown only for set products, with click action 0.
            TextView setButton = (TextView) getActivity().findViewById(R.id.fragm_detail_set_product_list);
            setButton.setOnClickListener(new DetailActionClickListener(this, 0));
            setButton.setVisibility(View.VISIBLE);
        }

        if (appInfo.isChildProduct()) {
            // For a title that belongs to sets, one label per named parent goes into a
            // ProductParentsLayout; parents with empty names are skipped.
            getActivity().findViewById(R.id.fragm_detail_set_product_child).setVisibility(View.VISIBLE);

            List<ProductParentEntity> parents = appInfo.getProductParents();
            ViewGroup base = (ViewGroup) getActivity().findViewById(R.id.fragm_detail_set_product_child_contents);

            Context parentsContext = getActivity().getApplicationContext();
            ProductParentsLayout parentsLayout = new ProductParentsLayout(parentsContext);
            parentsLayout.context = parentsContext;
            parentsLayout.setParent(parents);

            // 親商品ごとにラベルを生成
            for (ProductParentEntity parent : (List<ProductParentEntity>) parentsLayout.parents) {
                if (CommonUtil.isEmpty(parent.getName())) {
                    continue;
                }
                Context labelContext = parentsLayout.context;
                LabelTextView parentLabel = (LabelTextView) LayoutInflater.from(labelContext).inflate(R.layout.parts_label, null, false);
                parentLabel.setColorStyle(LabelTextView.LabelStyle.DEFAULT);
                RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Only the right and bottom margins are set, so labels keep a gap from the next
                // label and the next row.
                int margin = ApplicationUtil.convertDpToPx(labelContext);
                labelParams.setMargins(0, 0, margin, margin);
                parentLabel.setLayoutParams(labelParams);
                // Each label gets a non-default id from its hash code, and its tag carries the
                // parent id read by the click handler below.
                parentLabel.setId(parentLabel.hashCode());
                parentLabel.setText(parent.getName());
                parentLabel.setTag(parent.getId());
                // The label's tag holds the parent product's content id: its detail opens.
                parentLabel.setOnClickListener(view -> {
                    Intent intent = new Intent(parentsLayout.context, DetailActivity.class);
                    intent.putExtra("extrakeyContentId", String.valueOf(view.getTag()));
                    intent.putExtra("extrakeyIsAdult", isAdult);
                    startActivity(intent);
                });
                parentsLayout.addView(parentLabel);
            }

            base.addView(parentsLayout);
        }

        // Begin
        if (CommonUtil.isEmpty(appInfo.getBegin())) {
            ((TextView) getActivity().findViewById(R.id.fragm_detail_begin)).setText(sNone);
        } else {
            // yyyy-MM-dd HH:mm:ss を ⇒ yyyy/MM/dd だけにする
            String strBegin = null;
            String begin = appInfo.getBegin();
            if (begin != null && !begin.equals("")) {
                // The value is used only when it contains a date of four digits, a dash and one or
                // two digits twice; then every dash becomes a slash and everything after the first
                // space is dropped. A value without such a date sets null, which shows an empty
                // row rather than the placeholder.
                strBegin = (begin != null && begin.equals("") ? Boolean.FALSE : Pattern.compile("[0-9]{4}-[0-9]{1,2}-[0-9]{1,2}").matcher(begin).find()) ? begin.replaceAll("-", "/") : null;
                if (strBegin != null && strBegin.indexOf(" ") >= 0) {
                    String[] tmp = strBegin.split(" ");
                    strBegin = tmp[0];
                }
            }
            ((TextView) getActivity().findViewById(R.id.fragm_detail_begin)).setText(strBegin);
        }

        // ブランド
        createArticleView("maker", R.id.fragm_detail_maker_bottom, appInfo.getMaker());

        // レーベル
        createArticleView("series", R.id.fragm_detail_series, appInfo.getSeries());

        // ジャンル・原画・シナリオ
        createArticleView("keyword", R.id.fragm_detail_genre, appInfo.getGenre());
        // Each article row is built by createArticleView with its type name, and each call appends
        // a new ArticleLayout to the given container.
        createArticleView("author", R.id.fragm_detail_author, appInfo.getAuthor());
        createArticleView("scenario", R.id.fragm_detail_scenario, appInfo.getScenario());

        // 音声
        if (CommonUtil.isEmpty(appInfo.getVoice())) {
            ((TextView) getActivity().findViewById(R.id.fragm_detail_voice)).setText(sNone);
        } else {
            ((TextView) getActivity().findViewById(R.id.fragm_detail_voice)).setText(appInfo.getVoice());
        }
        // ソフリン
        if (CommonUtil.isEmpty(appInfo.getSofurin())) {
            ((TextView) getActivity().findViewById(R.id.fragm_detail_sofrin)).setText(sNone);
        } else {
            ((TextView) getActivity().findViewById(R.id.fragm_detail_sofrin)).setText(appInfo.getSofurin());
        }

        // OS
        if (CommonUtil.isEmpty(appInfo.getOsVersion())) {
            ((TextView) getActivity().findViewById(R.id.fragm_detail_os)).setText(sNone);
        } else {
            ((TextView) getActivity().findViewById(R.id.fragm_detail_os)).setText(appInfo.getOsVersion());
        }

        // FileSize
        if (CommonUtil.isEmpty(appInfo.getFileSize())) {
            ((TextView) getActivity().findViewById(R.id.fragm_detail_filesize)).setText(sNone);
        } else {
            ((TextView) getActivity().findViewById(R.id.fragm_detail_filesize)).setText(getResources().getString(R.string.unitfm_filesize, appInfo.getFileSize()));
        }

        TextView appTypeText = (TextView) getActivity().findViewById(R.id.fragm_detail_olg_apptype);
        // The app-type row always shows the paid type text, whatever the title.
        appTypeText.setText(getResources().getString(R.string.detail_title_paid_app_type));

        // setProductCaption
        TextView setProductCaption = (TextView) getActivity().findViewById(R.id.fragm_detail_set_product_caption);

        // セット商品一覧ボタンのボタンカラー
        ButtonTextView setList = (ButtonTextView) getActivity().findViewById(R.id.fragm_detail_set_product_list);
        // The set-list button's style is set here even when the button stays hidden for titles
        // that are not set products.
        setList.setColorStyle(ButtonTextView.ButtonStyle.OUTLINED_GRAY);

        // プレイヤー関連の処理
        createPlayerView();

        updateView();

        // Auto-download fires only when the Intent asked for it and the status is 10, and even
        // then only through a login check with callback action 0. The flag is cleared either way,
        // so a later setSuccessView call cannot start it again.
        if (mDownloadNow && getExecBtnStatus() == 10) {
            mAgent.checkLogin(getActivity(), new DetailLoginCallback(this, 0), false);
        }
        mDownloadNow = false;

        // Posted so the scroll runs after the new content is laid out, leaving the screen at its
        // top.
        detailScrollView.post(() -> detailScrollView.scrollTo(0, 0));
    }

    public final void createPlayerView() {
        // Player titles only: bought ones get a shortcut button with action 5, and every player
        // title gets the info block and an install button with action 6.
        if (!appInfo.isPlayer()) {
            return;
        }

        // 購入済みの場合にショートカットボタンを表示
        if (appInfo.isBought()) {
            final ColorStateList pcsl = getResources().getColorStateList(R.color.txt_common_btn_general);
            final ColorStateList adsl = getResources().getColorStateList(R.color.txt_common_btn_adult);
            ButtonTextView shortcutBtn = (ButtonTextView) getActivity().findViewById(R.id.fragm_detail_makeshortcut);
            shortcutBtn.setOnClickListener(new DetailActionClickListener(this, 5));
            shortcutBtn.setVisibility(View.VISIBLE);
            shortcutBtn.setColorStyle(ButtonTextView.ButtonStyle.OUTLINED_GRAY);
        }

        // プレイヤーの説明文部分を表示
        View playerinfoBase = getActivity().findViewById(R.id.frgm_detail_playerinfo);
        playerinfoBase.setVisibility(View.VISIBLE);

        ButtonTextView dmmPlayerInstall = (ButtonTextView) getActivity().findViewById(R.id.fragm_detail_install_dmmplayer);

        dmmPlayerInstall.setColorStyle(ButtonTextView.ButtonStyle.CONTAINED_SECONDARY);
        dmmPlayerInstall.setOnClickListener(new DetailActionClickListener(this, 6));
    }

    /**
     * Opens the non-cancelable purchase confirmation dialog. payment is one-based: 0 does nothing,
     * and n selects PaymentMethod.values()[n - 1]; isMaintenance is shifted down by one too. The
     * price is the campaign price when present, else the regular one, both parsed as integers, so
     * a non-numeric value throws NumberFormatException.
     */
    public final void payMethodChoiceClick(final int payment, final int pointBalance, final int isMaintenance) {
        // 作品購入のクリックでダイアログ表示
        if (payment == 0) {
            return;
        }

        // ダウンロード or セット商品選択
        boolean isDownload = !appInfo.isSetProduct();

        // 価格取得
        int originalPrice = Integer.parseInt(appInfo.getPrice());
        int totalAmount = !CommonUtil.isEmpty(appInfo.getCampaignPrice()) ? Integer.parseInt(appInfo.getCampaignPrice()) : originalPrice;

        // パッケージ画像取得

        String packageImgUrl = ViewHelperUtil.getPackageUrl(isAdult, appInfo.getContentId());

        // 購入期限取得
        String periodEnd = null;
        PaidAppDetailCampaignInfoEntity campaignInfo = appInfo.getCampaignInfo();
        // The purchase period end is passed as the raw campaign end string, or null when there is
        // none.
        if (campaignInfo != null && !CommonUtil.isEmpty(campaignInfo.getEndDate())) {
            periodEnd = campaignInfo.getEndDate();
        }

        // アプリタイトル
        String appTitle = appInfo.getAppName();

        // コンテントID
        String contentId = appInfo.getContentId();

        // 購入確認ダイアログ生成
        DialogFragment dialog = new PayConfirmationDialogFragment();
        Bundle args = new Bundle();
        args.putInt("payment_method", PaymentMethod.values()[payment - 1].Kind);
        args.putInt("is_maintenance", isMaintenance - 1);
        args.putBoolean("is_download", isDownload);
        args.putBoolean("is_adult", isAdult);
        args.putString("title", appTitle);
        args.putString("content_id", contentId);
        args.putInt("product_price", totalAmount);
        args.putString("product_image", packageImgUrl);
        args.putString("buy_period", periodEnd);
        args.putInt("point_balance", pointBalance);
        dialog.setArguments(args);
        dialog.setCancelable(false);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        dialog.show(fm, "settlements");
    }

    /**
     * Analytics送信ヘルパ
     */
    public final void sendAnalyticsClick(final int category, final String label) {
        // Sends only under the same completeness check that lets onActivityCreated draw the screen
        // directly.
        if (appInfo != null && playerInfo != null && !CommonUtil.isEmpty(appInfo.getProductId()) && !CommonUtil.isEmpty(playerInfo.getContentId())) {
            FirebaseEvent.sendClick(label, FirebaseEvent.getSiteType(true), "", FirebaseEvent.getProductType(false, true), appInfo.getAppName(), appInfo.getContentId(), FirebaseEvent.getPriceType(true, false), category, "detail_title", null);
        }
    }

    /**
     * Adds the progress dialog under the tag that dismissProgressDialog looks up;
     * commitAllowingStateLoss lets this run even after the Activity has saved its state.
     */
    public final void createProgressDialog() {
        DialogFragment progdialogFrag = new ProgressDialogFrag();
        progdialogFrag.setCancelable(false);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        fm.beginTransaction().add(0, progdialogFrag, "detail_loading_dialog").commitAllowingStateLoss();
    }

    /**
     * Dismisses only when the tagged fragment is a ProgressDialogFrag with a live dialog; when
     * detached, getActivity() is null, and the NullPointerException is printed and ignored.
     */
    public final void dismissProgressDialog() {
        try {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            Fragment f = fm.findFragmentByTag("detail_loading_dialog");
            if (f != null && f instanceof ProgressDialogFrag) {
                ProgressDialogFrag progdialogFrag = (ProgressDialogFrag) f;
                if (progdialogFrag.getDialog() != null) {
                    progdialogFrag.dismissAllowingStateLoss();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null once the fragment is detached, so callers get null rather than an exception.
     */
    public final Context getApplicationContext() {
        return getActivity() != null ? getActivity().getApplicationContext() : null;
    }

    // 入手前、DL中、起動、アップデート
    public final int getExecBtnStatus() {

        // Codes: 100 for a bought set product; for bought player titles 1 if the player package is
        // installed, else 0; other bought titles 11 if their package is installed, else 10; an
        // unbought player application 11 or 10 by the player package; anything else -1, shown by
        // updateView as the buy button.
        if (appInfo.isBought()) {
            if (appInfo.isSetProduct()) {
                return 100;
            }

            if (appInfo.isPlayer()) {
                if (appUtil.isInstalledPlayerPkg()) {
                    return 1;
                } else {
                    return 0;
                }
            }

            if (PackageUtil.isExistsPackage(getActivity().getApplicationContext(), appInfo.getPackageName())) {
                return 11;
            } else {
                return 10;
            }
        } else {
            if (appUtil.isDmmPlayerApplication()) { // DmmPlayerコンテンツのみ
                if (appUtil.isInstalledPlayerPkg()) {
                    return 11;
                } else {
                    return 10;
                }
            }
        }

        return -1;
    }

    public final void setFailView(String errMsg) {
        // The toast always shows the generic system error; the message passed in is never shown,
        // and the Activity is closed unless the fragment has detached.
        showMsg(null);
        if (CommonUtil.isEmpty(errMsg)) {
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Rebuilds the action area on each call: the exec button text and its action 3, the right-hand
     * update or uninstall button, price visibility, the maker key resend row and the download
     * progress box.
     */
    public final void updateView() {
        final ButtonTextView buttonExec = (ButtonTextView) getActivity().findViewById(R.id.fragm_detail_bt_exec);
        buttonExec.setVisibility(View.VISIBLE);
        final ButtonTextView bt_right = (ButtonTextView) getActivity().findViewById(R.id.fragm_detail_bt_right);
        bt_right.setVisibility(View.GONE);

        // 実行ボタンカラー
        buttonExec.setColorStyle(ButtonTextView.ButtonStyle.CONTAINED_PRIMARY);

        // プライス関連
        TextView prText = (TextView) getActivity().findViewById(R.id.frgm_detail_pr_text);
        TextView usualText = (TextView) getActivity().findViewById(R.id.frgm_detail_usual_price);

        // Bought titles, titles without a campaign price and limited sales hide the promo text and
        // usual price; bought titles also hide the whole campaign area.
        if (appInfo.isBought() || CommonUtil.isEmpty(appInfo.getCampaignPrice()) || appInfo.isLimitedSell()) {
            // セール表示部分が表示されていても、入手済み＝動作させない
            prText.setVisibility(View.GONE);
            usualText.setVisibility(View.GONE);

            if (appInfo.isBought()) {
                getActivity().findViewById(R.id.fragment_detail_campaign).setVisibility(View.GONE);
                getActivity().findViewById(R.id.fragment_detail_campaign_genre).setVisibility(View.GONE);
            }
        } else {
            // 未入手 × セール期間中の場合
            getActivity().findViewById(R.id.frgm_detail_price_box).setVisibility(View.VISIBLE);
            prText.setVisibility(View.VISIBLE);
            usualText.setVisibility(View.VISIBLE);
        }

        // With no update pending, every copy of this content id is removed from the shared paid
        // update list and the footer badge is refreshed to match.
        boolean hasUpdate = appUtil.hasUpdate();

        // 更新情報を更新する
        if (!hasUpdate) {

            final String contentId = appInfo.getContentId();
            if (StoreApplication.updateAvailableAppIdListPaid != null) {
                StoreApplication.updateAvailableAppIdListPaid.removeAll(Collections.singleton(contentId));
            }

            ((BaseActivity) getActivity()).mFooter.updateMyGameBadge();
        }

        // Example: a bought title whose package is installed returns 11 and shows start, plus
        // update with action 1 when an update exists, or uninstall with action 2 otherwise; -1
        // falls to the buy label with the campaign or regular price appended.
        switch (getExecBtnStatus()) {

            case 10: // install
                buttonExec.setText(getActivity().getString(R.string.bt_install));
                break;

            case 11:// start
                buttonExec.setText(getActivity().getString(R.string.bt_startgame));

                if (hasUpdate) {
                    bt_right.setText(R.string.update);
                    bt_right.setColorStyle(ButtonTextView.ButtonStyle.CONTAINED_SECONDARY);
                    bt_right.setOnClickListener(new DetailActionClickListener(this, 1));
                    bt_right.setVisibility(View.VISIBLE);
                } else {
                    bt_right.setText(R.string.uninstall);
                    bt_right.setColorStyle(ButtonTextView.ButtonStyle.CONTAINED_GRAY);
                    bt_right.setOnClickListener(new DetailActionClickListener(this, 2));
                    bt_right.setVisibility(View.VISIBLE);
                }
                break;

            case 100: // セレクト（セット商品の場合）
                buttonExec.setText(getActivity().getString(R.string.bt_selectgame));
                break;

            case 0: // setup(プレイヤー)
                buttonExec.setText(getActivity().getString(R.string.bt_startgame));
                break;

            case 1: // 起動(プレイヤー)
                buttonExec.setText(getActivity().getString(R.string.bt_startgame));
                break;

            default: // 購入
                final Resources rs = getResources();
                final String orgVal = rs.getString(R.string.detail_btn_buy);
                String btval = orgVal;
                if (!CommonUtil.isEmpty(appInfo.getCampaignPrice())) {
                    // セール中＝セール金額を表示する
                    btval += ViewHelperUtil.convertPrice(getActivity().getApplicationContext(), appInfo.getCampaignPrice());
                } else {
                    btval += ViewHelperUtil.convertPrice(getActivity().getApplicationContext(), appInfo.getPrice());
                }
                buttonExec.setText(btval);
        }

        View chatStartLayoutPadding = getView().findViewById(R.id.fragment_netgame_detail_olg_user_interact_box);
        LinearLayout currentParent = (LinearLayout) chatStartLayoutPadding.getParent();
        LinearLayout preparationParent = (LinearLayout) getView().findViewById(R.id.fragment_netgame_detail_olg_user_interact_box_parent);
        ((ImageView) getView().findViewById(R.id.frgm_detail_player_icon)).setVisibility(View.VISIBLE);
        // The interact box is moved under its preparation parent only when it is not already
        // there, compared by parent id, so repeat calls leave it in place.
        if (preparationParent != null && currentParent.getId() != preparationParent.getId()) {
            currentParent.removeView(chatStartLayoutPadding);
            preparationParent.addView(chatStartLayoutPadding);
        }

        buttonExec.setOnClickListener(new DetailActionClickListener(this, 3));

        // メーカーキー再発行ボタン
        final View v = getView();
        if (v != null && appInfo != null) {
            View resendKeyLayout = v.findViewById(R.id.fragm_detail_maker_key_resend);
            // The resend row shows only when the title has a maker key, while its button always
            // gets action 4.
            resendKeyLayout.setVisibility(appInfo.isHasMakerKey() ? View.VISIBLE : View.GONE);
            v.findViewById(R.id.fragm_maker_key_resend_button).setOnClickListener(new DetailActionClickListener(this, 4));
        }

        // ダウンロード管理からダウンロードIDを取得し、ダウンロード中の場合は進捗バーを表示する
        int downloadId = downloadClient.getCurrentDownloadId(appInfo.getProductId(), false, getDownloadRequestListener());
        if (downloadId != 0) {
            showDownloadArea(true);
            getActivity().findViewById(R.id.frgm_detail_bt_cancel).setOnClickListener(
                    view -> cancelDownload(downloadId));

            // 監視ファイルリストをクリアしてから生成する
            mObserver.mFiles.clear();
            mObserver.addMonitorFile(downloadId, (ProgressBar) getView().findViewById(R.id.frgm_detail_progress));
        } else {
            showDownloadArea(false);
        }

        // ゾンビファイル対応
        if (appInfo != null && !CommonUtil.isEmpty(appInfo.getContentId()) && appUtil != null) {
            String contentId = appInfo.getContentId();
            // When no download id is stored for the content and the status is 11, a leftover file
            // at the full download path is deleted, so an installed title does not keep its
            // downloaded package.
            if (appContext == null || CommonUtil.isEmpty(contentId) || ApplicationUtil.getDownloadID(appContext, contentId) == 0) {
                if (getExecBtnStatus() == 11) {
                    File f = new File(ApplicationUtil.getDownloadFullFilePath(appContext, appInfo.getContentId()));
                    if (f.exists() && f.isFile()) {
                        f.delete();
                    }
                }
            }
        }
    }

    public final DownloadRequest.DownloadRequestListener getDownloadRequestListener() {
        // Paths are resolved when the listener is made, from the content id at that moment.
        String path = ApplicationUtil.getDownloadBaseDir(appContext);
        String file = ApplicationUtil.getDownloadFileName(appInfo.getContentId());
        String url = ApplicationUtil.getDownloadFullFilePath(appContext, appInfo.getContentId());
        // A finished download goes to the installer; a failed one leaves no partial file. Either
        // way the buttons come back.
        return new DownloadRequest.DownloadRequestListener() {
            @Override
            public void downloadSuccess(DownloadRequest request) {
                // Views and the installer are touched only while attached; the failure branch
                // below deletes the file whether or not the fragment is attached.
                if (isAdded()) {
                    showDownloadArea(false);
                    updateView();
                    startActivity(ApplicationUtil.getInstallIntent(appContext, url));
                }
            }

            @Override
            public void downloadFailed(DownloadRequest request) {
                new File(path, file).delete();
                if (isAdded()) {
                    showDownloadArea(false);
                    updateView();
                }
            }
        };
    }

    /**
     * Cancels the running download with this id; its notification goes with it.
     */
    public final void cancelDownload(int downloadId) {
        // Hiding the progress box after the cancel brings back the exec buttons and dismisses any
        // loading dialog.
        downloadClient.cancel(downloadId);
        showDownloadArea(false);
    }

    /**
     * ダウンロード待機領域の表示
     *
     * @param show
     */
    public final void showDownloadArea(final boolean show) {

        // The progress box and the exec box are always shown opposite each other.
        int visibility = show ? View.VISIBLE : View.GONE;

        getView().findViewById(R.id.frgm_detail_progressbox).setVisibility(visibility);
        visibility = show ? View.GONE : View.VISIBLE;
        getView().findViewById(R.id.fragm_detail_execbox).setVisibility(visibility);

        // Hiding also dismisses the loading dialog, so every path that ends a download clears the
        // spinner too.
        if (!show) {
            dismissProgressDialog();
        }
    }

    // メッセージをトースト表示する（未指定時はシステムエラー）
    public final void showMsg(final String msg) {
        // A null or empty msg falls back to the system error text only while attached; when
        // detached, nothing is shown.
        String newMsg = msg;
        if (CommonUtil.isEmpty(newMsg)) {
            if(isAdded()){
                newMsg = getString(R.string.msg_error_system);
            }
        }
        if (CommonUtil.isEmpty(newMsg)) {
            return;
        }
        // The application context lets the toast still appear after setFailView finishes the
        // Activity.
        Toast.makeText(appContext, newMsg, Toast.LENGTH_SHORT).show();
    }

    public final void createArticleView(String type, int id, final List<ArticleEntity> list) {
        // Builds one ArticleLayout from the list and type name, tagged with app type 2, the title
        // name and the content id, and appends it to the container with that id.
        final ViewGroup publisherBase = (ViewGroup) getActivity().findViewById(id);
        ArticleLayout linkArrArticle = new ArticleLayout(getActivity().getApplicationContext(), true);
        linkArrArticle.articles = list;
        linkArrArticle.articleName = type;
        linkArrArticle.appType = "2";
        linkArrArticle.appTitle = appInfo.getAppName();
        linkArrArticle.appId = appInfo.getContentId();
        linkArrArticle.createArticleView();
        publisherBase.addView(linkArrArticle);
    }

    /**
     * Built with the instance using code 1, so it already exists before onCreate runs.
     */
    public final MakerKeyResendListener mMakerKeyResendDialogListener = new MakerKeyResendListener(this, 1);

    public String fromLocation;

    @Override
    public final void onStop() {
        super.onStop();
        if (mRequestQueue != null) {
            // Cancels only requests tagged with this fragment object in the fragment's own queue;
            // the point helper's queue is not touched.
            mRequestQueue.cancelAll(this);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (mRequestQueue != null) {
            // Stopping the queue after the cancel in onStop means no response from it reaches a
            // destroyed fragment.
            mRequestQueue.stop();
        }

        // A non-null observer implies appInfo was set with a content id, which is why appInfo is
        // dereferenced here without a check; the current download stops being monitored before the
        // observer stops watching.
        if (mObserver != null) {
            // ダウンロードリスト
            int downloadId = downloadClient.getCurrentDownloadId(appInfo.getProductId(), false, null);
            if (downloadId != 0) {
                // 監視をやめる
                mObserver.removeMonitorFile(downloadId);
            }

            mObserver.stopWatching();
        }
    }
}
