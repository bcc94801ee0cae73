package flutter.auth;

/**
 * Callback for session issuance; error kind uses the 1 to 4 values mapped in
 * AuthResultListener.onError.
 */
public interface AuthCallback
{
    void onCancel();
    
    void onError(final int p0, final String p1, final String p2);
    
    /**
     * AuthResultListener reads the first argument as the unique id and the second as the secure
     * id.
     */
    void onSessionCompleted(final String p0, final String p1);
}
