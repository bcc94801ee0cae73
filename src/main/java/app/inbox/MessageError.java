/*
 * Supplies error messages as a no-argument Kotlin function: seven shared constants carry codes 0
 * to 6, and invoke maps the code to a fixed text.
 */
package app.inbox;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class MessageError extends Lambda implements Function0 {
   public static final MessageError INSERT_FAILED = new MessageError(0, 0);
   public static final MessageError DELETE_FAILED = new MessageError(0, 1);
   public static final MessageError MARK_READ_FAILED = new MessageError(0, 2);
   public static final MessageError MARK_READ_ORIGIN_FAILED = new MessageError(0, 3);
   public static final MessageError EXISTENCE_CHECK_FAILED = new MessageError(0, 4);
   public static final MessageError REPORT_PARSE_FAILED = new MessageError(0, 5);
   public static final MessageError JSON_PARSE_FAILED = new MessageError(0, 6);
   /**
    * Selects the text in invoke; the constants use 0 to 6 in declaration order.
    */
   public final int code;

   /**
    * The arity is handed to Lambda; every constant passes 0, which matches the empty parameter
    * list of Function0.
    */
   public MessageError(int arity, int code) {
      super(arity);
      this.code = code;
   }

   @Override
   public final Object invoke() {
      switch(this.code) {
      case 0:
         return "Failed to insert messages!";
      case 1:
         return "Failed to mark messages as deleted!";
      case 2:
         return "Failed to mark messages as read!";
      case 3:
         return "Failed to mark messages as read (origin)!";
      case 4:
         return "Failed to check if message exists!";
      case 5:
         return "MessageEntity - Failed to parse Message reporting.";
      // Code 6 and any value outside 0 to 5 land here, so JSON_PARSE_FAILED has no case of its
      // own.
      default:
         return "Failed to create Message from JSON";
      }
   }
}
