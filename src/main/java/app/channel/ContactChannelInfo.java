/*
 * Immutable value describing a contact channel: a URL, a channel id, a contact id, an optional
 * named user id and an optional JSON context. Equality and hashing cover all five fields, but the
 * JSON form leaves out the URL. Two instances that differ only in URL therefore serialize
 * identically yet are not equal.
 */
package app.channel;

import runtime.Intrinsics;

import util.StringUtils;

import json.JsonSerializable;
import json.JsonNode;

import core.KeyValuePair;

import com.bumptech.glide.JsonMaps;

import text.StringBuilderHelper;

public final class ContactChannelInfo implements JsonSerializable {
    public final String channelId;
    public final JsonNode context;
    public final String contactId;
    public final String namedUserId;
    public final String url;

    public ContactChannelInfo(String url, String channelId, String contactId, String namedUserId, JsonNode context) {
        // url, channelId and contactId must be non-null and fail fast here; namedUserId and
        // context may be null.
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(contactId, "contactId");
        this.url = url;
        this.channelId = channelId;
        this.contactId = contactId;
        this.namedUserId = namedUserId;
        this.context = context;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContactChannelInfo)) {
            return false;
        }
        ContactChannelInfo other = (ContactChannelInfo) obj;
        if (!Intrinsics.areEqual(this.url, other.url) || !Intrinsics.areEqual(this.channelId, other.channelId) || !Intrinsics.areEqual(this.contactId, other.contactId) || !Intrinsics.areEqual(this.namedUserId, other.namedUserId) || !Intrinsics.areEqual(this.context, other.context)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // url, channelId and contactId are folded with multiplier 31 through combineHash.
        // namedUserId and context are then added with null counting as 0, so instances equal under
        // equals, including those with null optional fields, get the same hash.
        int hash = StringUtils.combineHash(this.contactId, StringUtils.combineHash(this.channelId, this.url.hashCode() * 31, 31), 31);
        String namedUserId = this.namedUserId;
        int hashCode = (hash + (namedUserId == null ? 0 : namedUserId.hashCode())) * 31;
        JsonNode context = this.context;
        int contextHash = 0;
        if (context != null) {
            contextHash = context.hashCode();
        }
        return hashCode + contextHash;
    }

    @Override
    public final JsonNode toJsonValue() {
        // The wire keys are channel_id, contact_id, named_user_id and context. A null namedUserId
        // or context is still passed to jsonMapOf as a pair.
        JsonNode json = JsonNode.wrap(JsonMaps.jsonMapOf(new KeyValuePair[]{new KeyValuePair("channel_id", this.channelId), new KeyValuePair("contact_id", this.contactId), new KeyValuePair("named_user_id", this.namedUserId), new KeyValuePair("context", this.context)}));
        Intrinsics.checkNotNullExpressionValue(json, "toJsonValue(...)");
        return json;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Info(url=");
        builder.append(this.url);
        builder.append(", channelId=");
        builder.append(this.channelId);
        builder.append(", contactId=");
        builder.append(this.contactId);
        builder.append(", namedUserId=");
        builder.append(this.namedUserId);
        builder.append(", context=");
        // The helper appends the context and the closing parenthesis and returns the finished
        // text, for example Info(url=u, channelId=c, contactId=k, namedUserId=null, context=null).
        return StringBuilderHelper.appendWithSuffix(builder, this.context, ')');
    }
}
