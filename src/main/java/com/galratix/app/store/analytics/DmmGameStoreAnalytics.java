/*
 * Wraps one Google Analytics tracker that sends screen views and events. initialize creates the
 * tracker and a dedicated background thread, and each send call posts its work to that thread so
 * the caller does not wait on the network hit. initialize must run before any send, because the
 * handler and tracker are assigned only there.
 */
package com.galratix.app.store.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.galratix.app.store.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * アプリ内で効果測定出来るよう、Analyticsに任意のイベントを送信する
 */
public class DmmGameStoreAnalytics {

    public static Handler sHandler;
    public static GoogleAnalytics sAnalytics;
    public static Tracker sTracker;


    public static synchronized void initialize(Context context) {
        // Only the first call builds anything. Later calls, even with another Context, are
        // ignored, and synchronized stops two threads from both building.
        if (sAnalytics == null) {
            sAnalytics = GoogleAnalytics.getInstance(context);
            sAnalytics.setLocalDispatchPeriod(context.getResources().getInteger(R.integer.ga_localDispatchPeriod));
            sTracker = sAnalytics.newTracker(context.getString(R.string.ga_trackingId));
            sTracker.enableAdvertisingIdCollection(true);
            // This thread is started and never quit in this class, so its looper keeps serving
            // posted sends for the life of the process.
            HandlerThread handlerThread = new HandlerThread(DmmGameStoreAnalytics.class.getName());
            handlerThread.start();
            sHandler = new Handler(handlerThread.getLooper());
        }
    }

    public static void sendEvent(String category, String action, String label) {
        // The three-argument form sends the event with value 0.
        sendEvent(category, action, label, 0L);
    }

    public static void sendView(final String screenName) {
        sHandler.post(new Runnable() {
            @Override
            public final void run() {
                // Any failure inside the send is caught and printed, so it cannot end the shared
                // handler thread.
                try {
                    // 送信する画面名をセット
                    sTracker.setScreenName(screenName);

                    // インプレッション回数を送信
                    sTracker.send(new HitBuilders.ScreenViewBuilder().build());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    public static void sendEvent(final String category, final String action, final String label, final long value) {
        sHandler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    // イベントを送信
                    sTracker.send(new HitBuilders.EventBuilder()
                            .setCategory(category)
                            .setAction(action)
                            .setLabel(label)
                            .setValue(value)
                            .build());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }
}
