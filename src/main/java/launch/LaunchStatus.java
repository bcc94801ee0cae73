package launch;

/**
 * Outcome of a launch request, sent to the Dart side by name as the response's "kind".
 */
public enum LaunchStatus {
    /**
     * The constant names are sent as they stand, so renaming one changes what the Dart side
     * receives.
     */
    SUCCEED,
    NOT_INSTALLED
}
