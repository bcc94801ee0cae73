/*
 * Gathers Airship-backed dependencies. The constructor stores the context and config and gives
 * each component field its own ComponentSupplier, whose id picks the UAirship component that
 * supplier returns when invoked. Ids 0 to 12 are used, and 11 and 12 both go to permissions. Each
 * supplier calls ensureTakeoff before reading UAirship, so invoking one before takeoff throws
 * IllegalStateException.
 */
package app.airship.core;

import android.content.Context;

import com.urbanairship.UAirship;

import d7.r_2;

import j7.x_2;

public final class AirshipComponents {
    public static final Object lock;
    public static volatile AirshipComponents instance;
    public final Context context;
    public final com.bumptech.glide.g_2 lazyAnalytics;
    public final Y9.a_2 lazyChannel;
    public final Y9.a_2 lazyInfo;
    public final com.bumptech.glide.g_2 lazyContact;
    public final com.bumptech.glide.g_2 lazyFeatures;
    public final com.bumptech.glide.g_2 lazyLocale;
    public final Y9.a_2 lazyCustom;
    public final r_2 inbox;
    public final z2.j_2 preferences;
    public final Y9.a_2 privacy;
    public final r6.r_2 permissions;
    public final z2.d_2 taggedPayload;
    public final x_2 config;

    static {
        lock = new Object();
    }

    public AirshipComponents(Context context, x_2 config) {
        this.context = context;
        this.config = config;
        // Ids do not follow field order: 4 goes to taggedPayload and 5 to lazyFeatures. The
        // trailing number passed to each wrapper is a separate fixed value, not the supplier id.
        this.lazyInfo = new Y9.a_2(new ComponentSupplier(this, 0), 21);
        this.lazyAnalytics = new com.bumptech.glide.g_2(new ComponentSupplier(this, 1), 17);
        this.lazyChannel = new Y9.a_2(new ComponentSupplier(this, 2), 22);
        this.lazyContact = new com.bumptech.glide.g_2(new ComponentSupplier(this, 3), 18);
        this.lazyFeatures = new com.bumptech.glide.g_2(new ComponentSupplier(this, 5), 19);
        this.lazyLocale = new com.bumptech.glide.g_2(new ComponentSupplier(this, 7), 20);
        this.lazyCustom = new Y9.a_2(new ComponentSupplier(this, 6), 24);
        this.inbox = new r_2(config, new ComponentSupplier(this, 8));
        this.preferences = new z2.j_2(24, config, new ComponentSupplier(this, 9));
        this.privacy = new Y9.a_2(new ComponentSupplier(this, 10), 25);
        this.permissions = new r6.r_2(context, config, new ComponentSupplier(this, 11), new ComponentSupplier(this, 12), 14);
        this.taggedPayload = new z2.d_2(new ComponentSupplier(this, 4));
    }

    public static final void ensureTakeoff(AirshipComponents components) {
        // getClass() throws NullPointerException for a null argument before the flag check.
        // Takeoff counts as done when either UAirship.w or UAirship.x is true.
        components.getClass();
        if (!UAirship.w && !UAirship.x) {
            throw new IllegalStateException("Takeoff not called.");
        }
    }
}
