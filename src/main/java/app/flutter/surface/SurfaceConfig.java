/*
 * Immutable holder that bundles the Android context, a numeric id and the ViewFactoryHost
 * parameters used when building a surface-backed view.
 */
package app.flutter.surface;

import android.content.Context;

import playback.ViewFactoryHost;

public final class SurfaceConfig {

    public final Context context;

    public final int id;

    public final ViewFactoryHost params;

    public SurfaceConfig(Context context, ViewFactoryHost viewFactoryHost, int i) {
        this.id = i;
        this.context = context;
        this.params = viewFactoryHost;
    }
}
