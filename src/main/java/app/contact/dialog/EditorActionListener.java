/*
 * Keyboard action listener for the contact editor. On action id 6, EditorInfo.IME_ACTION_DONE, it
 * calls the screen's onSubmit, but only while the input is valid and onSubmit is set.
 */
package app.contact.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final ContactEditorScreen screen;

    public EditorActionListener(ContactEditorScreen contactEditorScreen) {
        this.screen = contactEditorScreen;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        ContactEditorScreen contactEditorScreen = this.screen;
        Intrinsics.checkNotNullParameter(contactEditorScreen, "this$0");
        if (i == 6) {
            if (contactEditorScreen.isValid) {
                Function0 onSubmit = contactEditorScreen.onSubmit;
                if (onSubmit != null) {
                    onSubmit.invoke();
                }
            }
            // Done is consumed even when the input is invalid, so the keyboard's default Done
            // handling does not run; other actions return false and fall through.
            return true;
        }
        return false;
    }
}
