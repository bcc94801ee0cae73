/*
 * Network failure exception whose message comes from NetworkErrorMessages; only the message and
 * the cause are kept, not the numeric code.
 */
package com.galratix.app.store.network;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class NetworkException extends Exception {
    public NetworkException() {
        super(NetworkErrorMessages.getMessage(2), null);
    }
    /**
     * Every parameter error is code 1, with e as the cause.
     */
    public static NetworkException makeParameterError(@NonNull final String key, @NonNull final String value, @Nullable final Exception e) {
        Pair.create(key, value);
        return new NetworkException(1, e);
    }
    public NetworkException(final int errorCode, @Nullable final Exception e) {
        super(NetworkErrorMessages.getMessage(errorCode), e);
    }
}
