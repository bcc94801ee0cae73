/*
 * Coupon card view. setData binds a CouponEntity and its context (activity, delegates, game info,
 * list position) to the card's child views, builds label chips and count texts, then calls
 * setCouponStatus to show the acquire, loading or acquired button. Tapping acquire logs an
 * analytics click and calls executeAcquire. executeAcquire takes a process-wide lock kept in
 * static fields, so only one card acquires at a time, shows Loading and hands off to
 * CouponUtil.acquireCoupon. Each status is also written into the adapter's mStatusMap under the
 * coupon id.
 */
package com.galratix.app.store.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galratix.app.store.R;
import com.galratix.app.store.adapter.recycler.CouponCardListAdapter;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.auth.CheckLoginCallback;
import com.galratix.app.store.analytics.FirebaseEvent;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.entity.connection.CouponEntity;
import com.galratix.app.store.entity.connection.PaidGameEntity;
import com.galratix.app.store.entity.connection.StoreGameEntity;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.util.CouponUtil;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Child views and the spinner animator are looked up in setData, not in the constructor, so
 * setCouponStatus and executeAcquire must only run after setData.
 */
public class CouponCard extends LinearLayout {

    /**
     * 各種callback実装用interface
     */
    public interface CouponAcquireDelegate {

        /**
         * 未ログイン
         *
         * @param cc 対象カード
         */
        void onCouponRequireLogin(CouponCard cc);

        /**
         * プロフィール未登録
         *
         * @param cc 対象カード
         */
        void onCouponRequireProfileRegistration(CouponCard cc);

        /**
         * エラー
         *
         * @param errorType エラー種別
         */
        void onCouponAcquireError(int errorType);
    }

    /**
     * ステータス
     */
    public enum CouponStatus {
        /**
         * 獲得可能
         */
        Acquirable,
        /**
         * 獲得済み
         */
        Acquired,
        /**
         * 使用不可
         */
        AcquiredUnusable,
        /**
         * 獲得不可
         */
        NotAcquirable,
        /**
         * ロード中
         */
        Loading,
    }

    /**
     * Used for inflating labels, creating a fallback image loader, getting the AuthAgent and
     * starting the detail-link activity.
     */
    public final Context mContext;

    /**
     * May be null; sendAnalyticsClickEvent then sends an empty screen location.
     */
    public BaseActivity mActivity;

    public NetworkImageView mImage;
    public TextView mTitle;
    public ViewGroup mAcquireButton;
    public ViewGroup mAlreadyAcquiredButton;
    public ImageView mAcquireButtonLoading;
    /**
     * Rebuilt on each setData call. setCouponStatus starts it for Loading and ends it for every
     * other state.
     */
    public ObjectAnimator mAcquireButtonLoadingAnimator;
    public TextView mDateText;
    public TextView mGlobalUseCountText;
    public FlexboxLayout mLabelList;
    /**
     * Tapping it logs a detail click and opens the coupon's transition URL when that URL passes
     * the scheme check.
     */
    public ViewGroup mDetailPageTapArea;

    /** status管理用 */
    public CouponCardListAdapter mStatusChangeDelegate;
    /** 画面制御用 */
    public CouponAcquireDelegate mAcquireDelegate;
    /** 取得データ */
    public CouponEntity mCoupon;

    // google analytics
    /** googleAnalytics site_type用 */
    public boolean mIsAdult;
    /** googleAnalytics product_type用 */
    public boolean mIsAndroidApp;
    /** googleAnalytics product_type用 */
    public boolean mIsPaid;
    /** googleAnalytics target用 */
    public String mAppTitle;
    /** googleAnalytics target_place用 */
    public int mOrderInList;

    // アプリ全体で通してCardのステータスが同時に変更されないようにするロック
    /** ロック時のシステム時間 */
    public static Long sLockTimeStamp;
    /** ロック中フラグ */
    public static boolean sIsLocked = false;

    public CouponCard(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
    }

