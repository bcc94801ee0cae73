package com.galratix.app.store.util;

import com.galratix.app.common.L;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.base.BaseActivity$57;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class UserAccountErrorListener implements Response.ErrorListener {

    public final UserAccountUtil.GetUserAccountListener listener;

    public UserAccountErrorListener(final BaseActivity$57 listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        final String msg = error.getMessage();
        // The casts assume the listener is always a BaseActivity$57, which the constructor
        // enforces.
        BaseActivity._$$Nest$msetUserAccount(((BaseActivity$57) listener).this$0, null);
        // The formatted message is discarded and the log call gets no argument.
        String.format("getUserAccount() StoreWebApiListener.onErrorResponse massage: %s", msg);
        L.e$1();
    }
}
