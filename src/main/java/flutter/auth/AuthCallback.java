/*
 * Reports how a session request ended: a cancel, an error of a numbered kind, or the issued unique
 * and secure IDs.
 */
package flutter.auth;

public interface AuthCallback
{
    void onCancel();
    
    void onError(final int errorKind, final String code, final String message);
    
    void onSessionCompleted(final String uniqueId, final String secureId);
}
