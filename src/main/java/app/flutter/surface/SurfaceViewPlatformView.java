/*
 * Wraps an Android SurfaceView as a Flutter platform view and connects its surface to a player
 * host. On API levels other than 28 the constructor registers the holder with the host directly
 * and pushes the current surface and size if a valid surface already exists. On API 28 it instead
 * attaches a SurfaceCallback of kind 0, which sets the surface only as lifecycle events arrive.
 * dispose releases the holder's surface.
 */
package app.flutter.surface;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import io.flutter.plugin.platform.PlatformView;

import player.FlutterViewHost;
import player.RenderingHost;

public final class SurfaceViewPlatformView implements PlatformView {

    public final SurfaceView surfaceView;

    public SurfaceViewPlatformView(Context context, RenderingHost renderingHost) {
        this.surfaceView = new SurfaceView(context);
        // API 28 takes the callback route at the end of the constructor, and every other level
        // returns from inside this block, so exactly one of the two wirings is installed.
        if (Build.VERSION.SDK_INT != 28) {
            // Levels 25 and below also place the surface in the media-overlay Z order.
            if (Build.VERSION.SDK_INT <= 25) {
                this.surfaceView.setZOrderMediaOverlay(true);
            }
            FlutterViewHost flutterViewHost = (FlutterViewHost) renderingHost;
            flutterViewHost.verifyThread();
            SurfaceHolder holder = this.surfaceView.getHolder();
            flutterViewHost.verifyThread();
            if (holder == null) {
                flutterViewHost.verifyThread();
                flutterViewHost.removeSurfaceCallbacks();
                flutterViewHost.setVideoOutput(null);
                flutterViewHost.updateSurfaceSize(0, 0);
                return;
            }
            // Previous callbacks are removed before the new holder is recorded and the host's
            // surfaceListener is added to it.
            flutterViewHost.removeSurfaceCallbacks();
            flutterViewHost.surfaceHolderSet = true;
            flutterViewHost.surfaceHolder = holder;
            holder.addCallback(flutterViewHost.surfaceListener);
            Surface surface = holder.getSurface();
            // A surface may be absent or invalid right after construction. In that case the output
            // is cleared and the size is reported as 0x0; otherwise the frame's own width and
            // height are passed on, for example 1080x607.
            if (surface != null && surface.isValid()) {
                flutterViewHost.setVideoOutput(surface);
                Rect surfaceFrame = holder.getSurfaceFrame();
                flutterViewHost.updateSurfaceSize(surfaceFrame.width(), surfaceFrame.height());
                return;
            }
            flutterViewHost.setVideoOutput(null);
            flutterViewHost.updateSurfaceSize(0, 0);
            return;
        }
        this.surfaceView.getHolder().addCallback(new SurfaceCallback(renderingHost, 0));
    }

    @Override // io.flutter.plugin.platform.PlatformView
    public final void dispose() {
        // Only the holder's current Surface is released; the SurfaceView itself is still what
        // getView returns.
        Surface surface = this.surfaceView.getHolder().getSurface();
        surface.release();
    }

    @Override // io.flutter.plugin.platform.PlatformView
    public final View getView() {
        return this.surfaceView;
    }
}
