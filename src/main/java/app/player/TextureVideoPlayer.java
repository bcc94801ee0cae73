/*
 * Plays video into a Surface built from the renderer's texture entry and attaches that surface to
 * the player during construction. Event listeners need a surface producer and are told whether it
 * handles crop and rotation. On release, the superclass is released first, then the producer, the
 * renderer and finally the surface.
 */
package app.player;

import app.task.PlatformViewContext;

import video.PlatformViewFactory;
import video.PlatformViewHandle;

import core.FlutterViewHost;
import core.RenderingHost;

import app.flutter.surface.SurfaceConfig;

import messaging.BinaryMessenger;

import listeners.TextureEventListener;

import android.view.Surface;

import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.view.TextureRegistry.SurfaceProducer;

import registry.PlatformViewRegistry;

public final class TextureVideoPlayer extends PlatformViewFactory {
    public final FlutterRenderer renderer;
    /**
     * Created in the constructor and set to null by release, so a later release skips releasing it
     * again.
     */
    public Surface surface;

    public TextureVideoPlayer(PlatformViewContext context, SurfaceProducer surfaceProducer, FlutterRenderer nativeRenderer, PlatformViewRegistry flutterViewController, BinaryMessenger binaryMessenger, SurfaceConfig surfaceConfig) {
        super(context, flutterViewController, binaryMessenger, surfaceProducer, surfaceConfig);
        this.renderer = nativeRenderer;
        Surface surface = new Surface(nativeRenderer.textureEntry.surfaceTexture());
        this.surface = surface;
        ((FlutterViewHost) this.player).setVideoSurface(surface);
    }

    @Override
    public final PlatformViewHandle createEventListener(RenderingHost platformViewHost, SurfaceProducer surfaceProducer) {
        // A null producer is rejected with IllegalArgumentException. Otherwise, the listener
        // receives the host, the event target and the producer's crop-and-rotation flag.
        if (surfaceProducer != null) {
            return new TextureEventListener(platformViewHost, this.eventTarget, surfaceProducer.handlesCropAndRotation());
        }
        throw new IllegalArgumentException("surfaceProducer cannot be null to create an ExoPlayerEventListener for TextureVideoPlayer.");
    }

    @Override
    public final void release() {
        // Superclass cleanup runs before the producer, renderer and surface are released, in that
        // order.
        super.release();
        this.producer.release();
        this.renderer.release();
        Surface surface = this.surface;
        if (surface != null) {
            surface.release();
        }
        this.surface = null;
    }
}
