/*
 * Routes SurfaceHolder lifecycle events to one of two owners, chosen by kind. With kind 0 the
 * owner is a player host: a created surface becomes its video output and the current item is
 * sought, a destroyed surface clears the output, and size changes are ignored. With any other kind
 * the owner is a SurfaceHost: surface availability is recorded, and the Flutter renderer is
 * connected, resized or stopped only while a renderer exists and the host is not paused.
 */
package app.flutter.surface;

import android.view.Surface;
import android.view.SurfaceHolder;

import base.AppWrapper;

import flutterview.SurfaceHost;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

import player.FlutterViewHost;
import player.RenderingHost;

public final class SurfaceCallback implements SurfaceHolder.Callback {

    /**
     * 0 selects the player host path and every other value selects the SurfaceHost path; owner
     * must match that type or the casts throw ClassCastException.
     */
    public final int kind;

    /**
     * Held untyped and cast on each event according to kind.
     */
    public final Object owner;

    public SurfaceCallback(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    private final void onSurfaceEvent(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        switch (this.kind) {
            case 0:
                return;
            default:
                SurfaceHost surfaceHost = (SurfaceHost) this.owner;
                FlutterRenderer renderer = surfaceHost.renderer;
                // Skipped when no renderer is attached or the host is paused, so size changes in
                // those states are dropped rather than queued.
                if (renderer != null && !surfaceHost.paused) {
                    if (renderer == null) {
                        throw new IllegalStateException("changeSurfaceSize() should only be called when flutterRenderer is non-null.");
                    }
                    renderer.flutterJNI.onSurfaceChanged(width, height);
                    return;
                }
                return;
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceCreated(SurfaceHolder holder) {
        switch (this.kind) {
            case 0:
                Surface surface = holder.getSurface();
                ((FlutterViewHost) ((RenderingHost) this.owner)).setVideoSurface(surface);
                AppWrapper appWrapper = (AppWrapper) ((RenderingHost) this.owner);
                // Runs after setVideoSurface, seeking the host's current index to position 1L.
                appWrapper.seekTo(((FlutterViewHost) appWrapper).getCurrentIndex(), 1L);
                return;
            default:
                SurfaceHost surfaceHost = (SurfaceHost) this.owner;
                // Recorded whatever the renderer state, so the flag reflects the surface even when
                // the connection below is skipped.
                surfaceHost.surfaceAvailable = true;
                if (surfaceHost.renderer != null && !surfaceHost.paused) {
                    surfaceHost.connectToRenderer();
                    return;
                }
                return;
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceDestroyed(SurfaceHolder holder) {
        switch (this.kind) {
            case 0:
                ((FlutterViewHost) ((RenderingHost) this.owner)).setVideoSurface(null);
                return;
            default:
                SurfaceHost surfaceHost = (SurfaceHost) this.owner;
                // Cleared unconditionally, mirroring surfaceCreated, before any rendering is
                // stopped.
                surfaceHost.surfaceAvailable = false;
                FlutterRenderer renderer = surfaceHost.renderer;
                if (renderer != null && !surfaceHost.paused) {
                    if (renderer == null) {
                        throw new IllegalStateException("disconnectSurfaceFromRenderer() should only be called when flutterRenderer is non-null.");
                    }
                    renderer.stopRenderingToSurface();
                    return;
                }
                return;
        }
    }
}
