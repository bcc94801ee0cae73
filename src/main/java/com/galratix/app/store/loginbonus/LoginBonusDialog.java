/*
 * Shows a login-bonus dialog that the user can only close with its close button, built from one
 * LoginBonusEntity: a banner image or a title with end date, a grid of daily point stamps, the
 * daily reset time and an optional point expiry. onCreate calls loadContents, which rebuilds the
 * whole view each time it runs. The stamp adapter and the received-stamp count are built only on
 * the first call, and later calls reuse them. When the window gains focus, onWindowFocusChanged
 * uses that count to scroll the stamp sheet down toward the row of the newest received stamp.
 */
package com.galratix.app.store.loginbonus;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galratix.app.store.R;
import com.galratix.app.store.adapter.LoginBonusStampSheetAdapter;
import com.galratix.app.store.entity.connection.LoginBonusEntity;
import com.galratix.app.store.util.ImageCacheLoader;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.ImageLoader;
import com.galratix.app.connection.DmmRequestHolder;
import com.galratix.app.store.util.CommonUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ログイン報酬のダイアログの表示や各イベントを処理するクラス
 *
 */
public final class LoginBonusDialog extends AlertDialog {
    /** コンテキスト */
    public final Context mContext;
    /** ログイン報酬情報 */
    public final LoginBonusEntity mLoginBonusInfo;
    /** 報酬アダプター */
    public LoginBonusStampSheetAdapter mAdapter = null;
    /** 受け取り済みの報酬のセル数 */
    public int mNewestReceivedItemCellNumber = 0;

    /**
     * The activity is kept as mContext for resources and image requests. info must be non-null,
     * because loadContents reads it without checks.
     */
    public LoginBonusDialog(FragmentActivity context, LoginBonusEntity info) {
        super(context);

        mLoginBonusInfo = info;
        mContext = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do not close the dialog, so the user leaves through the
        // close button's dismiss().
        setCancelable(false);

        // The first call builds the adapter and fills mNewestReceivedItemCellNumber, which the
        // focus handler later reads.
        loadContents();
    }

