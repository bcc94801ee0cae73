/*
 * Asks the store web API to auto-register a profile, sending device "android_app", but only when a
 * user is logged in. It then returns control to the game detail fragment by calling
 * startPreRegistration. The fragment gets that same call in every outcome once the request is
 * attempted: a parsed response, a web API error, a network error, or an exception while building
 * or starting the connection. If no user is logged in, nothing is sent and the fragment is never
 * called.
 */
package com.galratix.app.store.util;

import android.content.Context;

import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.connection.ProfileAutoRegisterConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiError;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.ProfileAutoRegisterEntity;
import com.galratix.app.store.fragment.NetGameDetailFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public final class ProfileRegistrationUtil {
    public interface ProfileAutoRegisterListener {
    }

    public static void profileAutoRegister(Context context, AuthAgent authAgent, NetGameDetailFragment profileAutoRegisterListener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("device", "android_app");
        // The agent must be non-null and a user must be logged in. Otherwise the method returns
        // silently, so a caller waiting on startPreRegistration gets no call.
        if (authAgent != null && AuthAgent.isLoggedIn()) {
            try {
                new ProfileAutoRegisterConnection(context, hashMap, new StoreWebApiListener() {
                    public final void onResponse(Object obj) {
                        // The cast relies on the connection delivering a
                        // ProfileAutoRegisterEntity; any other type throws ClassCastException
                        // here.
                        ProfileAutoRegisterEntity profileAutoRegisterEntity = (ProfileAutoRegisterEntity) obj;
                        if (profileAutoRegisterListener != null) {
                            profileAutoRegisterEntity.getGamesId();
                            NetGameDetailFragment fragment = profileAutoRegisterListener;
                            fragment.startPreRegistration();
                        }
                    }
                    // This error path and the network error path below both fall through to
                    // pre-registration, just like success.
                    public final void onErrorResponse(StoreWebApiError storeWebApiError) {
                        if (profileAutoRegisterListener != null) {
                            NetGameDetailFragment fragment = profileAutoRegisterListener;
                            fragment.startPreRegistration();
                        }
                    }
                }, new Response.ErrorListener() {
                    public final void onErrorResponse(VolleyError volleyError) {
                        if (profileAutoRegisterListener != null) {
                            NetGameDetailFragment fragment = profileAutoRegisterListener;
                            fragment.startPreRegistration();
                        }
                    }
                }).connect(2, true, AuthAgent.getAccessToken(), AuthAgent.getUserId(), true, false, 0);
            } catch (Exception e) {
                // An exception raised while creating or connecting still moves the fragment on to
                // pre-registration, as a failed request would.
                if (profileAutoRegisterListener != null) {
                    NetGameDetailFragment fragment = profileAutoRegisterListener;
                    fragment.startPreRegistration();
                }
            }
        }
    }
}
