/*
 * Accumulates per-index state for one app id from DataPoint updates: two bit sets of booleans, the
 * latest timestamp per index, and a list of timestamps per index, all stored divided by 1000.
 * complete is true only for a tracker that starts empty, and the restoring constructor sets it
 * false and keeps config. Deduplication and the extra clear both depend on the owner's
 * timestampDedupe flag.
 */
package app.calendar;

import com.google.android.gms.internal.measurement.k3;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public final class TimestampTracker {
    public final boolean complete;
    public final BitSet boolFlags;
    public final BitSet boolValues;
    public final v.e_2 lastTimestamps;
    public final TaskOwner owner;
    public com.google.android.gms.internal.measurement.k1_2 config;
    public final v.e_2 timestampLists;
    public final String appId;

    public TimestampTracker(TaskOwner owner, String s) {
        this.owner = owner;
        this.appId = s;
        complete = true;
        this.boolValues = new BitSet();
        this.boolFlags = new BitSet();
        this.lastTimestamps = new v.e_2(0);
        this.timestampLists = new v.e_2(0);
    }

    /**
     * Keeps the given bit sets and lastTimestamps as the same objects, so later updates change
     * them. Each saved timestamp becomes a one-element list.
     */
    public TimestampTracker(TaskOwner owner, String s, com.google.android.gms.internal.measurement.k1_2 config, BitSet boolValues, BitSet boolFlags, v.e_2 lastTimestamps, v.e_2 timestamps) {
        this.owner = owner;
        this.appId = s;
        this.boolValues = boolValues;
        this.boolFlags = boolFlags;
        this.lastTimestamps = lastTimestamps;
        this.timestampLists = new v.e_2(0);
        for (Integer item : (Iterable<Integer>) (v.b_2) timestamps.keySet()) {
            ArrayList result = new ArrayList();
            result.add((Long) timestamps.get(item));
            this.timestampLists.put(item, result);
        }
        this.complete = false;
        this.config = config;
    }

    public final void update(DataPoint point) {
        List list;
        int integer = point.getIndex();
        Boolean bool = (Boolean) point.boolFlag;
        if (bool != null) {
            this.boolFlags.set(integer, bool.booleanValue());
        }
        Boolean bool2 = (Boolean) point.boolValue;
        if (bool2 != null) {
            this.boolValues.set(integer, bool2.booleanValue());
        }
        Long longResult = (Long) point.timestamp;
        if (longResult != null) {
            Long pointTimestamp = (Long) this.lastTimestamps.get(Integer.valueOf(integer));
            // Integer division drops the last three digits, and only a strictly larger value
            // replaces the stored one. Example: with 5 stored, 5999 gives 5 and is ignored, while
            // 6000 gives 6 and replaces it.
            long l = (Long) point.timestamp / 1000;
            if (pointTimestamp == null || l > pointTimestamp.longValue()) {
                this.lastTimestamps.put(Integer.valueOf(integer), Long.valueOf(l));
            }
        }
        longResult = (Long) point.listTimestamp;
        if (longResult != null) {
            list = (List) this.timestampLists.get(Integer.valueOf(integer));
            if (list == null) {
                Object obj = new ArrayList();
                this.timestampLists.put(Integer.valueOf(integer), (List)obj);
                list = (List) obj;
            }
            // Both clears run before the add, so after either one the list holds only the new
            // value.
            if (point.shouldReset()) {
                list.clear();
            }
            k3.a();
            if (((ServiceHost) this.owner.target).configFlags.isEnabled(this.appId, Flags.timestampDedupe)) {
                if (point.shouldClear()) {
                    list.clear();
                }
            }
            k3.a();
            // With dedupe on, contains skips a value already in the list; with it off, duplicates
            // accumulate. Example: list [5] with listTimestamp 5200 adds a second 5 only when
            // dedupe is off.
            if (((ServiceHost) this.owner.target).configFlags.isEnabled(this.appId, Flags.timestampDedupe)) {
                long l1 = (Long) point.listTimestamp / 1000;
                if (!list.contains(Long.valueOf(l1))) {
                    list.add(Long.valueOf(l1));
                }
            } else {
                list.add(Long.valueOf((Long) point.listTimestamp / 1000));
            }
        }
    }
}
