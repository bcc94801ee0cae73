package registry;

import factory.ActionFactory;

/** Holds the shared ActionFactory; it is swapped under this class's lock. */
public final class ActionRegistry {
    /**
     * A plain static field: each reader and writer must take the ActionRegistry.class lock itself.
     */
    public static ActionFactory factory;

    private ActionRegistry() {
    }
}
