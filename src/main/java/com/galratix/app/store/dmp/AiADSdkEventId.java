package com.galratix.app.store.dmp;

/**
 * Callbacks that AbstractAiADSdk.boot calls to pick the event for a normal or a first boot.
 */
public interface AiADSdkEventId {
    void getBootEventId();
    void getFirstBootEventId();
}
