/*
 * Keeps the resume state for a suspended check call on AudienceCheckClient. When resumed, it
 * stores the incoming result, sets the sign bit of label and re-enters check, passing itself so
 * the call can continue from its saved state.
 */
package app.channel;

import core.Outcome;

import coroutines.BaseContinuation;

import suspension.CoroutineState;

public final class ChannelCheckContinuation extends BaseContinuation {
    public int label;
    public Object result;
    public final AudienceCheckClient this$0;

    public ChannelCheckContinuation(AudienceCheckClient client, BaseContinuation completion) {
        super(completion);
        this.this$0 = client;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object value = this.this$0.check(null, null, this);
        // A suspension marker is passed up unchanged so the caller also suspends; any finished
        // value is wrapped in an Outcome.
        if (value == CoroutineState.COROUTINE_SUSPENDED) {
            return value;
        }
        return new Outcome(value);
    }
}
