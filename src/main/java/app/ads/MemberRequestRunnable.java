/*
 * Sends a member event for one member id: kind 0 sends a sign-up, kind 1 a login, and any other
 * kind a comeback event. Each event is built by AdUtils.buildEventJson with a memberId parameter
 * and passed to the shared executor as an ApiRequest. SdkConfig.appContext must be set first.
 */
package app.ads;

import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class MemberRequestRunnable implements Runnable {
    public final int kind;
    public final String memberId;

    public MemberRequestRunnable(String str, int i) {
        this.kind = i;
        this.memberId = str;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                try {
                    // If building the JSON fails, the event is dropped and nothing is sent or
                    // retried.
                    JSONObject eventJson = AdUtils.buildEventJson(SdkConfig.appContext, 1111L, Collections.singletonMap("memberId", this.memberId));
                    SdkConfig.executor.execute(new ApiRequest(SdkConfig.appContext, "/sign_up", eventJson.toString()));
                    return;
                } catch (JSONException e) {
                    e.getMessage();
                    return;
                }
            case 1:
                try {
                    HashMap params = new HashMap();
                    params.put("memberId", this.memberId);
                    JSONObject eventJson = AdUtils.buildEventJson(SdkConfig.appContext, 4793L, params);
                    SdkConfig.executor.execute(new ApiRequest(SdkConfig.appContext, "/login", eventJson.toString()));
                    return;
                } catch (JSONException e) {
                    e.getMessage();
                    return;
                }
            // Every kind other than 0 and 1 ends up here.
            default:
                try {
                    HashMap params = new HashMap();
                    params.put("memberId", this.memberId);
                    JSONObject eventJson = AdUtils.buildEventJson(SdkConfig.appContext, 4792L, params);
                    SdkConfig.executor.execute(new ApiRequest(SdkConfig.appContext, "/comeback", eventJson.toString()));
                    return;
                } catch (JSONException e) {
                    e.getMessage();
                    return;
                }
        }
    }
}
