package app.net;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume point for a suspended DataPoint.execute call; label and result carry its state between
 * resumptions.
 */
public final class ResumeContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final DataPoint owner;

    public ResumeContinuation(DataPoint owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resumption, so execute reads its state from this
        // object instead of starting anew.
        label |= 0x80000000;
        // The resumed call runs through execute, and this frame passes on what execute returns.
        return owner.execute(null, this);
    }
}
