/*
 * Maps an errorType index to one numeric error code and one string resource. Indexes 0 to 12 each
 * have their own pair, and any other index falls to 214. getErrorCode and getErrorMessage switch
 * on the same index, so a code and its message always stay paired: type 5 gives 510 and
 * error_market_auth_510. A null Context yields a null message in every case.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.store.R;

public final class MarketAuthIsAuthConnection$ErrorImpl$MAINTENANCE implements MarketAuthIsAuthConnection$Error {
    /**
     * Fixed at construction. It is an index into the switches below, not the error code itself.
     */
    public final int errorType;

    public MarketAuthIsAuthConnection$ErrorImpl$MAINTENANCE(int i) {
        this.errorType = i;
    }

    @Override
    public final int getErrorCode() {
        // The mapping is not ordered by code: type 0 is 200, type 6 is 100 and type 10 is 600.
        // MarketAuthIsAuthConnection keys its map by these returned codes, so changing one moves
        // that entry's lookup key.
        switch (this.errorType) {
            case 0:
                return 200;
            case 1:
                return 201;
            case 2:
                return 213;
            case 3:
                return 212;
            case 4:
                return 202;
            case 5:
                return 510;
            case 6:
                return 100;
            case 7:
                return 301;
            case 8:
                return 215;
            case 9:
                return 101;
            case 10:
                return 600;
            case 11:
                return 210;
            case 12:
                return 211;
            // Any index outside 0 to 12 lands here. MarketAuthIsAuthConnection passes 13 to reach
            // code 214, so renumbering the cases changes that entry as well.
            default:
                return 214;
        }
    }

    @Override
    public final String getErrorMessage(Context context) {
        // Each case must name the resource whose suffix matches the code returned for the same
        // index in getErrorCode. Keep both switches edited together.
        switch (this.errorType) {
            case 0:
                if (context == null) {
                    return null;
                }
                return context.getString(R.string.error_market_auth_200);
            case 1:
                if (context == null) {
                    return null;
                }
                return context.getString(R.string.error_market_auth_201);
            case 2:
                if (context == null) {
                    return null;
                }
                return context.getString(R.string.error_market_auth_213);
            case 3:
                if (context == null) {
                    return null;
                }
                return context.getString(R.string.error_market_auth_212);
            case 4:
                if (context == null) {
                    return null;
                }
                return context.getString(R.string.error_market_auth_202);
            case 5:
                if (context == null) {
                    return null;
                }
                return context.getString(R.string.error_market_auth_510);
            case 6:
                if (context == null) {
                    return null;
                }
                return context.getString(R.string.error_market_auth_100);
            case 7:
                if (context == null) {
                    return null;
                }
                return context.getString(R.string.error_market_auth_301);
            case 8:
                if (context == null) {
                    return null;
                }
                return context.getString(R.string.error_market_auth_215);
            case 9:
                if (context == null) {
                    return null;
                }
                return context.getString(R.string.error_market_auth_101);
            case 10:
                if (context == null) {
                    return null;
                }
                return context.getString(R.string.error_market_auth_600);
            case 11:
                if (context == null) {
                    return null;
                }
                return context.getString(R.string.error_market_auth_210);
            case 12:
                if (context == null) {
                    return null;
                }
                return context.getString(R.string.error_market_auth_211);
            default:
                if (context == null) {
                    return null;
                }
                return context.getString(R.string.error_market_auth_214);
        }
    }
}
