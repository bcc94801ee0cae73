/*
 * Holds one notification button's settings, copied at construction from a TextureSurface: source
 * as id, surface as label, surfaceTexture as description, width and height as text and icon
 * resources, released as foreground flag; those three object fields must be Strings or null.
 */
package app.push.actions;

import android.os.Bundle;

public final class ActionButton {

    public final String buttonId;
    public final int textResId;
    public final String label;
    public final int iconResId;
    public final String description;
    public final boolean foreground;
    public final Bundle extras;

    public ActionButton(TextureSurface texture, Bundle extras) {
        this.buttonId = (String) texture.source;
        this.textResId = texture.width;
        this.label = (String) texture.surface;
        this.iconResId = texture.height;
        this.description = (String) texture.surfaceTexture;
        this.foreground = texture.released;
        this.extras = extras;
    }
}
