/*
 * Three argument-free outcome callbacks for a refresh: cancelled, failed or succeeded.
 */
package flutter.auth;

public interface RefreshCallback
{
    void onCancel();
    
    void onFailure();
    
    void onSuccess();
}
