package callback;

import android.content.DialogInterface;

/** The retry button of an auth screen's error dialog: runs the step that failed again. */
public final class RetryAction implements DialogInterface.OnClickListener {
    private final Runnable step;

    public RetryAction(Runnable step) {
        this.step = step;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // step runs on the main thread, where dialog clicks are delivered.
        step.run();
    }
}
