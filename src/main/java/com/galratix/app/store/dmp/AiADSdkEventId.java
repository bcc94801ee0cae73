/*
 * Supplies the numeric event ids for boot, first boot, sign-up, login and comeback.
 */
package com.galratix.app.store.dmp;

public interface AiADSdkEventId {
    long getBootEventId();
    long getFirstBootEventId();
    long getSignUpEventId();
    long getLoginEventId();
    long getComebackEventId();
}
