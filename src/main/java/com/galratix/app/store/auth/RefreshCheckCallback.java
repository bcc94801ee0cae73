package com.galratix.app.store.auth;

import android.app.Activity;

/**
 * Each classId selects one behaviour. The three Object fields hold different types per behaviour,
 * and isExternal is reused as that behaviour's flag.
 * In the store, classId 0 is checkLogin's token refresh: a refreshed token is a successful check, a
 * failed or cancelled refresh falls back to logout and a new login. Its version-check role is
 * notification.NotificationController's version listener; the other roles merged into it (a
 * WorkManager request builder, a Room table observer, Airship's NotificationActionButtonInfo,
 * Volley's Response) are the real libraries' own.
 */
public final class RefreshCheckCallback implements AuthBridge.OnTokenRefreshListener {
    // Selects which of the behaviours sharing this class an instance provides
    public final int classId;
    public Object callback;
    public Object activity;
    public final Object owner;
    public boolean isExternal;

    /**
     * From checkLogin, owner is the AuthAgent used for reLogin.
     */
    public RefreshCheckCallback(Object owner, Object callback, Activity activity, boolean isExternal, int classId) {
        this.classId = classId;
        this.owner = owner;
        this.callback = callback;
        this.activity = activity;
        this.isExternal = isExternal;
    }

    /**
     * A cancelled refresh falls back to logout and a new login.
     */
    @Override
    public void onCancel() {
        ((AuthAgent) this.owner).reLogin((Activity) this.activity, (AuthAgent.CallBack) this.callback, this.isExternal);
    }

    @Override
    public void onFailure() {
        ((AuthAgent) this.owner).reLogin((Activity) this.activity, (AuthAgent.CallBack) this.callback, this.isExternal);
    }

    @Override
    public void onSuccess() {
        ((AuthAgent.CallBack) this.callback).onSuccess();
    }
}
