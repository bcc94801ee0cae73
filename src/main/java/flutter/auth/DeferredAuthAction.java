/*
 * Packs three unrelated deferred jobs into one Runnable, chosen by kind: restarting the app
 * through AuthPlugin, driving a SwipeDismissBehavior's settle animation frame by frame, and
 * calling e on a C_2 with an r_2 at most once. receiver and argument are typed Object and cast in
 * run, so each constructor must be given the types its kind expects.
 */
package flutter.auth;

import compat.ViewCompatState;

import drag.DragHelper;

import swipe.DismissListener;

import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.C_2;
import androidx.lifecycle.r_2;

import com.galratix.games.flutter.android.plugin.auth.app.ResumeLoginActivity;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

public final class DeferredAuthAction implements Runnable
{
    public final int kind;
    public final Object argument;
    public final Object receiver;
    /**
     * Kind 0 uses it to choose whether to open the download page. Kind 1 uses it to choose whether
     * to notify the DismissListener once settling ends. Kind 2 sets it after its single call, and
     * it starts false.
     */
    public boolean flag;

    /**
     * Both an Activity and a View implement KeyEvent.Callback, so this one constructor serves
     * kinds 0 and 1.
     */
    public DeferredAuthAction(final Object receiver, final KeyEvent.Callback argument, final boolean flag, final int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
        this.flag = flag;
    }

    @Override
    public final void run() {
        final Object receiver = this.receiver;
        final Object argument = this.argument;
        switch (this.kind) {
            case 0: {
                final ResumeLoginActivity activity = (ResumeLoginActivity) argument;
                final boolean openDownloadPage = this.flag;
                ((AuthPlugin) receiver).restartApp(activity, openDownloadPage);
                return;
            }
            case 1: {
                final SwipeDismissBehavior behavior = (SwipeDismissBehavior) receiver;
                final DragHelper dragHelper = behavior.a;
                final View view = (View) argument;
                // While the DragHelper is still settling, this same runnable is posted for the
                // next animation frame, so it loops until settling stops and only then may report
                // the dismissal.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    final WeakHashMap animators = ViewCompatState.animators;
                    view.postOnAnimation(this);
                } else if (this.flag) {
                    final DismissListener listener = behavior.b;
                    if (listener != null) {
                        listener.onDismiss(view);
                    }
                }
                return;
            }
            default:
                // Dispatches the lifecycle event only once
                if (!this.flag) {
                    ((C_2) argument).e((r_2) receiver);
                    this.flag = true;
                }
                return;
        }
    }

    /**
     * flag keeps its default false here, which lets the first run through.
     */
    public DeferredAuthAction(final C_2 registry, final r_2 event) {
        this.kind = 2;
        this.argument = registry;
        this.receiver = event;
    }
}
