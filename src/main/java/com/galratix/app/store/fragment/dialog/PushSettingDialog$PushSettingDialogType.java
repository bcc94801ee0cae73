/*
 * Lists the four push setting dialog variants, each holding string resource ids for its message,
 * positive button and optional negative button. The info and update-enable variants pass null as
 * the negative id, so they show a single button, while the confirmation and change variants show
 * two.
 */
package com.galratix.app.store.fragment.dialog;

import com.galratix.app.store.R;

public enum PushSettingDialog$PushSettingDialogType {

    // 設定を変更してくださいダイアログ
    PUSH_SETTING_DIALOG_INFO(
            R.string.dialog_message_push_setting_info,
            R.string.dialog_positive_button_push_setting_info,
            null),

    // 変更確認ダイアログ
    PUSH_SETTING_DIALOG_CONFIRMATION(
            R.string.dialog_message_push_setting_confirmation,
            R.string.dialog_positive_button_push_setting_confirmation,
            R.string.dialog_negative_button_push_setting_confirmation),

    // 変更しましたダイアログ
    PUSH_SETTING_DIALOG_UPDATE_ENABLE(
            R.string.dialog_message_push_setting_update_enable,
            R.string.dialog_positive_button_push_setting_update_enable,
            null),

    // 変更設定確認ダイアログ
    PUSH_SETTING_DIALOG_CHANGE(
            R.string.dialog_message_push_setting_change,
            R.string.dialog_positive_button_push_setting_change,
            R.string.dialog_negative_button_push_setting_change);

    /**
     * Boxed Integer so that an absent button can be null; PushSettingDialog adds a button only
     * when its id is non-null.
     */
    public final Integer messageLabel;
    public final Integer positiveLabel;
    public final Integer negativeLabel;

    PushSettingDialog$PushSettingDialogType(Integer messageLabelId, Integer positiveLabelId, Integer negativeLabelId) {
        messageLabel = messageLabelId;
        positiveLabel = positiveLabelId;
        negativeLabel = negativeLabelId;
    }
}
