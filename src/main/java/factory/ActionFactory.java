package factory;

/** The shared factory DmmAuthenticationActivity installs in ActionRegistry; kind names which one. */
public final class ActionFactory {
    /**
     * Fixed at construction; a different kind needs a new factory.
     */
    public final int kind;

    public ActionFactory(int kind) {
        this.kind = kind;
    }
}
