/*
 * Declares host calls for ConfigUpdate, for drawing and measuring a TextRegion, for method
 * handling with an H2.a_2, and for enable, mode, position, size and style setters.
 */
package app.flutter.bridge;

public interface PlatformApi {
    void applyConfig(ConfigUpdate update);

    void drawText(TextRegion region);

    void handleMethod(ConfigFlags config, H2.a_2 result);

    long measureText(TextRegion region);

    void setEnabled(boolean z);

    void setMode(int mode);

    void setPosition(int mode, double x, double y);

    void setSize(int width, int height);

    void setStyle(int mode);
}
