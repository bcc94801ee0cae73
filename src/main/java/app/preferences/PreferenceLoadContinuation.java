/*
 * Tracks a suspended PreferenceCenterRepository.load call: its resumed result, the resume point in
 * label and a string kept over the pause.
 */
package app.preferences;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PreferenceLoadContinuation extends ContinuationImpl {
    public final PreferenceCenterRepository repository;
    public Object result;
    public int label;
    public String savedString;

    public PreferenceLoadContinuation(PreferenceCenterRepository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets label's sign bit without touching the low bits, then calls load again with this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.repository.load(null, this);
    }
}
