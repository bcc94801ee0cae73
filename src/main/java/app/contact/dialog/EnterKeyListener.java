/*
 * Key listener that submits the contact editor on Enter. Key code 66 is KEYCODE_ENTER and action 0
 * is ACTION_DOWN, so it fires once per press, and it calls onSubmit only while the screen is
 * valid.
 */
package app.contact.dialog;

import android.view.KeyEvent;
import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class EnterKeyListener implements View.OnKeyListener {
    public final ContactEditorScreen screen;

    public EnterKeyListener(ContactEditorScreen contactEditorScreen) {
        this.screen = contactEditorScreen;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        ContactEditorScreen contactEditorScreen = this.screen;
        Intrinsics.checkNotNullParameter(contactEditorScreen, "this$0");
        if (i == 66 && keyEvent.getAction() == 0) {
            if (contactEditorScreen.isValid) {
                Function0 onSubmit = contactEditorScreen.onSubmit;
                if (onSubmit != null) {
                    onSubmit.invoke();
                }
            }
            // The Enter down event is consumed even when the input is invalid, so it does not
            // reach the view; the up event and other keys return false.
            return true;
        }
        return false;
    }
}