    /**
     * ダイアログの内容を表示する。<br>
     * アダプタはログイン報酬の情報から初回のみ生成し、その後はフィールドを使い回す。<br>
     * onConfigurationChanged() からも呼ばれる。
     */
    public final void loadContents() {
        // ベースのレイアウトをセット
        setContentView(R.layout.dialog_login_bonus);

        // 閉じるボタン設定
        findViewById(R.id.dialog_login_bonus_close_btn).setOnClickListener(v -> dismiss());

        // 表示する日時の形式を設定
        DateFormat defaultDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat displayDateFormat = new SimpleDateFormat("yyyy年M月d日H:mm");
        DateFormat defaultTimeFormat = new SimpleDateFormat("HH:mm:ss");
        // Server strings are parsed with the default* formats and shown with the display* ones;
        // for example, a reset time of "04:00:00" is displayed as "4:00".
        DateFormat displayTimeFormat = new SimpleDateFormat("H:mm");

        // ログイン報酬情報を取得
        LoginBonusEntity loginBonusInfo = mLoginBonusInfo;

        if (!CommonUtil.isEmpty(loginBonusInfo.getImageUrl())) {
            // 画像URLが設定されている場合はバナーに画像を設定する
            RequestQueue requestQueue = DmmRequestHolder.newRequestQueue(mContext);
            // maxMemory() is divided by 1024, so maxSize is the heap limit in kilobytes, and one
            // eighth of it is passed to ImageCacheLoader.
            int maxSize = (int) (Runtime.getRuntime().maxMemory() / 1024);
            ImageCacheLoader imageCache = new ImageCacheLoader(maxSize / 8, 0);
            ImageLoader imageLoader = new ImageLoader(requestQueue, imageCache);
            ((NetworkImageView) findViewById(R.id.login_bonus_dialog_banner_img)).setImageUrl(loginBonusInfo
                    .getImageUrl(), imageLoader);
            // 画像が登録されている場合、表示されない部分があるため画像ありの時用のレイアウトを表示
            findViewById(R.id.login_bonus_dialog_banner_container).setVisibility(View.VISIBLE);
        } else {
            // 画像が未設定時
            // タイトルと終了日時を設定して表示する
            ((TextView) findViewById(R.id.login_bonus_dialog_title_text)).setText(loginBonusInfo.getTitle());
            String endAt = "";
            try {
                // If getEndAt() is null or not in yyyy-MM-dd HH:mm:ss form, the exception is
                // swallowed and endAt stays empty, so the end-date text is shown with a blank
                // date.
                endAt = displayDateFormat.format(defaultDateFormat.parse(loginBonusInfo.getEndAt()));
            } catch (Exception e) {
                // 日付の解析時の Exception は無視
            }
            String endAtText = String.format(mContext.getString(R.string.login_bonus_end_at_text_format), endAt);

            ((TextView) findViewById(R.id.login_bonus_dialog_end_at_text)).setText(endAtText);
            // 画像なし時はタイトル部を表示
            findViewById(R.id.login_bonus_dialog_title_container).setVisibility(View.VISIBLE);
        }

        // ログイン報酬のアダプターを設定
        if (mAdapter == null) {
            // アダプター未生成時はアダプターを生成
            List<LoginBonusStampData> loginBonusStampData = new ArrayList<>();
            // Only items of type "dmm_point" become stamps. Other types add nothing to the grid or
            // to the received count.
            for (LoginBonusEntity.LoginBonusItem item : loginBonusInfo.getItemList()) {
                String type = item.getType();
                switch (type) {
                case "dmm_point":
                    // ダイアログに表示する報酬の文字列
                    int value = item.getValue();
                    String rewardText = String.format(mContext.getString(R.string.login_bonus_stamp_reward_format), value);
                    // 表示する画像
                    int rewardIconResId;
                    // Icons are chosen by value: 10 or more gives "many", 5–9 gives points_9, 2–4
                    // gives points_4, and anything below 2, including 0, gives points_1.
                    if (value >= 10) {
                        rewardIconResId = R.drawable.login_bonus_points_many;
                    } else if (value >= 5) {
                        rewardIconResId = R.drawable.login_bonus_points_9;
                    } else if (value >= 2) {
                        rewardIconResId = R.drawable.login_bonus_points_4;
                    } else {
                        rewardIconResId = R.drawable.login_bonus_points_1;
                    }
                    // リワード受け取り済み判定
                    boolean isReceived = loginBonusInfo.getCurrentDay() >= item.getDay();
                    // リワードアニメーション判定
                    boolean isPlayAnimation = loginBonusInfo.getCurrentDay() == item.getDay()
                            && loginBonusInfo.isGrant();
                    // セル位置
                    int cellNumber = item.getDay();
                    LoginBonusStampData stampData = new LoginBonusStampData();
                    stampData.day = cellNumber;
                    stampData.rewardText = rewardText;
                    stampData.rewardIconResId = rewardIconResId;
                    stampData.isReceived = isReceived;
                    stampData.isPlayAnimation = isPlayAnimation;
                    loginBonusStampData.add(stampData);
                    // The counter ends up as the number of received point stamps (3 in the example
                    // above). It only grows while the adapter is first built, so later reloads do
                    // not inflate it.
                    if (isReceived) {
                        mNewestReceivedItemCellNumber++;
                    }
                    break;
                default:
                    break;
                }
            }

            LoginBonusStampSheetAdapter adapter = new LoginBonusStampSheetAdapter(mContext, R.layout.card_login_bonus_stamp, loginBonusStampData);
            // The view-holder map and inflater are set on the adapter's public fields right after
            // construction, not through the constructor.
            adapter.mViewHolder = new HashMap<>();
            adapter.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mAdapter = adapter;
        }
        ((GridView) findViewById(R.id.login_bonus_dialog_stamp_sheet)).setAdapter(mAdapter);

        // リセット時刻を表示用のフォーマットに変換
        String resetTime = "";
        try {
            // A null or malformed reset time is swallowed like the end date, leaving the reset
            // text with an empty time.
            resetTime = displayTimeFormat.format(defaultTimeFormat.parse(loginBonusInfo.getLoginResetTime()));
        } catch (Exception e) {
            // 日付の解析時の Exception は無視
        }
        String resetText = String.format(mContext.getString(R.string.login_bonus_reset_text_format), resetTime);

        ((TextView) findViewById(R.id.login_bonus_dialog_reset_text)).setText(resetText);

        // ポイント有効期限の表示
        if (!CommonUtil.isEmpty(loginBonusInfo.getPointExpireAt())) {
            String expireAt = "";
            try {
                expireAt = displayDateFormat.format(defaultDateFormat.parse(loginBonusInfo.getPointExpireAt()));
            } catch (Exception e) {
                // 日付の解析時の Exception は無視
            }
            String expiryText = String.format(mContext.getString(R.string.login_bonus_point_expiry_format), expireAt);

            ((TextView) findViewById(R.id.login_bonus_dialog_point_expiry_text)).setText(expiryText);
            // The expiry line appears only when a non-empty expiry string exists. A parse failure
            // still shows it, but with an empty date.
            findViewById(R.id.login_bonus_dialog_point_expiry_text).setVisibility(View.VISIBLE);
        }

        // ダイアログの背景を透明にする
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // 初期表示処理は onCreate() で行う。
        // このメソッドを Override し、報酬一覧を mNewestReceivedItemCellNumber に該当する
        // スタンプの位置までスクロールする。
        // ScrollView や GridView は内容を表示する前に scrollTo() しても反映されない点に注意。
        if (hasFocus && (mNewestReceivedItemCellNumber > 0)) {
            // Scrolling is done here rather than in onCreate, because the grid and scroll view
            // ignore scrollTo() before their content is laid out.
            Context context = mContext;

            // GridView カラム数
            int stampSheetColumnCount = context.getResources().getInteger(R.integer.login_bonus_dialog_stamp_sheet_column_count);

            // GridView の1行分のセルの高さを取得する
            // GridView で Y 座標にオフセットをかけるときに使う
            int cellCount = (int) Math.ceil((float) mNewestReceivedItemCellNumber / stampSheetColumnCount);
            // The first item's tagged cell is used to measure one row's height, and that height is
            // assumed for every row.
            String tag = String.format("stamp_day_%d", mLoginBonusInfo.getItemList().get(0).getDay());
            GridView loginBonusDialogStampSheet = findViewById(R.id.login_bonus_dialog_stamp_sheet);
            View cell = loginBonusDialogStampSheet.findViewWithTag(tag);
            // If that cell is not laid out yet, there is no view with the tag, and this focus
            // change does not scroll.
            if (cell != null) {
                // With 7 received stamps and 4 columns, cellCount is ceil(7/4) = 2, so the scroll
                // is (2-1) * (cellHeight + spacing). That is one row plus one gap, which brings
                // the second row, holding the newest received stamp, up.
                int cellHeight = cell.getHeight();

                // GridView のセル間に隙間があるので考慮してスクロール量を計算、設定
                int scrollHeight = (cellCount - 1) * (cellHeight + context.getResources().getDimensionPixelSize(
                        R.dimen.login_bonus_dialog_stamp_sheet_spacing));
                ScrollView dialogScrollContainer = findViewById(R.id.login_bonus_dialog_scroll_container);
                dialogScrollContainer.scrollTo(0, scrollHeight);
            }
        }
    }
}
