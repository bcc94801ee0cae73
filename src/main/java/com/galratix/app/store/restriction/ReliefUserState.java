/*
 * Carries the arguments of one checkReliefUser call into its login callback, response handlers and
 * retry dialog. A new instance is made on every retry. It is built before the activity null check,
 * so its activity field can be null.
 */
package com.galratix.app.store.restriction;

import android.app.Activity;

public final class ReliefUserState implements SpecialRestrictionController.ReliefUserCallback {
    public final Activity activity;
    public final SpecialRestrictionDelegate delegate;
    public final boolean isExternal;
    public final SpecialRestrictionListener listener;

    public ReliefUserState(Activity activity, SpecialRestrictionDelegate specialRestrictionDelegate, SpecialRestrictionListener specialRestrictionListener, boolean isExternal) {
        this.activity = activity;
        this.listener = specialRestrictionListener;
        this.delegate = specialRestrictionDelegate;
        this.isExternal = isExternal;
    }
}
