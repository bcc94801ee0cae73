package com.galratix.app.store.util;

import com.galratix.app.common.L;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.base.BaseActivity$57;
import com.galratix.app.store.connection.storewebapi.StoreWebApiError;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.GetAccountInfoEntity;

public final class UserAccountResponseListener implements StoreWebApiListener {

    public final UserAccountUtil.GetUserAccountListener listener;

    public UserAccountResponseListener(final BaseActivity$57 listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(final Object response) {
        // On success the account is set on the activity and also cached in UserAccountUtil.entity.
        final GetAccountInfoEntity entity = (GetAccountInfoEntity) response;
        BaseActivity._$$Nest$msetUserAccount(((BaseActivity$57) listener).this$0, entity);
        UserAccountUtil.entity = entity;
    }

    @Override
    public void onErrorResponse(final StoreWebApiError error) {
        final String msg = error.mErrorMessage;
        // On error only the activity's account is cleared; UserAccountUtil.entity keeps its last
        // value.
        BaseActivity._$$Nest$msetUserAccount(((BaseActivity$57) listener).this$0, null);
        String.format("getUserAccount() StoreWebApiListener.onErrorResponse massage: %s", msg);
        L.e$1();
    }
}
