/*
 * Declares a one-method callback; an implementer runs its action when onAction is called.
 */
package app.inbox;

public interface ActionCallback {
   void onAction();
}
