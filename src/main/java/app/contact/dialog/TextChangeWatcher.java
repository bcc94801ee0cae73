/*
 * Text watcher with two behaviors chosen by variant. Variant 0 revalidates a ContactEditorScreen
 * after each edit. It runs the screen's validator on the new text and stores the result in
 * isValid, which the Enter and Done listeners read. It then reports the result to
 * onValidationChanged if that is set. Any other variant forwards the new text to an
 * InputFieldImpl. The before and during callbacks do nothing beyond null checks.
 */
package app.contact.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import input.InputField;
import input.InputFieldImpl;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TextChangeWatcher implements TextWatcher {
    public final int variant;
    public final Object target;

    public TextChangeWatcher(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    private final void beforeTextChangedIgnored(int i, int i3, int i7, CharSequence charSequence) {}

    private final void onTextChangedIgnored(int i, int i3, int i7, CharSequence charSequence) {}

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        String obj;
        switch (this.variant) {
            case 0:
                ContactEditorScreen contactEditorScreen = (ContactEditorScreen) this.target;
                // A null Editable reaches the validator as null, so the validator must accept null
                // input.
                if (editable != null) {
                    obj = editable.toString();
                } else {
                    obj = null;
                }
                // isValid is written before the callback fires, so code in the callback that reads
                // the screen sees the new value.
                contactEditorScreen.isValid = ((Boolean) contactEditorScreen.validator.invoke(obj)).booleanValue();
                Function1 onValidationChanged = contactEditorScreen.getOnValidationChanged();
                if (onValidationChanged != null) {
                    onValidationChanged.invoke(Boolean.valueOf(contactEditorScreen.isValid));
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(editable, "s");
                String obj2 = editable.toString();
                // The target must be an InputFieldImpl; any other InputField implementation throws
                // ClassCastException here.
                InputFieldImpl inputField = (InputFieldImpl) ((InputField) this.target);
                inputField.onInputChanged(obj2);
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i3, int i7) {
        switch (this.variant) {
            case 0:
                return;
            default:
                // Only the watcher with a variant other than 0 rejects a null CharSequence.
                Intrinsics.checkNotNullParameter(charSequence, "s");
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i3, int i7) {
        switch (this.variant) {
            case 0:
                return;
            default:
                Intrinsics.checkNotNullParameter(charSequence, "s");
                return;
        }
    }
}
