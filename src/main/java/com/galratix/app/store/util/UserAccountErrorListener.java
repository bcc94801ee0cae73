package com.galratix.app.store.util;

import com.galratix.app.common.L;
import com.galratix.app.store.base.LoginListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class UserAccountErrorListener implements Response.ErrorListener {

    public final UserAccountUtil.GetUserAccountListener listener;

    public UserAccountErrorListener(final LoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        final String msg = error.getMessage();
        // The casts assume the listener is always a LoginListener, which the constructor
        // enforces.
        ((LoginListener) listener).activity.setUserAccount(null);
        // The formatted message goes to the log.
        L.v(String.format("getUserAccount() StoreWebApiListener.onErrorResponse massage: %s", msg));
    }
}
