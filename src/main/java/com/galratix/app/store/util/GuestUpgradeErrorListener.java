/*
 * Error handler for the upgrade-status request. It first gives back the permit on
 * GuestUtil.mUpgradeCheckingMutex, then runs the optional already-upgraded task, so any failure is
 * treated as upgraded.
 */
package com.galratix.app.store.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class GuestUpgradeErrorListener implements Response.ErrorListener {
    public final Runnable taskIfAlreadyUpgraded;
    public GuestUpgradeErrorListener(Runnable aErrorCallback) {
        taskIfAlreadyUpgraded = aErrorCallback;
    }
    @Override
    public void onErrorResponse(VolleyError arg0) {
        GuestUtil.mUpgradeCheckingMutex.release();
        // すでにアップグレードされているタスクを処理
        if (taskIfAlreadyUpgraded != null) {
            taskIfAlreadyUpgraded.run();
        }
    }

}
