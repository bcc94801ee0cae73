package channel;

/**
 * The answer to one Flutter method call; exactly one of these is called per call.
 */
public interface MethodResult {

    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    /**
     * The answer for a method the channel does not handle, instead of success or error.
     */
    void notImplemented();
}
