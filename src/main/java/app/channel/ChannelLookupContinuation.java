/*
 * Keeps the resume state for a suspended resolve call on AudienceCheckClient. The typed L$ slots
 * hold values across suspension points, label records where to continue, and result holds the
 * value delivered on resumption. invokeSuspend re-enters resolve with null arguments and itself as
 * the continuation.
 */
package app.channel;

import core.Outcome;

import coroutines.BaseContinuation;

import model.AudienceContext;

import java.io.Serializable;

import json.JsonNode;

import suspension.CoroutineState;

public final class ChannelLookupContinuation extends BaseContinuation {
    public Object L$0;
    public String L$1;
    public JsonNode L$2;
    public Object L$3;
    public AudienceContext L$4;
    public String L$5;
    public int label;
    public Object result;
    public final AudienceCheckClient this$0;

    public ChannelLookupContinuation(AudienceCheckClient client, BaseContinuation completion) {
        super(completion);
        this.this$0 = client;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Serializable value = AudienceCheckClient.resolve(this.this$0, (AudienceContext) null, (JsonNode) null, (String) null, this);
        // A suspension marker returns unchanged so the caller also suspends; a completed value is
        // wrapped in an Outcome before it is handed back.
        if (value == CoroutineState.COROUTINE_SUSPENDED) {
            return value;
        }
        return new Outcome(value);
    }
}
