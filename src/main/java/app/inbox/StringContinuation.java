/*
 * Resumption frame for MessageDao.getByKey, carrying a MessageDao slot and a String key that
 * persist between resumptions; invokeSuspend re-enters getByKey with this frame.
 */
package app.inbox;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Result;

public final class StringContinuation extends ContinuationImpl {
   public MessageDao owner;
   public String key;
   public Object result;
   public int label;
   public final MessageDao dao;

   public StringContinuation(MessageDao dao, ContinuationImpl continuation) {
      super(continuation);
      this.dao = dao;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // mark this call as a resumption of the suspended method
      this.label |= Integer.MIN_VALUE;
      result = this.dao.getByKey(this);
      // A suspension marker is returned bare, while a finished value is wrapped in a new Result
      // before it goes back.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : new Result<>(result);
   }
}
