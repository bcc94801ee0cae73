/*
 * Resumption frame for MessageDao.getEntity, with public slots for a MessageDao and a
 * MessageEntity that persist between resumptions; invokeSuspend re-enters getEntity with this
 * frame.
 */
package app.inbox;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Result;
import model.MessageEntity;

public final class ResultContinuation extends ContinuationImpl {
   public MessageDao owner;
   public Object result;
   public int label;
   public MessageEntity entity;
   public final MessageDao dao;

   public ResultContinuation(MessageDao dao, ContinuationImpl continuation) {
      super(continuation);
      this.dao = dao;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // mark this call as a resumption of the suspended method
      this.label |= Integer.MIN_VALUE;
      result = this.dao.getEntity(this);
      // COROUTINE_SUSPENDED passes through, so the caller still sees a suspension; any other value
      // comes back wrapped in a new Result.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : new Result<>(result);
   }
}
