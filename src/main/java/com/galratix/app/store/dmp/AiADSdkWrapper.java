/*
 * Routes startup and sign-up events to the SDK through a static delegate chosen once when the
 * class loads. The production-release delegate forwards each call to the SDK, while the delegate
 * for other builds only builds a message string and makes no SDK call. Both boot methods ask
 * getFirstBootPageUrl whether this is the first start. That method also records the first start in
 * shared preferences, so only the first call after install sees a URL and sends id 1109; later
 * calls send 1110.
 */
package com.galratix.app.store.dmp;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltavik.AIADSDK;
import com.galratix.app.store.admage.FirstBootPageUrlCreator;
import com.galratix.app.store.analytics.DmmGameStoreAnalytics;
import com.galratix.app.store.util.CommonUtil;

/**
 * AiAD SDKに対するwrapperクラス。<br>
 * 本番リリース時のみSDKを呼び出し、それ以外はdry runとして何もしない。<br>
 * <br>
 * 送出Id <br>
 * 1109 : 初回起動時 <br>
 * 1110 : 通常起動時 <br>
 * 1111 : 会員登録時 <br>
 */
public class AiADSdkWrapper {
    /**
     * Assigned only in the static block, once in each branch, so it is never null when the public
     * methods run.
     */
    private static AiADSdkWrapperBase sAiADSdkWrapper;

    private interface AiADSdkWrapperBase {
        void init(Context context);
        void boot(long id);
        void boot(long id,String scheme);
        void signUp(String memberId);
    }

    static {
        // Checked once at class load, so the chosen delegate stays fixed for the life of the
        // process.
        if (CommonUtil.isProductionRelease()) {
            sAiADSdkWrapper = new AiADSdkWrapperForProductionRelease();
        } else {
            sAiADSdkWrapper = new AiADSdkWrapperBase() {
                @Override
                public void init(Context context) {
                }

                @Override
                public void boot(long id) {
                    String message = "CALL boot(dry run), Id = \"" + id + "\"";
                }

                @Override
                public void boot(long id, String scheme) {
                    String message = "CALL boot(dry run), Id = \"" + id + "\", scheme = \", Scheme = \"" + scheme + "\"";
                }

                @Override
                public void signUp(String memberId) {
                    String AIADSDKMessage = "CALL signUp(dry run) , memberId : " + memberId;
                }
            };
        }
    }


    /**
     *
     * 初回起動時のみに、ブラウザで表示するURLを取得する。
     *
     * @param context
     * @return 初回起動時はURL、それ以外はnull
     */
    private static String getFirstBootPageUrl(Context context) {
        String url = null;

        // The preference file and the key inside it share the same name.
        SharedPreferences pref = context.getSharedPreferences("IsFirstStartKey", Context.MODE_PRIVATE);

        // 初回起動時は(true:getBoolean(String key, boolean defValue))
        Boolean isFirstStart = pref.getBoolean("IsFirstStartKey", true);
        // An absent key defaults to true, which marks a first start. Once false is stored, every
        // later call returns null, including a second boot call in the same session.
        if (isFirstStart) {
            // インストールしたことを解析タグに送信
            DmmGameStoreAnalytics.sendView("Installed");

            // 以降再起動時は(false)
            pref.edit().putBoolean("IsFirstStartKey", false).commit();

            url = String.format("http://www.gamestore.%s/app/-/appstore/guide/", "example");
        }

        return url;
    }


    /**
     * 初期化処理.
     *
     * @param context アプリケーションコンテキスト
     */
    public static void initialize(Context context) {
        sAiADSdkWrapper.init(context);
    }

    /**
     * 起動イベントを送出する。初回起動時はId : 1109、それ以外はId : 1110 .
     * @param context アプリケーションコンテキスト
     */
    public static void boot(Context context) {
        String firstBootPageUrl = getFirstBootPageUrl(context);
        // Example: on a fresh install the key is absent, so a URL comes back and id 1109 is sent
        // with the page URL built from it; on the next launch null comes back and 1110 is sent
        // alone.
        if (firstBootPageUrl == null) {
            sAiADSdkWrapper.boot(1110);
        } else {
            sAiADSdkWrapper.boot(1109, FirstBootPageUrlCreator.createFirstBootPageUrlForAdmage(firstBootPageUrl, context));
        }
    }

    /**
     * 起動イベントを送出する。初回起動時はId : 1109、それ以外はschemeを付けてId : 1110 .
     * @param context アプリケーションコンテキスト
     * @param scheme アプリのschemeを指定
     */
    public static void boot(Context context, String scheme) {
        long id;
        String url;
        String firstBootPageUrl = getFirstBootPageUrl(context);
        // On later boots the scheme itself is sent as the second argument with 1110; on the first
        // boot the scheme is dropped in favour of the first-boot page URL.
        if (firstBootPageUrl == null) {
            id = 1110;
            url = scheme;
        } else {
            id = 1109;
            url = FirstBootPageUrlCreator.createFirstBootPageUrlForAdmage(firstBootPageUrl, context);
        }
        sAiADSdkWrapper.boot(id, url);
    }


    /**
     * 会員登録された際に送出される、Id : 1111
     * @param memberId 会員ID
     */
    public static void signUp(String memberId) {
        // The 1111 id is not set here; only the production delegate adds it.
        sAiADSdkWrapper.signUp(memberId);
    }


    /**
     * 本番リリース用の実装. <br>
     *
     */
    private static class AiADSdkWrapperForProductionRelease implements AiADSdkWrapperBase {

        @Override
        public void init(Context context) {
            AIADSDK.init(context);
        }

        @Override
        public void boot(long id) {
            AIADSDK.boot(id);
        }

        @Override
        public void boot(long id, String scheme) {
            AIADSDK.boot(id, scheme);
        }

        @Override
        public void signUp(String memberId) {
            // The sign-up id is fixed at 1111 and sent with the member id.
            AIADSDK.signUp(1111L, memberId);
        }
    }
}
