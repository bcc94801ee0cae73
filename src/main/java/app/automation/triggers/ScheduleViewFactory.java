/*
 * Two-argument function whose behaviour is chosen by variant, with primary and secondary holding
 * what that variant needs. Variant 0 resolves the TriggerData for a schedule identifier from a map
 * of triggers, creating idle data when none is given and then finishing or restarting it against
 * the current time. Variant 1 builds a ScheduleSnapshot from service state, schedule data and an
 * ExecutionEngine. Any other variant inflates and fills a row view for a contact channel, setting
 * its icon, address, label, action text, click listeners and accessibility descriptions.
 */
package app.automation.triggers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.automation.AutomationTrigger;
import app.automation.engine.ExecutionEngine;
import app.contacts.ContactChannel;
import app.contacts.state.ContactChannelState;
import app.contacts.ui.ChannelClickListener;
import app.contacts.ui.ContactManagementItem;
import app.contacts.ui.ContactManagementViewHolder;
import app.preferences.contact.AppWrapper;
import app.preferences.contact.ChannelTexts;
import app.preferences.contact.ContactItem;
import app.preferences.contact.EmailAppWrapper;
import app.preferences.contact.IconButton;
import app.preferences.contact.SmsAppWrapper;

import java.util.LinkedHashMap;
import java.util.UUID;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import B0.Q;

public final class ScheduleViewFactory extends Lambda implements Function2 {
    /**
     * Selects the branch in invoke: 0, 1 or anything else. The types expected in primary and
     * secondary depend on it, and a mismatch fails at the casts.
     */
    public final int variant;
    public final Object primary;
    public final Object secondary;