    /**
     * ロック解除
     */
    public static void release() {
        // Clears both static lock fields. executeAcquire calls it when the lock is at least 5000
        // ms old, and it is public so it can also be called from outside this class.
        sLockTimeStamp = null;
        sIsLocked = false;
    }

    /**
     * ステータス変更
     *
     * @param status ステータス
     */
    public final void setCouponStatus(CouponStatus status) {

        // nullだったらステータスを自動で設定する
        if (status == null) {
            // An acquired coupon becomes AcquiredUnusable if its remaining count is 0 or less,
            // otherwise Acquired; any other coupon becomes NotAcquirable or Acquirable by the same
            // test. A null count passes as unlimited, so a not-acquired coupon with null is
            // Acquirable and with 0 is NotAcquirable. Loading is never derived and only comes in
            // explicitly.
            if (mCoupon.getAcquireStatus().equals("acquired")) {
                if (mCoupon.getRemainedCount() != null && mCoupon.getRemainedCount() <= 0) {
                    status = CouponStatus.AcquiredUnusable;
                } else {
                    status = CouponStatus.Acquired;
                }
            } else {
                if (mCoupon.getRemainedCount() != null && mCoupon.getRemainedCount() <= 0) {
                    status = CouponStatus.NotAcquirable;
                } else {
                    status = CouponStatus.Acquirable;
                }
            }
        }

        // Each branch sets the visibility of all three button views, so a card can move from any
        // state to any other.
        switch (status) {
            case Acquirable:
                mAcquireButton.setVisibility(View.VISIBLE);
                mAcquireButton.setAlpha(1.0f);
                mAcquireButtonLoading.setVisibility(View.GONE);
                // Ending here stops a rotation left running by an earlier Loading state.
                mAcquireButtonLoadingAnimator.end();
                mAlreadyAcquiredButton.setVisibility(View.GONE);
                // 有効状態で取得ボタンが押されたら取得処理を行う
                mAcquireButton.setEnabled(true);
                mAcquireButton.setClickable(true);
                mAcquireButton.setFocusable(true);
                // A new listener is attached each time the card enters Acquirable, replacing the
                // previous one.
                mAcquireButton.setOnClickListener(v -> {
                    sendAnalyticsClickEvent("APPSTORE_coupon_acquire_click");

                    executeAcquire();
                });
                break;
            case Loading:
                // Only visibility changes here; the button keeps its enabled state and listener.
                mAcquireButton.setVisibility(View.GONE);
                mAcquireButtonLoading.setVisibility(View.VISIBLE);
                mAcquireButtonLoadingAnimator.start();
                mAlreadyAcquiredButton.setVisibility(View.GONE);
                break;
            case NotAcquirable:
                mAlreadyAcquiredButton.setVisibility(View.GONE);
                mAcquireButtonLoading.setVisibility(View.GONE);
                mAcquireButtonLoadingAnimator.end();
                mAcquireButton.setVisibility(View.VISIBLE);
                // The button stays visible but dimmed and disabled; a disabled view does not
                // deliver clicks to the listener still attached.
                mAcquireButton.setAlpha(0.3f);
                mAcquireButton.setEnabled(false);
                // Overwrites the end date that setData wrote with the count-zero text and clears
                // the remaining-count line.
                mDateText.setText(R.string.coupon_card_global_use_count_zero);
                mDateText.setTextColor(getResources().getColor(R.color.coupon_card_text_main));
                mGlobalUseCountText.setText("");
                break;
            case AcquiredUnusable:
                mAcquireButton.setVisibility(View.GONE);
                mAcquireButtonLoading.setVisibility(View.GONE);
                mAcquireButtonLoadingAnimator.end();
                mAlreadyAcquiredButton.setVisibility(View.VISIBLE);
                mAlreadyAcquiredButton.setAlpha(0.3f);
                mDateText.setText(R.string.coupon_card_global_use_count_zero);
                mDateText.setTextColor(getResources().getColor(R.color.coupon_card_text_main));
                mGlobalUseCountText.setText("");
                break;
            case Acquired:
            default:
                mAcquireButton.setVisibility(View.GONE);
                mAcquireButtonLoading.setVisibility(View.GONE);
                mAcquireButtonLoadingAnimator.end();
                mAlreadyAcquiredButton.setVisibility(View.VISIBLE);
                // Alpha goes back to 1.0 because the same view may have been dimmed by an earlier
                // AcquiredUnusable.
                mAlreadyAcquiredButton.setAlpha(1.0f);
                break;
        }

        // 画面管理側に登録
        if (mStatusChangeDelegate != null) {
            // The stored status is the final, possibly derived one, so the adapter never gets
            // null; Loading is recorded too.
            String couponId = mCoupon.getCouponId();
            mStatusChangeDelegate.mStatusMap.put(couponId, status);
        }
    }

