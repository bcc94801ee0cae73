/*
 * Handles the account-info reply by passing the entity, or null on a web API error, to the login
 * listener's activity through setUserAccount. Only success also stores the entity in
 * UserAccountUtil.entity, so an error leaves any earlier account there. The error message goes to
 * the log.
 */
package com.galratix.app.store.util;

import com.galratix.app.common.L;
import com.galratix.app.store.base.LoginListener;
import com.galratix.app.store.connection.storewebapi.StoreWebApiError;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.GetAccountInfoEntity;

public final class UserAccountResponseListener implements StoreWebApiListener {

    public final UserAccountUtil.GetUserAccountListener listener;

    public UserAccountResponseListener(final LoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(final Object response) {
        final GetAccountInfoEntity entity = (GetAccountInfoEntity) response;
        ((LoginListener) listener).activity.setUserAccount(entity);
        UserAccountUtil.entity = entity;
    }

    @Override
    public void onErrorResponse(final StoreWebApiError error) {
        final String msg = error.mErrorMessage;
        ((LoginListener) listener).activity.setUserAccount(null);
        L.v(String.format("getUserAccount() StoreWebApiListener.onErrorResponse massage: %s", msg));
    }
}
