/*
 * Serializes ShortcutItem values for Flutter message channels on top of StandardMessageCodec.
 * writeValue emits a tag byte followed by the item's three fields as a list. readValueOfType
 * rebuilds the item from that list. Every other tag and value is passed to the base codec. The
 * shared INSTANCE is the codec QuickActionsPlugin gives its launch-action channel.
 */
package app.quickactions.pigeon;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import io.flutter.plugin.common.StandardMessageCodec;

public final class PigeonCodec extends StandardMessageCodec {
    public static final PigeonCodec INSTANCE = new PigeonCodec();

    @Override
    public final Object readValueOfType(byte b, ByteBuffer byteBuffer) {
        // Byte -127 is 129 unsigned, the tag writeValue writes for ShortcutItem; other tags go to the base
        // codec.
        if (b != -127) {
            return super.readValueOfType(b, byteBuffer);
        }
        // The list is decoded by the base codec, with positions 0, 1 and 2 holding type,
        // localizedTitle and subtitle. Only subtitle may be null; a null in either of the other
        // two throws IllegalStateException.
        ArrayList arrayList = (ArrayList) readValue(byteBuffer);
        ShortcutItem shortcutItem = new ShortcutItem();
        String type = (String) arrayList.get(0);
        if (type == null) {
            throw new IllegalStateException("Nonnull field \"type\" is null.");
        }
        shortcutItem.type = type;
        String localizedTitle = (String) arrayList.get(1);
        if (localizedTitle == null) {
            throw new IllegalStateException("Nonnull field \"localizedTitle\" is null.");
        }
        shortcutItem.localizedTitle = localizedTitle;
        shortcutItem.subtitle = (String) arrayList.get(2);
        return shortcutItem;
    }

    @Override
    public final void writeValue(ByteArrayOutputStream stream, Object obj) {
        if (obj instanceof ShortcutItem) {
            stream.write(129);
            ShortcutItem shortcutItem = (ShortcutItem) obj;
            // Order must match the read order in readValueOfType.
            ArrayList list = new ArrayList(3);
            list.add(shortcutItem.type);
            list.add(shortcutItem.localizedTitle);
            list.add(shortcutItem.subtitle);
            writeValue(stream, list);
        } else {
            super.writeValue(stream, obj);
        }
    }
}