    /**
     * 取得実行
     */
    public final void executeAcquire() {

        // Check and set run under the class monitor, so two cards tapped at once cannot both find
        // the lock free. A lock 5000 ms old or more is dropped first: locked at t=1000, a tap at
        // t=5999 returns, while one at t=6000 proceeds.
        synchronized (CouponCard.class) {
            // 一定時間経過したロックは解除する
            Long timeStamp = System.currentTimeMillis();
            if (sLockTimeStamp != null && timeStamp - sLockTimeStamp >= 5000) {
                release();
            }
            // A blocked tap returns quietly, leaving this card's status unchanged and reporting
            // nothing.
            if (sIsLocked) { // ロック中は即抜け
                return;
            }

            sLockTimeStamp = timeStamp;
            sIsLocked = true; // 他Cardの取得処理を抑止する
        }

        // Runs outside the synchronized block, so the status change and the acquire call do not
        // hold the class monitor.
        setCouponStatus(CouponStatus.Loading);
        AuthAgent agent = AuthAgent.getInstance(mContext);
        CheckLoginCallback onLoginCompleted = new CheckLoginCallback(this, 22);
        // 取得実行
        CouponUtil.acquireCoupon(mContext, agent, mCoupon.getCouponId(), onLoginCompleted, 2);
    }

    /**
     * ga送信
     *
     * @param category イベント種別
     */
    public final void sendAnalyticsClickEvent(String category) {
        AnalyticsSettingMap target = new AnalyticsSettingMap();
        // The coupon id goes in the extra map, apart from the app title and app id passed as
        // separate arguments.
        target.put("target", mCoupon.getCouponId());

        String eventCategory = category;

        String siteType = FirebaseEvent.getSiteType(mIsAdult);
        String productType = FirebaseEvent.getProductType(mIsAndroidApp, mIsPaid);
        String target2 = mAppTitle;
        // App id from the coupon as text, e.g. 123 becomes "123".
        String targetId = Integer.toString(mCoupon.getAppId());
        String paidType = FirebaseEvent.getPriceType(mIsPaid, false);

        //  googleアナリティクスのクリックイベント送信
        String targetSearchWord = "";
        // Without an activity the location stays an empty string.
        if (mActivity != null) {
            targetSearchWord = mActivity.mScreenLocation;
        }

        FirebaseEvent.sendClick(
                eventCategory,
                siteType,
                "",
                productType,
                target2,
                targetId,
                paidType,
                mOrderInList,
                targetSearchWord,
                target);
    }

