/*
 * Runs after login to check, through an authenticated request, whether the logged-in user is a
 * comeback user, and reports the result as ad SDK events. run() reads the login state, access
 * token and exploit id from AuthAgent and sends them through IsComebackUserConnection. The shared
 * requestCallback handles the reply: a reply flagged as an event with data queues a login event on
 * the SDK executor, and a comeback event as well for comeback users. Request errors and exceptions
 * inside the reply handling are dropped silently.
 */
package com.galratix.app.store.task;

import android.content.Context;

import com.galratix.app.connection.DmmApiError;
import com.galratix.app.connection.DmmListener;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.connection.IsComebackUserConnection;
import com.galratix.app.store.dmp.AiADSdkBuilder;
import com.galratix.app.store.dmp.impl.AiADSdkForProduction;
import com.galratix.app.store.entity.connection.IsComebackUserEntity;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zaltavik.AIADSDK;
import com.zaltavik.LoginEventRunnable;
import com.zaltavik.ComebackEventRunnable;

import java.util.HashMap;

public final class AfterLoginTask implements Runnable {

    public final Context context;
    /**
     * Held as a field so one listener handles each reply of this task; onResponse expects the
     * reply object to be an IsComebackUserEntity.
     */
    public final DmmListener requestCallback = new DmmListener() {

        // API errors are ignored, so no event is sent.
        @Override
        public void onErrorResponse(DmmApiError error) {
        }

        @Override
        public void onResponse(Object object) {
            IsComebackUserEntity entity = (IsComebackUserEntity) object;

            try {
                // Both the event flag and a non-null data block are required, so a reply with
                // event false sends nothing even for a comeback user.
                if (entity.getEvent() && entity.getData() != null) {
                    String dmmGamesId = entity.getData().getDmmGamesId();
                    // SDK未初期化時は送信しない
                    AiADSdkForProduction aiAdSdk = AiADSdkBuilder.sAiADSdkInstance;
                    if (aiAdSdk == null) {
                        return;
                    }
                    // Events go to the SDK's executor rather than running on the response thread,
                    // and the login event is submitted before any comeback event.
                    AIADSDK.sExecutor.execute(new LoginEventRunnable(dmmGamesId));
                    if (entity.getData().isComebackUser()) {
                        AIADSDK.sExecutor.execute(new ComebackEventRunnable(dmmGamesId));
                    }
                }
            } catch (Exception ignore) {
            }

        }
    };

    public AfterLoginTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // When not logged in, no request is made and the callbacks never fire.
        AuthAgent authAgent = AuthAgent.getInstance(this.context);
        // ログイン状態を検査する
        if (!authAgent.isLoggedIn()) {
            return;
        } else {
            String accessToken = AuthAgent.getAccessToken();
            String exploitId = AuthAgent.getExploitId();

            // パラメータ
            HashMap<String, Object> params = new HashMap<>();
            params.put("exploit_id", exploitId);

            // エラーリスナ
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // エラー時は何もしない
                }
            };
            // Success goes to requestCallback and Volley failures go to the no-op errorListener;
            // the 0 and the two false flags are passed to connectSecure as they stand.
            new IsComebackUserConnection<>(context, params, requestCallback, errorListener).connectSecure(0, accessToken, false, false);
        }
    }
}
