/*
 * Walks a component tree depth-first and gathers searchable text as SearchEntry values. Each
 * component's type ordinal decides whether its text is added and with which entry type. Containers
 * add all their children's entries to the same HashSet. SearchEntry does not override equals, so
 * the set keeps every entry, even ones with equal type and label.
 */
package app.views;

import java.util.HashSet;
import java.util.Iterator;

import app.base.BaseComponent;
import app.common.StringSource;
import app.components.ComponentSlot;
import app.components.ContainerComponent;
import app.components.LabelComponent;
import app.components.SourceComponent;
import app.components.ValueComponent;
import app.enums.EnumSupport;
import app.sources.Source;

public final class SearchEntry {
    public final int type;
    public final String label;
    public final Boolean enabled;

    public SearchEntry(int type, String label) {
        this.type = type;
        this.label = label;
        this.enabled = Boolean.TRUE;
    }

    /**
     * Entries built this way always have type 1 and may carry any enabled value, including null.
     */
    public SearchEntry(String label, Boolean enabled) {
        this.type = 1;
        this.label = label;
        this.enabled = enabled;
    }

    public static HashSet collectItems(BaseComponent component) {
        HashSet hashSet = new HashSet();
        switch (component.getType().ordinal()) {
            case 4:
                hashSet.add(new SearchEntry(1, ((LabelComponent) component).label));
                break;
            case 5:
                ValueComponent valueComponent = (ValueComponent) component;
                int kind = EnumSupport.ordinal(valueComponent.kind);
                String str = valueComponent.value;
                // Value kind 0 gives entry type 2, kinds 1 and 2 give type 3, and any other kind
                // adds nothing.
                if (kind != 0) {
                    if (kind == 1 || kind == 2) {
                        hashSet.add(new SearchEntry(3, str));
                    }
                } else {
                    hashSet.add(new SearchEntry(2, str));
                }
                break;
            case 8:
                Source source = ((SourceComponent) component).source;
                // Only sources of kind 1 are read as StringSource; other sources add nothing.
                if (source.kind == 1) {
                    hashSet.add(new SearchEntry(2, ((StringSource) source).value));
                }
                break;
        }
        if (component instanceof ContainerComponent) {
            Iterator it = ((ContainerComponent) component).children().iterator();
            while (it.hasNext()) {
                hashSet.addAll(collectItems(((ComponentSlot) it.next()).component));
            }
        }
        return hashSet;
    }
}
