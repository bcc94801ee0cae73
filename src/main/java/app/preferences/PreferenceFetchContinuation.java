/*
 * Holds a suspended PreferenceCenterFetcher.fetch call, keeping the result delivered on resumption
 * and the resume point in label.
 */
package app.preferences;

import app.preferences.remote.PreferenceCenterFetcher;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PreferenceFetchContinuation extends ContinuationImpl {
    public final PreferenceCenterFetcher fetcher;
    public Object result;
    public int label;

    public PreferenceFetchContinuation(PreferenceCenterFetcher fetcher, Continuation completion) {
        super(completion);
        this.fetcher = fetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set while its low bits are preserved, and fetch is then
        // re-entered with this object as its continuation.
        this.label |= Integer.MIN_VALUE;
        return this.fetcher.fetch(null, this);
    }
}
