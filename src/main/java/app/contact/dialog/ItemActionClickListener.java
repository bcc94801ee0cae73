/*
 * View click listener that submits the editor's contact for the captured item through
 * ContactManagementDialogs.submitContact and the dispatcher. DialogShowListener attaches it to the
 * dialog button, and it performs the same action as DispatchingLambda variant 0.
 */
package app.contact.dialog;

import dispatch.ActionDispatcher;

import contactdata.ContactManagementData;

import dialogs.ContactManagementDialogs;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ItemActionClickListener implements View.OnClickListener {
    public final ContactEditorScreen editor;
    public final ContactManagementData item;
    public final ActionDispatcher dispatcher;

    public ItemActionClickListener(ContactEditorScreen contactEditorScreen, ContactManagementData contactManagementData, ActionDispatcher actionDispatcher) {
        this.editor = contactEditorScreen;
        this.item = contactManagementData;
        this.dispatcher = actionDispatcher;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ContactEditorScreen contactEditorScreen = this.editor;
        ContactManagementData contactManagementData = this.item;
        // Only the item is null-checked on each click; the editor and dispatcher are passed
        // through unchecked.
        Intrinsics.checkNotNullParameter(contactManagementData, "$item");
        ContactManagementDialogs.submitContact(contactEditorScreen, contactManagementData, this.dispatcher);
    }
}
