/*
 * Wires the add dialog once it is shown. The errors source is paired with a SetErrorCoroutine,
 * which sets each received string as the editor's error. The dismisses source is paired with a
 * DismissCoroutine, which dismisses the dialog. Each pair is wrapped in v_2 and passed to g0_2.t
 * together with a value taken from the host. Validation changes from the editor go to a
 * SelectorFunction holding the editor and the dialog. The button view at dialog.G.i is disabled
 * and given an ItemActionClickListener, so a click submits the item through the dispatcher.
 */
package app.contact.dialog;

import dispatch.ActionDispatcher;

import contactdata.ContactManagementData;

import flow.ContactManagementHost;

import functions.SelectorFunction;

import android.content.DialogInterface;
import android.view.View;

import androidx.lifecycle.d0_2;

import k.g_2;

import rb.d_2;
import rb.f0_2;
import rb.g0_2;
import rb.v_2;

import kotlin.jvm.internal.Intrinsics;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final d_2 errors;
    public final ContactManagementHost host;
    public final f0_2 dismisses;
    public final ContactEditorScreen editor;
    public final g_2 dialog;
    public final ContactManagementData item;
    public final ActionDispatcher dispatcher;

    public DialogShowListener(d_2 errors, ContactManagementHost host, f0_2 dismisses, ContactEditorScreen editor, g_2 dialog, ContactManagementData item, ActionDispatcher dispatcher) {
        this.errors = errors;
        this.host = host;
        this.dismisses = dismisses;
        this.editor = editor;
        this.dialog = dialog;
        this.item = item;
        this.dispatcher = dispatcher;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        d_2 errors = this.errors;
        ContactManagementHost host = this.host;
        Intrinsics.checkNotNullParameter(host, "$this_showContactManagementAddDialog");
        f0_2 dismisses = this.dismisses;
        Intrinsics.checkNotNullParameter(dismisses, "$dismisses");
        ContactEditorScreen editor = this.editor;
        g_2 dialog = this.dialog;
        ContactManagementData item = this.item;
        Intrinsics.checkNotNullParameter(item, "$item");
        ActionDispatcher dispatcher = this.dispatcher;
        // The coroutine is built with a null continuation as a template; its l method makes a copy
        // bound to a real continuation for each run.
        SetErrorCoroutine setErrorCoroutine = new SetErrorCoroutine(editor, null);
        g0_2.t(new v_2(errors, setErrorCoroutine, 4), d0_2.f(host));
        DismissCoroutine dismissCoroutine = new DismissCoroutine(dialog, null);
        g0_2.t(new v_2(dismisses, dismissCoroutine, 4), d0_2.f(host));
        // Set before the button is touched, so the callback is in place before any text change can
        // report validity.
        editor.setOnValidationChanged(new SelectorFunction(3, editor, dialog));
        View button = dialog.G.i;
        // Starts disabled when the dialog appears; the click listener set next then runs
        // submitContact with the editor, item and dispatcher on each click.
        button.setEnabled(false);
        button.setOnClickListener(new ItemActionClickListener(editor, item, dispatcher));
    }
}
