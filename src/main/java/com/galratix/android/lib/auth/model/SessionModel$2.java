package com.galratix.android.lib.auth.model;

/**
 * Posted on load start; does nothing.
 */
public class SessionModel$2 implements Runnable {
    public final SessionModel model;

    public SessionModel$2(SessionModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        // 読み込み開始時は何もしない
    }
}
