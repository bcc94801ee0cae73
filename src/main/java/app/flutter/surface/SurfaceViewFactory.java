/*
 * Specializes VideoViewController to produce SurfaceView-backed platform views. The constructor
 * forwards every argument to the base class, and createView wraps the given rendering host in a
 * PlatformViewSurfaceController that uses the inherited view context.
 */
package app.flutter.surface;

import input.InputSpec;

import io.flutter.view.TextureRegistry;

import media.MediaEntry;

import playback.PlatformViewHandle;
import playback.VideoViewController;

import player.RenderingHost;

import app.task.PlatformViewContext;

public final class SurfaceViewFactory extends VideoViewController {
    public SurfaceViewFactory(PlatformViewContext platformViewContext, MediaEntry mediaEntry, InputSpec inputSpec, TextureRegistry.SurfaceProducer surfaceProducer, SurfaceConfig surfaceConfig) {
        super(platformViewContext, mediaEntry, inputSpec, surfaceProducer, surfaceConfig);
    }

    @Override // playback.VideoViewController
    public final PlatformViewHandle createView(RenderingHost renderingHost, TextureRegistry.SurfaceProducer surfaceProducer) {
        // The surfaceProducer argument is ignored here; the returned controller takes only the
        // host and the view context.
        return new PlatformViewSurfaceController(renderingHost, this.viewContext);
    }
}
