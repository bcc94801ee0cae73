/*
 * Supplies one Airship component per id for AirshipComponents. invoke first calls ensureTakeoff,
 * which throws IllegalStateException before takeoff, then reads from UAirship.i(), either from a
 * field or through h with a class. Field reads pass Kotlin's not-null check, which throws
 * NullPointerException naming the getter when the field is null. Results from h lookups are cast
 * and returned without a null check.
 */
package app.airship.core;

import C7.G_2;

import F8.w_2;

import P7.t_2;

import R7.s_2;

import W7.H_2;

import com.urbanairship.UAirship;

import d7.y_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ComponentSupplier extends Lambda implements Function0 {
    /**
     * Fixed at construction; it selects the branch taken in invoke.
     */
    public final int id;
    public final AirshipComponents components;
    public ComponentSupplier(AirshipComponents components, int id) {
        // Arity 0 matches Function0, so invoke takes no arguments.
        super(0);
        this.id = id;
        this.components = components;
    }

    @Override
    public final Object invoke() {
        switch (id) {
            case 0:
                AirshipComponents.ensureTakeoff(this.components);
                // Returns a static value and never reads UAirship.i(), yet still requires takeoff.
                return e7.o_2.B;
            case 1:
                AirshipComponents.ensureTakeoff(this.components);
                h7.j_2 analytics = UAirship.i().f;
                Intrinsics.checkNotNullExpressionValue(analytics, "getAnalytics(...)");
                return analytics;
            case 2:
                AirshipComponents.ensureTakeoff(this.components);
                t_2 channel = UAirship.i().j;
                Intrinsics.checkNotNullExpressionValue(channel, "getChannel(...)");
                return channel;
            case 3:
                AirshipComponents.ensureTakeoff(this.components);
                s_2 contact = UAirship.i().s;
                Intrinsics.checkNotNullExpressionValue(contact, "getContact(...)");
                return contact;
            case 4:
                AirshipComponents.ensureTakeoff(this.components);
                return (H_2) UAirship.i().h(H_2.class);
            case 5:
                AirshipComponents.ensureTakeoff(this.components);
                // Returns field d of the looked-up G_2 rather than the object itself, so a null
                // lookup result throws NullPointerException here.
                return ((G_2) UAirship.i().h(G_2.class)).d;
            case 6:
                AirshipComponents.ensureTakeoff(this.components);
                return (u8.c_2) UAirship.i().h(u8.c_2.class);
            case 7:
                AirshipComponents.ensureTakeoff(this.components);
                x8.a_2 locale = UAirship.i().q;
                Intrinsics.checkNotNullExpressionValue(locale, "getLocaleManager(...)");
                return locale;
            case 8:
                AirshipComponents.ensureTakeoff(this.components);
                return (y8.H_2) UAirship.i().h(y8.H_2.class);
            case 9:
                AirshipComponents.ensureTakeoff(this.components);
                return (G8.e_2) UAirship.i().h(G8.e_2.class);
            case 10:
                AirshipComponents.ensureTakeoff(this.components);
                y_2 privacy = UAirship.i().r;
                Intrinsics.checkNotNullExpressionValue(privacy, "getPrivacyManager(...)");
                return privacy;
            case 11:
                AirshipComponents.ensureTakeoff(this.components);
                w_2 permits = UAirship.i().t;
                Intrinsics.checkNotNullExpressionValue(permits, "getPermissionsManager(...)");
                return permits;
            // Any id outside 0 to 11 lands here, including 12 from AirshipComponents, so an
            // unexpected id also yields UAirship.i().i instead of failing.
            default:
                AirshipComponents.ensureTakeoff(this.components);
                M8.n_2 push = UAirship.i().i;
                Intrinsics.checkNotNullExpressionValue(push, "getPushManager(...)");
                return push;
        }
    }
}
