/*
 * Zero-argument function that packs several unrelated actions into one class, chosen by variant,
 * with three untyped slots cast differently per variant. Variant 0 submits a contact through the
 * editor, item and dispatcher. Variant 1 builds an instance through a definition's factory.
 * Variants 2 and 3 build log text for a channel association request and result. Variants 4 and 5
 * forward a WebView URL or request to a shouldOverrideUrlLoading accessor. Any other value removes
 * a subscriber and callback from a ListenerRegistry.
 */
package app.contact.dialog;

import dispatch.ActionDispatcher;

import contactdata.ContactManagementData;

import dialogs.ContactManagementDialogs;

import association.AssociationRequest;
import association.AssociationResult;

import channel.ChannelType;

import registry.DefinitionEntry;
import registry.DefinitionHolder;
import registry.ParameterHolder;

import instances.InstanceFactory;

import listeners.ListenerRegistry;

import subscription.Subscriber;

import callbacks.Callback;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.galratix.android.lib.auth.InactivateAccountActivity$onCreate$2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DispatchingLambda extends Lambda implements Function0 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchingLambda(Object obj, Object obj2, Object obj3, int i) {
        super(0);
        this.variant = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Slots are read in reverse order (third, second, first); pairing the wrong arguments with
        // a variant only shows up as a ClassCastException when invoke runs.
        int i = this.variant;
        Object obj = this.third;
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (i) {
            case 0:
                ContactEditorScreen contactEditorScreen = (ContactEditorScreen) obj3;
                ContactManagementData contactManagementData = (ContactManagementData) obj2;
                ActionDispatcher actionDispatcher = (ActionDispatcher) obj;
                ContactManagementDialogs.submitContact(contactEditorScreen, contactManagementData, actionDispatcher);
                return Unit.INSTANCE;
            case 1:
                DefinitionHolder definitionHolder = (DefinitionHolder) obj3;
                InstanceFactory instanceFactory = definitionHolder.factory;
                // A definition without a factory throws a NullPointerException instead of
                // returning null.
                if (instanceFactory == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // The factory receives the entry's definition type and the parameter values as a
                // list; its result is returned unchanged.
                List list = ((ParameterHolder) obj2).values();
                return instanceFactory.create(((DefinitionEntry) obj).definition.type, list);
            case 2:
                // Concatenation uses each object's toString, so a null slot prints as "null"
                // rather than failing.
                return "Associating channel " + ((String) obj3) + " type " + ((ChannelType) obj2) + " request: " + ((AssociationRequest) obj);
            case 3:
                return "Association channel " + ((String) obj3) + " type " + ((ChannelType) obj2) + " result: " + ((AssociationResult) obj);
            case 4:
                return InactivateAccountActivity$onCreate$2.access$shouldOverrideUrlLoading$s54233380((InactivateAccountActivity$onCreate$2) obj3, (WebView) obj2, (String) obj);
            case 5:
                return InactivateAccountActivity$onCreate$2.access$shouldOverrideUrlLoading$s54233380((InactivateAccountActivity$onCreate$2) obj3, (WebView) obj2, (WebResourceRequest) obj);
            default:
                // The callback is removed from both callbacks and pendingCallbacks, so it is gone
                // whichever collection held it; removing an absent element changes nothing.
                ListenerRegistry listenerRegistry = (ListenerRegistry) obj3;
                listenerRegistry.subscribers.remove((Subscriber) obj2);
                Callback callback = (Callback) obj;
                listenerRegistry.callbacks.remove(callback);
                listenerRegistry.pendingCallbacks.remove(callback);
                return Unit.INSTANCE;
        }
    }
}
