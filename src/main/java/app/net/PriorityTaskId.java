/*
 * Value type identifying a task by a long identifier. Equality, hashing and the text form depend
 * on that identifier alone, and toString always shows a fixed priority of 0.
 */
package app.net;

public final class PriorityTaskId {
    public final long identifier;

    public PriorityTaskId(long identifier) {
        this.identifier = identifier;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof PriorityTaskId)) {
            return false;
        }
        if (identifier != ((PriorityTaskId) other).identifier) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The priority term adds Integer.hashCode(0), which is 0, so identifier 5 hashes to 5 * 31
        // = 155.
        int hash = Long.hashCode(identifier) * 31;
        return Integer.hashCode(0) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PriorityTaskId(identifier=");
        sb.append(identifier).append(", priority=0)");
        return sb.toString();
    }
}
