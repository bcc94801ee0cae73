/*
 * A mutable value holder for one shortcut, compared and hashed on all three fields.
 */
package app.quickactions.pigeon;

import java.util.Objects;

public final class ShortcutItem {
    public String type;
    public String localizedTitle;
    public String subtitle;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ShortcutItem.class != obj.getClass()) {
            return false;
        }
        ShortcutItem shortcutItem = (ShortcutItem) obj;
        // type and localizedTitle are dereferenced directly, so they must be non-null here;
        // subtitle is compared null-safely.
        return this.type.equals(shortcutItem.type) && this.localizedTitle.equals(shortcutItem.localizedTitle) && Objects.equals(this.subtitle, shortcutItem.subtitle);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.type, this.localizedTitle, this.subtitle);
    }
}
