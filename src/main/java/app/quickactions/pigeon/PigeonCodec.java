package app.quickactions.pigeon;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import m9.v_2;
import m9.w_2;

public final class PigeonCodec extends w_2 {
    public static final PigeonCodec INSTANCE = new PigeonCodec();

    @Override
    public final Object f(byte b, ByteBuffer byteBuffer) {
        // Byte -127 is 129 unsigned, the tag k writes for ShortcutItem; other tags go to the base
        // codec.
        if (b != -127) {
            return super.f(b, byteBuffer);
        }
        // Read by position: type, localizedTitle, subtitle; the first two must be non-null,
        // subtitle may be null.
        ArrayList arrayList = (ArrayList) e(byteBuffer);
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
    public final void k(v_2 stream, Object obj) {
        if (obj instanceof ShortcutItem) {
            stream.write(129);
            ShortcutItem shortcutItem = (ShortcutItem) obj;
            // Order must match the read order in f.
            ArrayList list = new ArrayList(3);
            list.add(shortcutItem.type);
            list.add(shortcutItem.localizedTitle);
            list.add(shortcutItem.subtitle);
            k(stream, list);
        } else {
            super.k(stream, obj);
        }
    }
}
