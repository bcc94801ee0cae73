/*
 * Three argument-free outcome callbacks for a login: cancelled, failed or succeeded.
 */
package flutter.auth;

public interface LoginCallback
{
    void onCancel();
    
    void onFailure();
    
    void onSuccess();
}
