package com.galratix.app.store.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import com.galratix.app.store.activity.MainActivity;
import com.galratix.app.store.connection.GetVersionConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiError;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.GetVersionEntity;
import com.galratix.app.store.loginbonus.LoginBonusAgent;
import com.galratix.app.store.notification.fragment.DmmUpdateFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Lazily created singleton that checks the app version against the server and then moves on to
 * announcements or the login bonus.
 */
public final class NotificationController {
    /** シングルトンインスタンス */
    public static NotificationController INSTANCE = null;
    /** update通知した最新バージョン */
    public int mRemoteCurrentVersion;

    /**
     * singletonインスタンス取得
     * @return singletonインスタンス
     */
    public static NotificationController getInstance() {
        // The check and create are not synchronized, so getInstance is meant to be called from one
        // thread.
        if(INSTANCE == null) {
            INSTANCE = new NotificationController();
        }
        return INSTANCE;
    }

    /**
     * アプリのバージョンコード取得
     * @return バージョンコード(取得できなければ0)
     */
    private int getAppVersionCode(final Context context) {
        final PackageManager packageManager = context.getPackageManager();
        try {
            // If the package lookup fails, 0 is returned, which is lower than any positive remote
            // version and so triggers the update dialog.
            return packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The update check that follows the older store notice (DmmNotificationRequest and its dialog):
     * the version check of checkNotification, then the login bonus. app names the app checked
     * ("appstore", the one GetVersionConnection asks for).
     */
    public final void checkUpdate(final String app, final FragmentActivity activity) {
        checkNotification(activity, false);
    }

    /**
     * 通知チェック
     */
    public final void checkNotification(final FragmentActivity activity, boolean isUpdCheckBase) {
        // MainActivityからの呼び出しでは常にお知らせを確認する
        final boolean isCheckForAnnouncements = (((Object) activity) instanceof MainActivity) || isUpdCheckBase;
        final Context context = activity.getApplicationContext();
        final StoreWebApiListener<GetVersionEntity> listener = new StoreWebApiListener<GetVersionEntity>() {

            /**
             * {@inheritDoc}
             */
            @Override
            public void onResponse(final GetVersionEntity pResponse) {
                String apiVersion = pResponse.getApiVersion();
                SharedPreferences pref = context.getSharedPreferences("com.galratix.app.store.api.version.pref", Context.MODE_PRIVATE);
                // The API version is saved before any dialog decision, so it is stored even when
                // an update dialog is shown.
                pref.edit().putString("api_version", apiVersion).commit();

                /** 更新の確認を行う(alertがoutしていたらtrue) */
                boolean alertDialogOutFlg = false;
                final AnnouncementUtil announcementUtil = new AnnouncementUtil(activity);
                String updateMessage = pResponse.getMessage();
                int localVersion = 0;
                // parseInt throws on a missing or non-numeric version, which stops this handler
                // before any dialog or login bonus runs.
                int remoteVersion = Integer.parseInt(pResponse.getVersion());
                int remoteCurrentVersion = Integer.parseInt(pResponse.getCurrentVersion());
                String redirectUrl = pResponse.getRedirectUrl();
                localVersion = getAppVersionCode(activity);

                // 全体告知バージョン
                if (localVersion < remoteVersion) {
                    // 最新版のためupdate通知してお知らせダイアログを表示させない
                    DmmUpdateFragment.show(
                            activity.getSupportFragmentManager(),
                            updateMessage,
                            redirectUrl,
                            Boolean.TRUE);
                    alertDialogOutFlg = true;
                }
                else if (localVersion < remoteCurrentVersion) {
                    // 現時点の最新版ではないためupdate通知

                    // 設定された優先アップデートバージョンを取得(保存なければ現バージョン)
                    SharedPreferences updatePref = activity.getSharedPreferences(
                            "UpdatePrefName",
                            Context.MODE_PRIVATE
                    );
                    // If nothing is stored, this falls back to localVersion, which is already
                    // below remoteCurrentVersion, so the optional update dialog is shown.
                    int updatePrefVersion = updatePref.getInt("UpdatePrefKeyVersion", localVersion);

                    // 優先バージョンが最新版に追いついていれば、下記でお知らせを確認する
                    if(updatePrefVersion < remoteCurrentVersion) {
                        // 優先バージョンが最新版未ターゲットのため、update通知してお知らせダイアログを表示させない
                        // 通知した最新バージョンを保持
                        NotificationController.this.mRemoteCurrentVersion = remoteCurrentVersion;

                        // The optional update dialog (FALSE) still runs the login bonus, but skips
                        // announcements.
                        DmmUpdateFragment.show(
                                activity.getSupportFragmentManager(),
                                updateMessage,
                                redirectUrl,
                                Boolean.FALSE);
                        LoginBonusAgent.checkLoginBonus(activity);
                        alertDialogOutFlg = true;
                    }
                }

                // アラート未出力なら、お知らせ・期間限定の確認
                if (!alertDialogOutFlg) {
                    if (isCheckForAnnouncements) {
                        announcementUtil.getNoticeInfo();
                    } else {
                        LoginBonusAgent.checkLoginBonus(activity);
                    }
                }
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onErrorResponse(StoreWebApiError pError) {
                // When the version check fails, the flow continues as if no update were needed, so
                // announcements or the login bonus still run.
                if (isCheckForAnnouncements) {
                    new AnnouncementUtil(activity).getNoticeInfo();
                } else {
                    LoginBonusAgent.checkLoginBonus(activity);
                }
            }
        };
        // errorListener
        final Response.ErrorListener errorListener = new Response.ErrorListener() {

            /**
             * {@inheritDoc}
             */
            @Override
            public void onErrorResponse(VolleyError pError) {
                if (isCheckForAnnouncements) {
                    new AnnouncementUtil(activity).getNoticeInfo();
                } else {
                    LoginBonusAgent.checkLoginBonus(activity);
                }
            }
        };

        // 上記で作成したlistener,errorListenerをセットしてConnectionGetVersion(バージョン取得)クラスインスタンスを作成
        final GetVersionConnection connection
                = new GetVersionConnection(context, listener, errorListener);

        // 上記で作成したconnectionをGETリクエストしてバージョンを取得する
        connection.get(Boolean.FALSE, Boolean.FALSE, 0);
    }
}
