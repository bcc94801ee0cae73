/*
 * Error whose code is whatever was stored in the public mErrorCode field, 0 until set. Its message
 * is the undefined-error string resource, or null without a Context.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.store.R;

public final class MarketAuthIsAuthConnection$ErrorImpl$FATAL_ERROR implements MarketAuthIsAuthConnection$Error {
    public int mErrorCode;

    @Override
    public final int getErrorCode() {
        return this.mErrorCode;
    }

    @Override
    public final String getErrorMessage(Context context) {
        if (context == null) {
            return null;
        }
        return context.getString(R.string.error_market_auth_undefined);
    }
}
