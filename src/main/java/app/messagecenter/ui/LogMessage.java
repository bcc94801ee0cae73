/*
 * Builds log message text lazily: each instance pairs a detail string with a kind, and the string
 * is built only when invoke is called. Kinds 0 to 28 cover message, schedule, operation,
 * conversion, asset and drawable events. Most of them concatenate fixed text with the detail, some
 * go through join helpers, and two look up pending embedded views at call time.
 */
package app.messagecenter.ui;

import common.MessageFormats;

import embedded.EmbeddedViewRegistry;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import text.StringConcat;

public final class LogMessage extends Lambda implements Function0 {
    /**
     * Selects the message template; any value outside 0 to 28, negatives included, falls through
     * to the invalid-color message.
     */
    public final int kind;
    /**
     * In the plain concatenation cases a null detail appears as the text null.
     */
    public final String detail;

    public LogMessage(String detail, int kind) {
        super(0);
        this.kind = kind;
        this.detail = detail;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                return "Setting highlighted message: " + detail;
            case 1:
                return "Showing error! " + detail;
            case 2:
                return "Mark read and show message! " + detail;
            case 3:
                return "Message already loaded: " + detail;
            case 4:
                return "Loading message: " + detail;
            case 5:
                // Cases 5 and 22 and the default pass a single char suffix to StringConcat.join,
                // while the other suffixed cases pass a String to MessageFormats.join.
                return StringConcat.join(new StringBuilder("Cancelling schedules with group "), detail, ')');
            case 6:
                return "Preprocessing delay " + detail;
            case 7:
                return "Finished preprocessing delay " + detail;
            case 8:
                return MessageFormats.join(new StringBuilder("Aborting processing schedule "), detail, ", no longer in database.");
            case 9:
                return "Trigger data has changed since preprocessing, retrying " + detail;
            case 10:
                return "Processing triggered schedule " + detail;
            case 11:
                return MessageFormats.join(new StringBuilder("Operation "), detail, " cancelled");
            case 12:
                return MessageFormats.join(new StringBuilder("Operation "), detail, " returning result");
            case 13:
                return MessageFormats.join(new StringBuilder("Operation "), detail, " finished");
            case 14:
                return MessageFormats.join(new StringBuilder("Operation "), detail, " waiting to return");
            case 15:
                return MessageFormats.join(new StringBuilder("Operation "), detail, " failed with exception. Retrying");
            case 16:
                return MessageFormats.join(new StringBuilder("Unable to add tags to "), detail,
                        " tag group when `channelTagRegistrationEnabled` is true.");
            case 17:
                {
                    // Here detail is used as a key into EmbeddedViewRegistry.pendingViews, read
                    // when invoke runs. If no list is stored, null is appended, so the text reads
                    // Embedded view 'banner' has null pending; a three-item list gives has 3
                    // pending.
                    List list = (List) EmbeddedViewRegistry.pendingViews.get(detail);
                    return new StringBuilder("Embedded view '").append(detail).append("' has ")
                            .append(list != null ? Integer.valueOf(list.size()) : null).append(" pending").toString();
                }
            case 18:
                {
                    List list = (List) EmbeddedViewRegistry.pendingViews.get(detail);
                    return new StringBuilder("Embedded view '").append(detail).append("' has ")
                            .append(list != null ? Integer.valueOf(list.size()) : null).append(" pending").toString();
                }
            case 19:
                return "Execution cancelled " + detail;
            case 20:
                return "Setting conversion metadata: " + detail;
            case 21:
                return "Setting conversion send ID: " + detail;
            case 22:
                return StringConcat.join(new StringBuilder("Failed to cache assets for "), detail, '!');
            case 23:
                return "Failed to restore cached asset! Directory does not exist! " + detail;
            case 24:
                return "Failed to restore cached asset! " + detail;
            case 25:
                return "Failed to get cached asset url! " + detail;
            case 26:
                return "Failed to generate and store cached asset metadata! " + detail;
            case 27:
                return "Failed to determine if asset is cached! " + detail;
            case 28:
                return MessageFormats.join(new StringBuilder("Drawable "), detail, " no longer exists.");
            default:
                return StringConcat.join(new StringBuilder("Invalid color "), detail, ' ');
        }
    }
}
