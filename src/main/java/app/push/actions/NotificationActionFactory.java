/*
 * Turns a fixed list of ActionButton settings into notification actions for one displayed
 * notification. The optional JSON payload is parsed once into a map keyed by button id, and each
 * button's slice travels in its own intent. Every PendingIntent targets NotificationProxyActivity
 * for foreground buttons or NotificationProxyReceiver otherwise, and carries the push message
 * bundle, notification id and tag.
 */
package app.push.actions;

import app.utils.CommonUtils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

import androidx.core.graphics.drawable.IconCompat;

import com.urbanairship.UALog;
import com.urbanairship.push.NotificationProxyActivity;
import com.urbanairship.push.NotificationProxyReceiver;
import com.urbanairship.push.PushMessage;

import compat.ActionBuilder;

import java.util.ArrayList;
import java.util.UUID;

import json.JsonException;
import json.JsonMap;
import json.JsonValue;

import records.NotificationRecord;

public final class NotificationActionFactory {
    public final ArrayList buttons;

    public NotificationActionFactory(ArrayList buttons) {
        // The buttons are copied, so later changes to the caller's list do not alter this factory.
        this.buttons = new ArrayList(buttons);
    }

    public final ArrayList buildActions(Context context, NotificationRecord previewedNotification, String actionsPayload) {
        ArrayList actions = new ArrayList();
        JsonMap payloadMap = null;
        // A null or empty payload, or one that fails to parse, leaves payloadMap null; a parse
        // failure is logged and every button then gets a null actions payload instead of aborting
        // the build.
        if (!CommonUtils.isNullOrEmpty(actionsPayload)) {
            try {
                JsonValue root = JsonValue.parseString(actionsPayload);
                payloadMap = root.optMap();
            } catch (JsonException e) {
                UALog.e(e, "Failed to parse notification actions payload: %s", actionsPayload);
            }
        }

        ArrayList<ActionButton> buttons = this.buttons;
        ArrayList<ActionButton> protectedButtons = new ArrayList<ActionButton>(buttons);

        // Iterates a snapshot, producing one action per button in list order.
        for (ActionButton button : protectedButtons) {
            String actionsPayloadString = null;
            if (payloadMap != null) {
                JsonValue buttonActions = payloadMap.opt(button.buttonId);
                actionsPayloadString = buttonActions.toJsonString(Boolean.FALSE);
            }
            String actionLabel = button.label;
            // Explicit label first, then the string resource when textResId is non-zero, otherwise
            // "". Example: label null and textResId 0 gives "", and with no description the
            // content description becomes "" as well.
            if (actionLabel == null && button.textResId != 0 ) {
                actionLabel = context.getString(button.textResId);
            }

            if (actionLabel == null) {
                actionLabel = "";
            }

            String contentDescription = button.description;

            if (contentDescription == null) {
                contentDescription = actionLabel;
            }

            // The random UUID category makes each intent distinct under Intent.filterEquals, which
            // ignores extras, so PendingIntents sharing request code 0 are not merged and each
            // keeps its own extras.
            Intent intent = new Intent("com.urbanairship.push.ACTION_NOTIFICATION_RESPONSE")
                .addCategory(UUID.randomUUID().toString())
                .putExtra("com.urbanairship.push.EXTRA_PUSH_MESSAGE_BUNDLE", ((PushMessage)previewedNotification.message).i())
                .putExtra("com.urbanairship.push.NOTIFICATION_ID", previewedNotification.id)
                .putExtra("com.urbanairship.push.NOTIFICATION_TAG", (String)previewedNotification.tag)
                .putExtra("com.urbanairship.push.EXTRA_NOTIFICATION_BUTTON_ID", button.buttonId)
                .putExtra("com.urbanairship.push.EXTRA_NOTIFICATION_BUTTON_ACTIONS_PAYLOAD", actionsPayloadString)
                .putExtra("com.urbanairship.push.EXTRA_NOTIFICATION_BUTTON_FOREGROUND", button.foreground)
                .putExtra("com.urbanairship.push.EXTRA_NOTIFICATION_ACTION_BUTTON_DESCRIPTION", contentDescription);

            PendingIntent pendingIntent;
            if (button.foreground) {
                intent.setClass(context, NotificationProxyActivity.class);
                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                intent.setClass(context, NotificationProxyReceiver.class);
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            }

            // The label is parsed as HTML, so markup is rendered and characters such as < or & in
            // plain text may be interpreted.
            Spanned labelSpanned = Html.fromHtml(actionLabel, Html.FROM_HTML_MODE_LEGACY);
            // A zero icon resource means the action has no icon.
            IconCompat iconCompat = button.iconResId == 0 ? null : IconCompat.createWithResource(null,"", button.iconResId);
            Bundle bundle = new Bundle();
            ActionBuilder builder = new ActionBuilder(iconCompat, labelSpanned, pendingIntent, bundle);
            builder.extras.putAll(button.extras);
            actions.add(builder.build());
        }

        return actions;
    }

}
