/*
 * Holds the outcome of an audience match: whether it matched, and how long that answer may be
 * cached, as a duration packed into a long. Equality compares the duration through
 * Durations.isEqual rather than with ==. The JSON form reports the match under allowed and the TTL
 * in whole seconds under cache_seconds.
 */
package app.channel;

import runtime.Intrinsics;

import json.JsonSerializable;
import json.JsonNode;

import core.KeyValuePair;

import com.bumptech.glide.JsonMaps;

import time.DurationUnit;
import time.Durations;

public final class MatchResult implements JsonSerializable {
    public static final MatchResultCompanion DEFAULT = new MatchResultCompanion();
    public final long cacheTtl;
    public final boolean isMatched;

    public MatchResult(long cacheTtl, boolean isMatched) {
        this.isMatched = isMatched;
        this.cacheTtl = cacheTtl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MatchResult)) {
            return false;
        }
        MatchResult matchResult = (MatchResult) obj;
        if (this.isMatched != matchResult.isMatched) {
            return false;
        }
        // Both fields must agree for equality; the TTL check goes through the duration helper
        // instead of comparing the raw longs.
        if (!Durations.isEqual(this.cacheTtl, matchResult.cacheTtl)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = Boolean.hashCode(this.isMatched);
        // Computed as 31 * hash(isMatched) + hash(cacheTtl). For example, isMatched true gives
        // 1231 * 31 = 38161, and the TTL hash is added to that.
        return Long.hashCode(this.cacheTtl) + (hashCode * 31);
    }

    @Override
    public final JsonNode toJsonValue() {
        // cacheTtl is converted to whole seconds for cache_seconds, so the JSON form does not
        // carry any part below a second.
        JsonNode json = JsonNode.wrap(JsonMaps.jsonMapOf(new KeyValuePair[]{new KeyValuePair("allowed", Boolean.valueOf(this.isMatched)), new KeyValuePair("cache_seconds", Long.valueOf(Durations.toLong(this.cacheTtl, DurationUnit.SECONDS)))}));
        Intrinsics.checkNotNullExpressionValue(json, "toJsonValue(...)");
        return json;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Result(isMatched=");
        builder.append(this.isMatched);
        builder.append(", cacheTtl=");
        // The duration is rendered through the Durations formatter rather than as its raw long.
        builder.append(Durations.format(this.cacheTtl));
        builder.append(')');
        return builder.toString();
    }
}
