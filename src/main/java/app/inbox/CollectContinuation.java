/*
 * Resumption frame for MessageDao.collect. Besides result and label, it carries public HashSet,
 * Iterator, Collection and Flow slots, which persist across suspensions because the same frame
 * object is passed back in. invokeSuspend stores the resumed value and calls collect again,
 * returning its result unchanged.
 */
package app.inbox;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import flow.Flow;

public final class CollectContinuation extends ContinuationImpl {
   public MessageDao owner;
   public HashSet current;
   public Iterator latest;
   public Collection seen;
   public Flow emitted;
   public Object result;
   public int label;
   public final MessageDao dao;

   public CollectContinuation(MessageDao dao, ContinuationImpl continuation) {
      super(continuation);
      this.dao = dao;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // mark this call as a resumption of the suspended method
      this.label |= Integer.MIN_VALUE;
      return this.dao.collect(null, this);
   }
}
