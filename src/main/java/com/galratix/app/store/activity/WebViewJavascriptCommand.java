/*
 * Runs one JavaScript bridge command for a host screen, chosen by classId at construction. The
 * bridge passes execute a Map of parameters, of which only "user_id" is read. A non-empty id is
 * queued on AIADSDK's executor, and then the host's WebView history is cleared. Every change to
 * views goes through runOnUiThread rather than running on the calling thread.
 */
package com.galratix.app.store.activity;

import com.zaltavik.AIADSDK;
import com.zaltavik.BootOrSignUpRunnable;
import com.galratix.app.store.activity.interfaces.JavascriptInterfaceCommand;
import com.galratix.app.store.base.BaseFragmentActivity;
import com.galratix.app.store.util.CommonUtil;

import java.util.Map;

/**
 * JavascriptInterfaceから呼び出されるコマンドの実行クラス.
 */
public final class WebViewJavascriptCommand implements JavascriptInterfaceCommand {
    /**
     * classId 判別用フィールド
     **/
    public final int classId;

    /**
     * クラスごとのhostを保持
     */
    public final BaseFragmentActivity host;

    /**
     * @param host host activity.
     * @param classId order to determine which kind of command to execute.
     */
    public WebViewJavascriptCommand(BaseFragmentActivity host, int classId) {
        this.classId = classId;
        this.host = host;
    }


    /**
     * classId selects the command: 0 (close) finishes the screen on the UI thread, 1 (setUserId)
     * passes the user id on and then clears the WebView's history, so Back does not return to the
     * sign-up form; other values do the same as 1 for a WithNavigateWebViewActivity host and fail
     * the cast otherwise.
     */
    public final void execute(Map param) {
        switch (classId) {
            case 0 : {
                // runOnUiThread posts finish, or runs it at once if the caller is already on the
                // UI thread.
                host.runOnUiThread(host::finish);
                break;
            }
            case 1 : {
                // param is a raw Map, so keys other than user_id are ignored and a missing key
                // gives null.
                Object id = param.get("user_id");
                // An absent or empty user_id is treated as no id, so nothing is passed to AIADSDK.
                String userId = (id == null || CommonUtil.isEmpty(id.toString())) ? null : id.toString();
                // A non-string value is used through toString, so Integer 12345 becomes "12345".
                // The SDK runnable runs on its executor, and execute does not wait for it.
                if (userId != null) {
                    //userID引き渡し処理
                    AIADSDK.sExecutor.execute(new BootOrSignUpRunnable(userId, 1));
                }
                // Failures while posting to the UI thread are only printed, so the command never
                // throws back into the JavaScript bridge.
                try {
                    // The cast and the field read happen when the method reference is built,
                    // before anything is posted. A host that is not a WebViewActivity, or a null
                    // webView, therefore throws here and lands in the catch.
                    host.runOnUiThread
                            (((WebViewActivity) host).webView::clearHistory);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                break;
            }
            default: {
                Object id = param.get("user_id");
                String userId = (id == null || CommonUtil.isEmpty(id.toString())) ? null : id.toString();
                if (userId != null) {
                    //userID引き渡し処理
                    AIADSDK.sExecutor.execute(new BootOrSignUpRunnable(userId, 1));
                }
                try {
                    // Same as case 1, but the cast is to WithNavigateWebViewActivity and clears
                    // its mWebView.
                    host.runOnUiThread
                            (((WithNavigateWebViewActivity) host).mWebView::clearHistory);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                break;
            }
        }
    }

}
