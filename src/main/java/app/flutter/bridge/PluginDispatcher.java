package app.flutter.bridge;

/**
 * One holder for several plugin roles; kind selects the role and target holds its object. Kind 29
 * is the quick-actions Flutter API: target is the BinaryMessenger its calls go out on.
 */
public final class PluginDispatcher {
    public final Object target;
    public final int kind;

    /**
     * target is stored as given; nothing here checks it against kind.
     */
    public PluginDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
