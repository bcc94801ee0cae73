/*
 * Dialog click listener that wraps the channel given at construction in a ChannelAction and hands
 * it to the dispatcher. The clicked button index is ignored, so every button wired to one listener
 * dispatches the same action.
 */
package app.contact.dialog;

import dispatch.ActionDispatcher;

import flow.ChannelAction;

import channel.ContactChannel;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelSelectListener implements DialogInterface.OnClickListener {
    public final ActionDispatcher dispatcher;
    public final ContactChannel channel;

    public ChannelSelectListener(ActionDispatcher actionDispatcher, ContactChannel contactChannel) {
        this.dispatcher = actionDispatcher;
        this.channel = contactChannel;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ActionDispatcher actionDispatcher = this.dispatcher;
        ContactChannel contactChannel = this.channel;
        // The null check runs on each click, so a listener built with a null channel fails only
        // when clicked, not when created.
        Intrinsics.checkNotNullParameter(contactChannel, "$channel");
        actionDispatcher.dispatch(new ChannelAction(contactChannel));
    }
}
