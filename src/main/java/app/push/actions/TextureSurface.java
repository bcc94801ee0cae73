/*
 * Wraps a SurfaceTexture taken from a renderer and hands out a Surface for it, recreating that
 * Surface on demand and tracking width and height. The path constructor stores no texture, so
 * getSurface returns null for such instances. After release drops the texture, getSurface also
 * returns null.
 */
package app.push.actions;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import io.flutter.embedding.engine.renderer.g_2;
import io.flutter.plugin.platform.i_2;
import io.flutter.plugin.platform.x_2;

public final class TextureSurface implements i_2 {

    public Object source;
    public Object surfaceTexture;
    public Object surface;
    public boolean released;
    public int width = 0;
    public int height = 0;

    public TextureSurface(g_2 renderer) {

        this.released = false;
        x_2 listener = new x_2(this);
        this.source = renderer;
        this.surfaceTexture = renderer.b.surfaceTexture();
        renderer.d = listener;

    }

    public TextureSurface(String path) {
        this.released = true;
        this.source = path;
    }

    // Stores the new size and applies it to the texture's buffer.
    @Override
    public void b(int width, int height) {
        this.width = width;
        this.height = height;
        SurfaceTexture surfaceTexture = (SurfaceTexture) this.surfaceTexture;
        if (surfaceTexture != null) {
            surfaceTexture.setDefaultBufferSize(width, height);
        }
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public long getId() {
        return ((g_2) this.source).a;
    }

    @Override
    public Surface getSurface() {
        Surface surface = (Surface) this.surface;
        // A new Surface is built when none exists or released is set, provided a texture is
        // present; any old Surface is released first so only one is held.
        if ((surface == null || this.released) && this.surfaceTexture != null) {
            if (surface != null) {
                surface.release();
                this.surface = null;
            }
            this.surface = new Surface((SurfaceTexture) this.surfaceTexture);
            this.released = false;
        }
        SurfaceTexture surfaceTexture = (SurfaceTexture) this.surfaceTexture;
        // Null is returned once the texture is gone or reports isReleased, even while a Surface
        // object is still cached.
        return (surfaceTexture == null || surfaceTexture.isReleased()) ? null : (Surface)this.surface;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public void release() {
        // Clearing the texture first stops getSurface from creating another Surface afterwards.
        this.surfaceTexture = null;
        Surface surface = (Surface) this.surface;
        if (surface != null) {
            surface.release();
            this.surface = null;
        }
    }
}
