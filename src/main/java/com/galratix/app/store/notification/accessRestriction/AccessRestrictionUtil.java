/*
 * Checks whether the app is under access restriction. checkAccessRestriction builds the
 * maintenance JSON URL once and caches it, together with the environment switch and the domain, in
 * the shared AccessRestrictionConnectData. It then starts an AccessRestrictionConnection whose
 * callback reports back to the listener activity. processAccessRestrictionResponse handles a
 * restriction result by opening the restriction dialog activity and closing the caller's
 * activities.
 */
package com.galratix.app.store.notification.accessRestriction;

import android.app.Activity;
import android.content.Intent;

import com.galratix.app.store.activity.AccessRestrictionDialogActivity;
import com.galratix.app.store.network.HttpClient;
import com.galratix.app.util.XmlParseUtil;

/**
 * アクセス制限関連を纏めたユーティリティクラス。
 */
public class AccessRestrictionUtil {

    /**
     * 接続クラスのインスタンスを実行します。
     *
     * @param listener リスナーを通知します。
     * @param <T> リスナーを設定します。
     */
    public static <T extends Activity & AccessRestrictionListener> void checkAccessRestriction(T listener) {
        AccessRestrictionConnectData data = AccessRestrictionConnectData.getInstance();

        try {
            // 接続に必要な情報を取得します。
            if (!data.getIsRead()) {
                String urlFormat = "https://%s/%s";
                String domain = "portal.example";
                String accessResUrl = "const/maintenance.json";

                // The environment switch comes from the setting.xml asset. Opening or parsing that
                // asset can throw, which lands in the catch below.
                data.setEnv((String) XmlParseUtil.getElements(listener.getApplicationContext().getResources().getAssets().open("setting.xml")).get("environment_switch"));
                data.setUrl(String.format(urlFormat, domain, accessResUrl));
                data.setDomain(domain);
                // The read flag is set only after every field is filled, so a failure partway
                // through repeats the whole setup on the next call.
                data.setIsRead(true);
            }

            String url = data.getUrl();
            String domain = data.getDomain();

            // HTTPクライアントの生成
            HttpClient client = new HttpClient(listener);

            AccessRestrictionConnection connection = new AccessRestrictionConnection(listener, url, domain);
            connection.connect(client, new AccessRestrictionConnectionCallback(listener));

        } catch (Exception e) {
            // Any exception, including one from connect, clears the cache flag so the next check
            // reloads. The listener is told there is no restriction rather than being left
            // waiting.
            data.setIsRead(false);
            listener.onAccessRestrictionNone();
        }
    }

    /**
     * アクセス制限のレスポンス処理
     *
     * @param listener アクセス制限リスナークラス
     * @param result 取得結果
     */
    public static <T extends Activity & AccessRestrictionListener> void processAccessRestrictionResponse(T listener, final AccessRestrictionModel result) {

        // アクセス制限ダイアログ画面へ遷移
        Intent intent = new Intent(listener, AccessRestrictionDialogActivity.class);
        intent.putExtra(AccessRestrictionDialogActivity.ACCESS_RESTRICTION_DATA, result);
        listener.startActivity(intent);
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity, so back cannot return past the restriction screen.
        listener.finishAffinity();
    }
}
