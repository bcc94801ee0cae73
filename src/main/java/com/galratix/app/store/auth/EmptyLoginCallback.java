/*
 * A CallBack whose success, failure and cancel all do nothing; checkLogin uses it when given no
 * callback.
 */
package com.galratix.app.store.auth;

public final class EmptyLoginCallback extends AuthAgent.CallBack {
    public final int classId;

    private final void onSuccessOfAuthAgent() {
    }

    private final void onSuccessOfLoginBonusAgent() {
    }

    public EmptyLoginCallback(int i) {
        this.classId = i;
    }

    @Override
    public final void onSuccess() {
    }
}
