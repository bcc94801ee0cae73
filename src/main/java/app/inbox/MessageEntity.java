/*
 * Represents one stored inbox message row as an immutable value that keeps the raw message JSON
 * beside its column values and turns it into a Message on demand. The constructor rejects a
 * missing messageId or rawMessageObject through Checks.requireParameter and builds lazyParsed from
 * an IndexedLambda bound to this entity. parseMessage parses the raw JSON and hands it, with the
 * unread and deleted flags, to MessageFactory. equals, hashCode and toString all cover the same
 * thirteen data fields and leave lazyParsed out.
 */
package app.inbox;

import com.urbanairship.UALog;
import core.LazyValue;
import hashing.Hashes;
import json.JsonFormatException;
import json.JsonTree;
import lambdas.IndexedLambda;
import messages.MessageFactory;
import runtime.Checks;
import text.Texts;

public final class MessageEntity {
    public final String timestamp;
    public final String rawMessageObject;
    public final String expirationTimestamp;
    public final String title;
    public final String extra;
    public final String messageUrl;
    public final String messageBodyUrl;
    public final String messageReadUrl;
    public final String messageId;
    /**
     * Set from the constructor's id parameter, and printed by toString under the label id.
     */
    public final int databaseId;
    public final boolean unread;
    /**
     * Stored apart from unread; parseMessage passes only unread and deleted to MessageFactory, so
     * this flag affects only equality, hashing and text.
     */
    public final boolean unreadOrig;
    public final boolean deleted;
    /**
     * Created once per entity in the constructor and left out of equals, hashCode and toString.
     */
    public final LazyValue lazyParsed;

    /**
     * Parameters come in a different order from the field declarations, so callers must follow
     * this signature; messageId and rawMessageObject are checked before any field is assigned.
     */
    public MessageEntity(int id, String messageId, String messageUrl, String messageBodyUrl, String messageReadUrl, String title, String extra, boolean unread, boolean unreadOrig, boolean deleted, String timestamp, String rawMessageObject, String expirationTimestamp) {
        Checks.requireParameter(messageId, "messageId");
        Checks.requireParameter(rawMessageObject, "rawMessageObject");
        this.databaseId = id;
        this.messageId = messageId;
        this.messageUrl = messageUrl;
        this.messageBodyUrl = messageBodyUrl;
        this.messageReadUrl = messageReadUrl;
        this.title = title;
        this.extra = extra;
        this.unread = unread;
        this.unreadOrig = unreadOrig;
        this.deleted = deleted;
        this.timestamp = timestamp;
        this.rawMessageObject = rawMessageObject;
        this.expirationTimestamp = expirationTimestamp;
        this.lazyParsed = new LazyValue(new IndexedLambda(this, 18));
    }

    public final Message parseMessage() {
        try {
            // Malformed JSON raises JsonFormatException, which is logged with JSON_PARSE_FAILED
            // and turned into a null return, so callers must handle null.
            JsonTree messageJson = JsonTree.parse(this.rawMessageObject);
            Checks.requireValue(messageJson, "parseString(...)");
            return MessageFactory.create(messageJson, this.unread, this.deleted);
        } catch (JsonFormatException e) {
            UALog.e(e, MessageError.JSON_PARSE_FAILED);
            return null;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MessageEntity)) {
            return false;
        }
        MessageEntity o = (MessageEntity) other;
        int otherId = o.databaseId;
        // The int id is compared first, then each string and flag in turn; the first mismatch
        // returns false.
        if (this.databaseId != otherId) {
            return false;
        }
        if (!Checks.same(this.messageId, o.messageId)) {
            return false;
        }
        if (!Checks.same(this.messageUrl, o.messageUrl)) {
            return false;
        }
        if (!Checks.same(this.messageBodyUrl, o.messageBodyUrl)) {
            return false;
        }
        if (!Checks.same(this.messageReadUrl, o.messageReadUrl)) {
            return false;
        }
        if (!Checks.same(this.title, o.title)) {
            return false;
        }
        if (!Checks.same(this.extra, o.extra)) {
            return false;
        }
        if (this.unread != o.unread) {
            return false;
        }
        if (this.unreadOrig != o.unreadOrig) {
            return false;
        }
        if (this.deleted != o.deleted) {
            return false;
        }
        if (!Checks.same(this.timestamp, o.timestamp)) {
            return false;
        }
        if (!Checks.same(this.rawMessageObject, o.rawMessageObject)) {
            return false;
        }
        return Checks.same(this.expirationTimestamp, o.expirationTimestamp);
    }

    @Override
    public final int hashCode() {
        // Each nullable string adds its hash, or 0 when null, to an accumulator that is then
        // multiplied by 31; for databaseId 2, Integer.hashCode gives 2 and the start value is 62.
        // messageId and rawMessageObject, required by the constructor, go through Texts.hashInto
        // with no null check.
        int result = Integer.hashCode(this.databaseId) * 31;
        int result2 = Texts.hashInto(this.messageId, result, 31);
        String messageUrl = this.messageUrl;
        int result3 = (result2 + (messageUrl == null ? 0 : messageUrl.hashCode())) * 31;
        String messageBodyUrl = this.messageBodyUrl;
        int result4 = (result3 + (messageBodyUrl == null ? 0 : messageBodyUrl.hashCode())) * 31;
        String messageReadUrl = this.messageReadUrl;
        int result5 = (result4 + (messageReadUrl == null ? 0 : messageReadUrl.hashCode())) * 31;
        String title = this.title;
        int result6 = (result5 + (title == null ? 0 : title.hashCode())) * 31;
        String extra = this.extra;
        // The three booleans are mixed in the same order in which equals compares them.
        int result7 = Hashes.mixBoolean(Hashes.mixBoolean(Hashes.mixBoolean((result6 + (extra == null ? 0 : extra.hashCode())) * 31, 31, this.unread), 31, this.unreadOrig), 31, this.deleted);
        String timestamp = this.timestamp;
        int result8 = (result7 + (timestamp == null ? 0 : timestamp.hashCode())) * 31;
        int result9 = Texts.hashInto(this.rawMessageObject, result8, 31);
        String expirationTimestamp = this.expirationTimestamp;
        // The last field is added without a trailing multiplication by 31.
        return result9 + (expirationTimestamp != null ? expirationTimestamp.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Texts.appendAndFinish appends the last field and the closing parenthesis.
        return Texts.appendAndFinish(new StringBuilder("MessageEntity(id=").append(this.databaseId).append(", messageId=").append(this.messageId).append(", messageUrl=").append(this.messageUrl).append(", messageBodyUrl=").append(this.messageBodyUrl).append(", messageReadUrl=").append(this.messageReadUrl).append(", title=").append(this.title).append(", extra=").append(this.extra).append(", unread=").append(this.unread).append(", unreadOrig=").append(this.unreadOrig).append(", deleted=").append(this.deleted).append(", timestamp=").append(this.timestamp).append(", rawMessageObject=").append(this.rawMessageObject).append(", expirationTimestamp="), this.expirationTimestamp, ')');
    }
}
