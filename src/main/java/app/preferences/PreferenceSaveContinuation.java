/*
 * Stores a suspended PreferenceCenterRepository.save call, with result for the resumed value and
 * label for the point reached.
 */
package app.preferences;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PreferenceSaveContinuation extends ContinuationImpl {
    public final PreferenceCenterRepository repository;
    public Object result;
    public int label;

    public PreferenceSaveContinuation(PreferenceCenterRepository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit of label set and the low bits kept, save is re-entered using this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.repository.save(null, this);
    }
}
