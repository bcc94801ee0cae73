/*
 * Builds log text about a list of items only when invoke runs, so the string costs nothing unless
 * it is used.
 */
package app.automation.triggers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class LogMessageSupplier extends Lambda implements Function0 {
    public final int variant;
    public final ArrayList items;

    public LogMessageSupplier(int variant, ArrayList arrayList) {
        super(0);
        this.variant = variant;
        this.items = arrayList;
    }

    @Override
    public final Object invoke() {
        // Variant 0 prints the whole list through its toString. Variant 1 and any other value
        // print only its size; for example, a list of 3 under variant 1 gives "Found 3 messages to
        // delete."
        switch (this.variant) {
            case 0:
                return "Stopping schedules " + this.items;
            case 1:
                return "Found " + this.items.size() + " messages to delete.";
            default:
                return "Found " + this.items.size() + " messages to mark read.";
        }
    }
}
