/*
 * Resumption frame for MessageRepository.loadReports: invokeSuspend stores the incoming value,
 * sets the top bit of label and re-enters loadReports with this frame.
 */
package app.inbox;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadReportsContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final MessageRepository owner;

   public LoadReportsContinuation(MessageRepository owner, ContinuationImpl continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // mark this call as a resumption of the suspended method
      this.label |= Integer.MIN_VALUE;
      // The result of loadReports is returned unchanged rather than wrapped in a Result.
      result = this.owner.loadReports(this);
      return result;
   }
}
