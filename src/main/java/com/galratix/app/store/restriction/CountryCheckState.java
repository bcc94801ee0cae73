/*
 * Bundles the activity, delegate, listener and external flag that checkSpecialRestrictionCountry
 * passes in, so its response and error handlers can run follow-up steps with the same arguments.
 * That method builds it only after checking that the activity and listener are non-null.
 */
package com.galratix.app.store.restriction;

import android.app.Activity;

public final class CountryCheckState implements SpecialRestrictionController.RestrictionCountryCallback {
    public final Activity activity;
    public final SpecialRestrictionDelegate delegate;
    public final boolean isExternal;
    public final SpecialRestrictionListener listener;

    public CountryCheckState(Activity activity, SpecialRestrictionDelegate specialRestrictionDelegate, SpecialRestrictionListener specialRestrictionListener, boolean isExternal) {
        this.listener = specialRestrictionListener;
        this.activity = activity;
        this.delegate = specialRestrictionDelegate;
        this.isExternal = isExternal;
    }
}
