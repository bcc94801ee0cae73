package app.state;

import com.galratix.app.store.dmp.impl.AbstractAiADSdk;

/**
 * State the Flutter channels share: the AiAD tracker chosen by the dmp channel's initialize, or
 * null before it.
 */
public final class AppState {
    /**
     * Readers must allow for null until the dmp channel's initialize has run.
     */
    public static AbstractAiADSdk aiAdTracker;

    private AppState() {
    }
}
