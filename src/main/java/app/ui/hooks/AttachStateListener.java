/*
 * Routes view attach and detach callbacks to one of several behaviours chosen by an integer type,
 * each treating target as a different class. The behaviours are a draw hook, an insets request,
 * popup layout-listener cleanup, touch-exploration registration, visibility events for an embedded
 * layout, and a pending task. Several branches unregister this listener after their first callback
 * so they act once. The visibility branch stays registered and reports every attach and detach.
 */
package app.ui.hooks;

import compat.InsetsSupport;
import compat.ViewSupport;

import accessibility.TouchExplorationCallback;

import accessibilitycompat.TouchExplorationListenerWrapper;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import java.util.WeakHashMap;

import app.layout.EmbeddedLayout;

import menu.CascadingPopup;
import menu.SinglePopup;

import reporting.VisibilityEvent;

import tasks.PendingRunnable;

import events.EventOptions;

import textfield.EndIconLayout;

// Attach-state listener whose behaviour is chosen by type; target holds the object it acts on.
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    /**
     * The real class depends on type, so a mismatched type and target fails with
     * ClassCastException at the first callback that casts it.
     */
    public final Object target;
    /**
     * 0 draw listener, 1 insets, 2 cascading popup, 3 single popup, 4 touch exploration, 5
     * visibility events; any other value runs a pending task on attach.
     */
    public final int type;

    public AttachStateListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    /**
     * Installs the target draw listener and then unregisters itself, so the draw listener is added
     * only on the first attach.
     */
    private final void addDrawListenerOnce(View view) {
        view.getViewTreeObserver().addOnDrawListener((DrawOnceListener) this.target);
        view.removeOnAttachStateChangeListener(this);
    }

    /**
     * Dispatches a visible event carrying the layout's context, then records true in visibleState;
     * notifyDetached mirrors this with false.
     */
    private final void notifyAttached(View view) {
        EmbeddedLayout embeddedLayout = (EmbeddedLayout) this.target;
        VisibilityEvent event = new VisibilityEvent(true, embeddedLayout.viewState.layoutContext);
        EventOptions options = EventOptions.DEFAULT;
        embeddedLayout.eventHandler.dispatch(event, options);
        embeddedLayout.visibleState.updateState((Object) null, Boolean.valueOf(true));
    }

    private final void notifyDetached(View view) {
        EmbeddedLayout embeddedLayout = (EmbeddedLayout) this.target;
        VisibilityEvent event = new VisibilityEvent(false, embeddedLayout.viewState.layoutContext);
        EventOptions options = EventOptions.DEFAULT;
        embeddedLayout.eventHandler.dispatch(event, options);
        embeddedLayout.visibleState.updateState((Object) null, Boolean.valueOf(false));
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        switch (this.type) {
            case 0:
                addDrawListenerOnce(view);
                return;
            case 1:
                // Unregisters from the target view, which need not be the callback's view, before
                // requesting insets, so the request happens once.
                View targetView = (View) this.target;
                targetView.removeOnAttachStateChangeListener(this);
                WeakHashMap viewMap = ViewSupport.viewMap;
                InsetsSupport.requestApplyInsets(targetView);
                return;
            case 2:
            case 3:
                return;
            case 4:
                EndIconLayout layout = (EndIconLayout) this.target;
                AccessibilityManager accessibilityManager;
                // Registration happens only when a callback and an accessibility manager both
                // exist and the layout is attached; otherwise nothing is done.
                if (!(layout.touchExplorationCallback == null || (accessibilityManager = layout.accessibilityManager) == null)) {
                    WeakHashMap weakHashMap = ViewSupport.viewMap;
                    if (layout.isAttachedToWindow()) {
                        // Detach later removes a wrapper built around the same callback, and this
                        // listener stays registered so it re-registers on every attach.
                        accessibilityManager.addTouchExplorationStateChangeListener(new TouchExplorationListenerWrapper(layout.touchExplorationCallback));
                        return;
                    }
                    return;
                }
                return;
            case 5:
                notifyAttached(view);
                return;
            default:
                // Unregisters before running the task so it runs once for this registration.
                view.removeOnAttachStateChangeListener(this);
                ((PendingRunnable) this.target).run();
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        switch (this.type) {
            case 0:
                // Type 0 also unregisters on detach, so a view detached before it ever attached
                // never installs the draw listener.
                view.removeOnAttachStateChangeListener(this);
                return;
            case 1:
                return;
            case 2:
                detachCascadingPopup(view);
                return;
            case 3:
                detachSinglePopup(view);
                return;
            case 4:
                removeTouchExplorationListener(view);
                return;
            case 5:
                notifyDetached(view);
                return;
            default:
                return;
        }
    }

    /**
     * If the popup's saved observer is no longer alive, it is replaced by the view's current
     * observer so the global layout listener can still be removed; this listener is then
     * unregistered. detachSinglePopup does the same for the other popup class.
     */
    private final void detachCascadingPopup(View view) {
        CascadingPopup popup = (CascadingPopup) this.target;
        ViewTreeObserver viewTreeObserver = popup.treeObserver;
        if (viewTreeObserver != null) {
            if (!viewTreeObserver.isAlive()) {
                popup.treeObserver = view.getViewTreeObserver();
            }
            popup.treeObserver.removeGlobalOnLayoutListener(popup.globalLayoutListener);
        }
        view.removeOnAttachStateChangeListener(this);
    }

    private final void detachSinglePopup(View view) {
        SinglePopup popup = (SinglePopup) this.target;
        ViewTreeObserver viewTreeObserver = popup.treeObserver;
        if (viewTreeObserver != null) {
            if (!viewTreeObserver.isAlive()) {
                popup.treeObserver = view.getViewTreeObserver();
            }
            popup.treeObserver.removeGlobalOnLayoutListener(popup.globalLayoutListener);
        }
        view.removeOnAttachStateChangeListener(this);
    }

    /**
     * Mirrors the type 4 attach branch but skips the attached check, and it does not unregister,
     * so later attaches register again.
     */
    private final void removeTouchExplorationListener(View view) {
        EndIconLayout layout = (EndIconLayout) this.target;
        TouchExplorationCallback callback = layout.touchExplorationCallback;
        AccessibilityManager accessibilityManager;
        if (callback != null && (accessibilityManager = layout.accessibilityManager) != null) {
            accessibilityManager.removeTouchExplorationStateChangeListener(new TouchExplorationListenerWrapper(callback));
        }
    }
}
