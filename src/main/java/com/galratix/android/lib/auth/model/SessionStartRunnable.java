/*
 * Keeps the model it was built with, but run never reads it or any other state.
 */
package com.galratix.android.lib.auth.model;

/**
 * Posted on load start; does nothing.
 */
public class SessionStartRunnable implements Runnable {
    public final SessionModel model;

    public SessionStartRunnable(SessionModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        // 読み込み開始時は何もしない
    }
}
