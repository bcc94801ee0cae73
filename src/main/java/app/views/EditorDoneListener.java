/*
 * On a search or done editor action, or an Enter key press, calls p(FALSE) on sink and c(null) on
 * the job in jobRef, then consumes the event.
 */
package app.views;

import android.view.KeyEvent;
import android.widget.TextView;

import kotlin.jvm.internal.Ref;
import ob.e0;

public final class EditorDoneListener implements TextView.OnEditorActionListener {
    public final qb.v_2 sink;
    public final Ref.ObjectRef jobRef;

    public EditorDoneListener(qb.v_2 sink, Ref.ObjectRef jobRef) {
        this.sink = sink;
        this.jobRef = jobRef;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean actionDone = true;
        if (actionId != 3 && actionId != 6) {
            actionDone = false;
        }
        // actionId values 3 and 6 are IME_ACTION_SEARCH and IME_ACTION_DONE. Otherwise the key
        // event, which may be null, must be an ACTION_DOWN of KEYCODE_ENTER (66).
        if ((keyEvent == null || keyEvent.getAction() != 0 || keyEvent.getKeyCode() != 66) && !actionDone) {
            return false;
        }
        ((qb.u_2) this.sink).p(Boolean.FALSE);
        e0 job = (e0) this.jobRef.element;
        if (job != null) {
            job.c(null);
        }
        return true;
    }
}
