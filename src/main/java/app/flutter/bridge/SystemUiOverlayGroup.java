/*
 * Two constants, each carrying a label string; for example, TOP_OVERLAYS is labelled
 * SystemUiOverlay.top.
 */
package app.flutter.bridge;

public enum SystemUiOverlayGroup {
    TOP_OVERLAYS("SystemUiOverlay.top"),
    BOTTOM_OVERLAYS("SystemUiOverlay.bottom");

    public final String label;

    SystemUiOverlayGroup(String label) {
        this.label = label;
    }
}
