/*
 * Contract for a market-auth error: a numeric code, plus a message read through a Context.
 */
package com.galratix.app.store.connection;

import android.content.Context;

public interface MarketAuthIsAuthConnection$Error {
    int getErrorCode();

    String getErrorMessage(Context context);
}