    /**
     * view setup
     *
     * @param activity   グーグルアナリティクス用
     * @param couponData データ
     * @param presenter1 取得処理の通知先
     * @param presenter2 ステータス管理用
     * @param imgCache   使いまわし用
     * @param status     表示ステータス
     * @param game       アプリ名表示用
     */
    public final void setData(
            BaseActivity activity,
            CouponEntity couponData,
            CouponAcquireDelegate presenter1,
            CouponCardListAdapter presenter2,
            ImageLoader imgCache,
            CouponStatus status, // 表示ステータス
            StoreGameEntity game,
            PaidGameEntity paidGame,
            int orderInList // アプリ一覧での位置
    ) {
        Context context = mContext;
        mActivity = activity;

        // googleAnalytics flag切替
        mIsAdult = false;
        if (couponData.getSite() != null) {
            mIsAdult = couponData.getSite().equals("adult");
        }
        // game wins when both are given: app type "0" marks an Android app. A paid game is never
        // counted as an Android app, and with neither the card counts as a free Android app with
        // an empty title.
        if (game != null) {
            mIsAndroidApp = game.getAppType().equals("0");
            mIsPaid = false;
            mAppTitle = game.getAppName();
        } else if (paidGame != null) {
            mIsAndroidApp = false;
            mIsPaid = true;
            mAppTitle = paidGame.getAppName();
        } else {
            mIsAndroidApp = true;
            mIsPaid = false;
            mAppTitle = "";
        }

        // アプリ一覧での順位
        mOrderInList = orderInList;


        mAcquireDelegate = presenter1;
        mStatusChangeDelegate = presenter2;
        mCoupon = couponData;

        // Looks up children of the card's own inflated layout, so that XML must already be in
        // place; the references are refreshed on every call.
        mImage = (NetworkImageView) findViewById(R.id.coupon_card_img);
        mTitle = (TextView) findViewById(R.id.coupon_card_title);
        mAcquireButton = (ViewGroup) findViewById(R.id.coupon_card_button);
        mAlreadyAcquiredButton = (ViewGroup) findViewById(R.id.coupon_card_button_already_acquired);
        mAcquireButtonLoading = (ImageView) findViewById(R.id.coupon_card_button_loading);
        mDateText = (TextView) findViewById(R.id.coupon_card_date_text);
        mGlobalUseCountText = (TextView) findViewById(R.id.coupon_card_global_use_count_text);
        mLabelList = (FlexboxLayout) findViewById(R.id.coupon_card_label_list);
        mDetailPageTapArea = (ViewGroup) findViewById(R.id.coupon_card_detail_page_tap_area);

        // loading
        mAcquireButtonLoadingAnimator = ObjectAnimator.ofFloat(mAcquireButtonLoading, "rotation", 0, 360);
        mAcquireButtonLoadingAnimator.setDuration(1000); // X[ms]で一周。Xを変えればよいぞ
        mAcquireButtonLoadingAnimator.setRepeatCount(Animation.INFINITE);
        mAcquireButtonLoadingAnimator.setInterpolator(new LinearInterpolator());

        // A shared loader is reused when passed; otherwise a new one is made for this card.
        imgCache = imgCache != null ? imgCache : CommonUtil.createImageLoader(context);
        mImage.setImageUrl(mCoupon.getImageUrl(), imgCache);

        LayoutInflater inflater = LayoutInflater.from(context);

        // ラベル適用
        mLabelList.removeAllViews();
        // The label list is emptied just before, so rebinding does not stack old labels; a null
        // label list leaves it empty.
        List<CouponEntity.Label> labelList = mCoupon.getLabels();
        if (labelList != null) {
            for (CouponEntity.Label label : labelList) {
                TextView tv;

                // Only the six known ids produce a view; any other id yields null and is skipped.
                // Each layout's root must be a LabelTextView for the cast.
                switch (label.getId()) {
                    case "PremiumOnly":
                        tv = (LabelTextView) inflater.inflate(R.layout.parts_label_coupon_card_premium, mLabelList, false);
                        tv.setText(R.string.coupon_card_dmm_premium_limit);
                        break;
                    case "NewArrival":
                        tv = (LabelTextView) inflater.inflate(R.layout.parts_label_coupon_card_new_arrival, mLabelList, false);
                        tv.setText(R.string.coupon_card_new_arrival);
                        break;
                    case "LimitedNumberOfTimesRemaining":
                    case "LimitedNumberOfTimes":
                        tv = (LabelTextView) inflater.inflate(R.layout.parts_label_coupon_card_default, mLabelList, false);

                        // 初期設定
                        String formatString = getResources().getString(R.string.coupon_card_limit_per_user_text_format);
                        // The per-user limit is the default; the Remaining variant switches both
                        // the format and the number to the remaining per-user count.
                        int embedNumber = mCoupon.getUseLimitPerUser();
                        // 変更項目
                        if (label.getId().equals("LimitedNumberOfTimesRemaining")) {
                            formatString = getResources().getString(R.string.coupon_card_remained_per_user_text_format);
                            embedNumber = mCoupon.getRemainedCountPerUser();
                        }

                        // Colors only the digits: the span starts where "%d" sits in the format
                        // and spans the number's digit count. For example "Left: %d" with 12 gives
                        // "Left: 12" with a span from 6 to 8. The format needs "%d" and no earlier
                        // specifier that shifts its position.
                        int i = formatString.indexOf("%d");
                        int textLength = Integer.toString(embedNumber).length(); // 色つける箇所の文字数取得
                        String text = String.format(formatString, embedNumber); // 文章作成
                        SpannableString str = new SpannableString(text);
                        int color = getResources().getColor(R.color.coupon_card_text_attention); // 違う色にする
                        str.setSpan(new ForegroundColorSpan(color), i, i + textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 色替え箇所設定

                        tv.setText(str);
                        break;
                    case "UnlimitedNumberOfTimes":
                        tv = (LabelTextView) inflater.inflate(R.layout.parts_label_coupon_card_default, mLabelList, false);
                        tv.setText(getResources().getString(R.string.coupon_card_limit_per_user_no_limit));
                        break;
                    case "AlmostEnd":
                        tv = (LabelTextView) inflater.inflate(R.layout.parts_label_coupon_card_attention, mLabelList, false);
                        tv.setText(getResources().getString(R.string.coupon_card_nearing_end));
                        break;
                    default:
                        tv = null;
                        break;
                }

                if (tv != null) {
                    mLabelList.addView(tv);
                }
            }
        }

        mTitle.setText(mCoupon.getTitle());

        // 各種クーポン情報設定
        mDateText.setText(String.format(getResources().getString(R.string.coupon_card_date_text_format), mCoupon.getEndAtString()));
        if (mCoupon.isNearingEnd()) {
            mDateText.setTextColor(getResources().getColor(R.color.coupon_card_text_attention));
        } else {
            mDateText.setTextColor(getResources().getColor(R.color.coupon_card_text_main));
        }

        // Only a positive remaining count is shown, highlighted the same way as the labels; null
        // or 0 clears the line.
        if (mCoupon.getRemainedCount() != null && mCoupon.getRemainedCount() > 0) { // 最大数ありの場合は表示
            String formatString = getResources().getString(R.string.coupon_card_global_use_count_text_format);
            int i = formatString.indexOf("%d");
            int textLength = Integer.toString(mCoupon.getRemainedCount()).length(); // 色つける箇所の文字数取得
            String text = String.format(formatString, mCoupon.getRemainedCount()); // 文章作成
            SpannableString str = new SpannableString(text);
            int color = getResources().getColor(R.color.coupon_card_text_attention); // 違う色にする
            str.setSpan(new ForegroundColorSpan(color), i, i + textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 色替え箇所設定
            mGlobalUseCountText.setText(str);
        } else {
            mGlobalUseCountText.setText("");
        }

        // Applied after all text is set, since the NotAcquirable and AcquiredUnusable branches
        // overwrite the date and count lines; null derives the status from the coupon.
        setCouponStatus(status);

        // 詳細ページタップ箇所設定
        mDetailPageTapArea.setOnClickListener(v -> {
            sendAnalyticsClickEvent("APPSTORE_coupon_detail_click");

            String transitionUrl = mCoupon.getTransitionUrl();
            // Opens only a non-empty URL that begins with http, https, ftp or file in any letter
            // case; otherwise the tap only logs the event.
            if (!CommonUtil.isEmpty(transitionUrl)
                    && Pattern.compile("^(http|https?|ftp|file)", Pattern.CASE_INSENSITIVE).matcher(transitionUrl).find()) {
                Uri uri = Uri.parse(mCoupon.getTransitionUrl());

                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                i = CommonUtil.convertImplicitIntentToExplicitIntent(mContext, i);
                mContext.startActivity(i);
            }

        });

        findViewById(R.id.coupon_card_inner_layout).setVisibility(View.VISIBLE); // 設定完了後に表示する
    }
}
