/*
 * Declares two no-argument callbacks for refreshed and not-refreshed user info.
 */
package com.galratix.app.store.activity.parts;

public interface AutoLoginListener {
    public void refreshUserInfoListener();
    public void notRefreshUserInfoListener();
}
