package app.callbacks;

/**
 * What a call on a pigeon Flutter API does with the Dart side's answer; kind selects the call. Kind
 * 0, launchAction, expects no value back and leaves an error unanswered, as nothing waits on it.
 */
public final class ReplyCallback {
    public final int kind;

    public ReplyCallback(int kind) {
        this.kind = kind;
    }

    public void success() {
    }

    /**
     * An error is dropped, since nothing waits on a launchAction answer.
     */
    public void error(Throwable error) {
    }
}
