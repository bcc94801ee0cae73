/*
 * Reacts to shared-preference changes only for the IABTCF_TCString key: it logs the change and
 * schedules the owner's U action to run 500 ms later.
 */
package app.calendar;

import android.content.SharedPreferences;

public final class TcfPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public TaskOwner analytics;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        if ("IABTCF_TCString".equals(str)) {
            this.analytics.r().O.c("IABTCF_TCString change picked up in listener.");
            DeferredAction refresh = this.analytics.U;
            v4.G_2.i(refresh);
            refresh.b(500L);
        }
    }
}
