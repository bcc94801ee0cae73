/*
 * Each timer tick posts a TopBannerAdvanceRunnable for the fragment to its Handler. The fragment
 * is held only weakly, so the timer does not keep it alive.
 */
package com.galratix.app.store.base;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

public final class BaseFragment$RotationBannerTimerTask extends TimerTask {

    public final WeakReference fragmentWeakReference;

    public BaseFragment$RotationBannerTimerTask(BaseFragment fragment) {

        fragmentWeakReference = new WeakReference(fragment);
    }

    @Override
    public final void run() {

        BaseFragment fragment = ((BaseFragment) fragmentWeakReference.get());
        // Once the fragment has been collected or its view is gone, the task cancels itself, so no
        // later ticks run.
        if ((fragment == null) || fragment.getView() == null) {
            cancel();
            return;
        }

        // The Handler is created lazily and stored on the fragment, so later ticks reuse it.
        if (fragment.mHandler == null) {
            fragment.mHandler = new Handler();
        }

        fragment.mHandler.post(new TopBannerAdvanceRunnable(fragment));
    }
}
