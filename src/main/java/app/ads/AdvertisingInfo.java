/*
 * Immutable holder for an advertising identifier and its enabled flag, tagged with a kind number
 * that only toString reads.
 */
package app.ads;

public final class AdvertisingInfo {
    public final int kind;
    public final String advertisingId;
    public final boolean advertisingIdEnabled;

    public AdvertisingInfo(int kind, String advertisingId, boolean advertisingIdEnabled) {
        this.kind = kind;
        this.advertisingId = advertisingId;
        this.advertisingIdEnabled = advertisingIdEnabled;
    }

    /**
     * Always sets kind to 1.
     */
    public AdvertisingInfo(String str, boolean enabled) {
        this.kind = 1;
        this.advertisingIdEnabled = enabled;
        this.advertisingId = str;
    }

    @Override
    public String toString() {
        // Only kind 2 gets a custom form: id "abc" with enabled true prints "{abc}true". Every
        // other kind uses Object's default.
        switch (this.kind) {
            case 2:
                String str = this.advertisingId;
                boolean enabled = this.advertisingIdEnabled;
                StringBuilder sb = new StringBuilder(String.valueOf(str).length() + 7);
                sb.append("{");
                sb.append(str);
                sb.append("}");
                sb.append(enabled);
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
