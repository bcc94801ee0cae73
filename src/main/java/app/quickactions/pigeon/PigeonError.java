/*
 * An unchecked exception that carries an error code and arbitrary details alongside its message.
 */
package app.quickactions.pigeon;

public final class PigeonError extends RuntimeException {
    public final String code;
    public final Object details;

    public PigeonError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
