/*
 * Reports the video's display size, duration and rotation to the view's listener once a frame
 * format is known. sendMetrics treats the host as a FlutterViewHost, reads its current format,
 * adjusts the dimensions for rotation and then notifies the listener.
 */
package app.flutter.surface;

import common.MessageFormats;

import java.util.Objects;

import media.FrameFormat;

import playback.PlatformViewHandle;

import player.FlutterViewHost;
import player.RenderingHost;

import app.task.PlatformViewContext;

public final class PlatformViewSurfaceController extends PlatformViewHandle {

    @Override
    public final void sendMetrics() {
        // The cast throws ClassCastException if the inherited host is not a FlutterViewHost.
        FlutterViewHost flutterViewHost = (FlutterViewHost) this.host;
        flutterViewHost.verifyThread();
        FrameFormat frameFormat = flutterViewHost.videoFormat;
        // A missing format throws NullPointerException here instead of reporting zero sizes, so a
        // format must already be set on the host before sendMetrics runs.
        Objects.requireNonNull(frameFormat);
        int rotation = MessageFormats.rotationOf(frameFormat.rotation);
        int width = frameFormat.width;
        int height = frameFormat.height;
        // Quarter turns swap width and height.
        if (rotation == 2 || rotation == 4) {
            // After the swap the rotation is reported as rotationOf(0), so a 1920x1080 frame in a
            // quarter-turn case is reported as 1080x1920 with zero-rotation degrees.
            rotation = MessageFormats.rotationOf(0);
            int swapped = width;
            width = height;
            height = swapped;
        }
        long duration = flutterViewHost.getDuration();
        this.listener.notifyInitialized(width, height, duration, MessageFormats.degreesOf(rotation));
    }

    public PlatformViewSurfaceController(RenderingHost renderingHost, PlatformViewContext platformViewContext) {
        super(renderingHost, platformViewContext);
    }
}
