package app.inbox;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumption frame for MessageRepository.refresh (also written as InboxStore.refresh); the sign
 * bit in label marks it.
 */
public final class RefreshContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final MessageRepository owner;
   public MessageRepository store;

   public RefreshContinuation(MessageRepository owner, ContinuationImpl continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // mark this call as a resumption of the suspended method
      this.label |= Integer.MIN_VALUE;
      // Null is passed because the resumed call takes its state from this frame.
      result = this.owner.refresh(null, this);
      return result;
   }
}