    public ScheduleViewFactory(int variant, Object obj, Object obj2) {
        super(2);
        this.variant = variant;
        this.primary = obj;
        this.secondary = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                String scheduleId = (String) obj;
                TriggerData triggerData = (TriggerData) obj2;
                Intrinsics.checkNotNullParameter(scheduleId, "identifier");
                // Variant 0 expects primary to be a LinkedHashMap from schedule identifier to
                // AutomationTrigger and secondary to be the TriggerProcessor.
                LinkedHashMap linkedHashMap = (LinkedHashMap) this.primary;
                Object value = linkedHashMap.get(scheduleId);
                // An identifier that is absent from the map, or mapped to null, falls through to
                // the IllegalArgumentException below.
                if (value != null) {
                    AutomationTrigger trigger = (AutomationTrigger) value;
                    TriggerProcessor processor = (TriggerProcessor) this.secondary;
                    // The clock is only dereferenced, so a null clock fails here; the time itself
                    // comes from System.currentTimeMillis.
                    processor.clock.getClass();
                    long createdAt = System.currentTimeMillis();
                    // With no existing data, a new record is made in IDLE state, stamped with
                    // createdAt, with zero and nulls for the middle arguments and a random UUID
                    // string. Otherwise the given record is kept and only its trigger is replaced
                    // by the one from the map.
                    if (triggerData == null) {
                        TriggerState idleState = TriggerState.IDLE;
                        String uuid = UUID.randomUUID().toString();
                        Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
                        triggerData = new TriggerData(trigger, idleState, createdAt, 0, null, null, null, uuid);
                    } else {
                        triggerData.trigger = trigger;
                    }
                    processor.clock.getClass();
                    // A second clock reading is taken after the record is prepared, so now may be
                    // slightly later than createdAt.
                    long now = System.currentTimeMillis();
                    // Expired or past-end data is finished at now. Otherwise, data matching the
                    // FINISHED state check is restarted at now. Anything else is returned with
                    // only the trigger swapped.
                    if (triggerData.isExpired() || triggerData.isPastEnd(now)) {
                        triggerData.finish(now);
                    } else if (triggerData.isInState(r2.r_2.G(TriggerState.FINISHED))) {
                        triggerData.restart(now);
                    }
                    return triggerData;
                }
                throw new IllegalArgumentException("Required value was null.");
            }
            case 1: {
                ServiceState info = (ServiceState) obj;
                // Variant 1 expects primary to be a SnapshotFactory, touched only so a null fails
                // early, and secondary to be the ExecutionEngine handed to the snapshot.
                ScheduleData data = (ScheduleData) obj2;
                Intrinsics.checkNotNullParameter(info, "info");
                Intrinsics.checkNotNullParameter(data, "data");
                ((SnapshotFactory) this.primary).getClass();
                return new ScheduleSnapshot(info, data, (ExecutionEngine) this.secondary);
            }
            default: {
                ContactChannel channel = (ContactChannel) obj;
                ContactChannelState state = (ContactChannelState) obj2;
                Intrinsics.checkNotNullParameter(channel, "channel");
                Intrinsics.checkNotNullParameter(state, "state");
                // The default variant expects primary to be the ContactManagementViewHolder and
                // secondary the ContactManagementItem whose config supplies the platform and
                // display settings.
                ContactManagementViewHolder holder = (ContactManagementViewHolder) this.primary;
                Context context = holder.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                ContactManagementItem contactManagementItem = (ContactManagementItem) this.secondary;
                LayoutInflater layoutInflaterFrom = LayoutInflater.from(context);
                LinearLayout linearLayout = holder.container;
                // Inflated against the holder's container for layout parameters but not attached
                // to it (false), so the caller decides where the returned view goes.
                View viewInflate = layoutInflaterFrom.inflate(2131427509, (ViewGroup) linearLayout, false);
                View viewFindViewById = viewInflate.findViewById(2131231314);
                // From the inflated row the code looks up a clickable container, a platform icon,
                // an address text, a button icon, and the label and action texts.
                ViewGroup viewGroup = (ViewGroup) viewFindViewById;
                ImageView imageView2 = (ImageView) viewInflate.findViewById(2131231313);
                TextView textView = (TextView) viewInflate.findViewById(2131231317);
                ImageView imageView3 = (ImageView) viewInflate.findViewById(2131231312);
                TextView textView2 = (TextView) viewInflate.findViewById(2131231315);
                TextView textView3 = (TextView) viewInflate.findViewById(2131231316);
                ContactItem contactItem = contactManagementItem.config;
                AppWrapper appWrapper = contactItem.platform;
                // Email and SMS platforms get different icons; any other platform type throws Q.
                if (appWrapper instanceof EmailAppWrapper) {
                    imageView2.setImageResource(2131165483);
                } else {
                    if (!(appWrapper instanceof SmsAppWrapper)) {
                        throw new Q();
                    }
                    imageView2.setImageResource(2131165485);
                }
                textView.setText(channel.address());
                // ChannelClickListener variant 0 always goes on the button icon; variant 1 goes on
                // the container only when the action is shown.
                imageView3.setOnClickListener(new ChannelClickListener(holder, channel, 0));
                IconButton button = contactItem.display.button;
                String description = button.description;
                // A description set here is replaced further down by buttonDescription.
                if (description != null) {
                    imageView3.setContentDescription(description);
                }
                ChannelTexts texts = appWrapper.texts();
                Intrinsics.checkNotNull(textView2);
                // Label and action texts are filled only when their flags are on. Visibility is
                // View.VISIBLE (0) or View.GONE (8), so a hidden text takes no space.
                boolean showLabel = state.labelVisible;
                if (showLabel) {
                    textView2.setText(texts.label);
                }
                textView2.setVisibility(showLabel ? 0 : 8);
                Intrinsics.checkNotNull(textView3);
                boolean showAction = state.actionVisible;
                if (showAction) {
                    textView3.setText(texts.action.text);
                    viewGroup.setOnClickListener(new ChannelClickListener(holder, channel, 1));
                }
                textView3.setVisibility(showAction ? 0 : 8);
                String address = channel.address();
                // When this flag is true, both the action hint and the accessibility action label
                // are left out.
                boolean actionDisabled = com.bumptech.glide.d_2.w(channel);
                // The container description is the platform name, a space, then the address
                // formatted by ADDRESS_PATTERN with the template string. When the action is
                // enabled, a space and the hint follow; for example, name "Email" and hint "Tap"
                // give "Email <formatted address> Tap".
                StringBuilder sb = new StringBuilder();
                sb.append(holder.platformName(appWrapper));
                sb.append(" ");
                String template = holder.resources().getString(2131820897);
                Intrinsics.checkNotNullExpressionValue(template, "getString(...)");
                mb.h_2 addressPattern = ContactManagementViewHolder.ADDRESS_PATTERN;
                sb.append(addressPattern.b(address, template));
                String actionHint = !actionDisabled ? holder.resources().getString(2131820896) : null;
                if (actionHint != null) {
                    sb.append(" ");
                    sb.append(actionHint);
                }
                // The action label prefers the action's description and falls back to its text,
                // and is dropped entirely when the action is disabled.
                String actionLabel = appWrapper.texts().action.description;
                if (actionLabel == null) {
                    actionLabel = appWrapper.texts().action.text;
                }
                if (actionDisabled) {
                    actionLabel = null;
                }
                String channelDescription = sb.toString();
                Intrinsics.checkNotNullExpressionValue(channelDescription, "toString(...)");
                viewGroup.setContentDescription(channelDescription);
                // The call is skipped when no action label remains.
                if (actionLabel != null) {
                    W.S_2.m(viewGroup, X.c_2.e, actionLabel, null);
                }
                // The button description repeats the platform name and the formatted address
                // without the hint.
                String address2 = channel.address();
                StringBuilder sb2 = new StringBuilder();
                sb2.append(holder.platformName(appWrapper));
                sb2.append(" ");
                String template2 = holder.resources().getString(2131820897);
                Intrinsics.checkNotNullExpressionValue(template2, "getString(...)");
                sb2.append(addressPattern.b(address2, template2));
                String buttonLabel = button.description;
                // When the button has no description, its label falls back to a fixed resource
                // string, so buttonLabel is never null here.
                if (buttonLabel == null) {
                    buttonLabel = holder.resources().getString(2131820815);
                    Intrinsics.checkNotNullExpressionValue(buttonLabel, "getString(...)");
                }
                String buttonDescription = sb2.toString();
                Intrinsics.checkNotNullExpressionValue(buttonDescription, "toString(...)");
                imageView3.setContentDescription(buttonDescription);
                // Unlike the container call, this one always runs for the button.
                W.S_2.m(imageView3, X.c_2.e, buttonLabel, null);
                return viewInflate;
            }
        }
    }
}
