/*
 * Routes clicks from the detail screen's buttons, with one listener instance per button and the
 * constructor's classId choosing the action. Each branch reads state from the shared
 * DetailFragment, such as app info, account, agent and utilities. A branch then logs analytics,
 * starts another screen, runs a login check with a callback, shows a confirmation dialog or
 * creates a launcher shortcut. The fragment must already hold its app info, account and player
 * info before a click reaches a branch that reads them.
 */
package com.galratix.app.store.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.galratix.app.store.R;
import com.galratix.app.store.base.LoginCheckCallback;
import com.galratix.app.store.activity.DetailActivity;
import com.galratix.app.store.activity.GameListActivity;
import com.galratix.app.store.activity.ScreenshotsActivity;
import com.galratix.app.store.analytics.FirebaseEvent;
import com.galratix.app.store.entity.connection.PaidGameEntity;
import com.galratix.app.store.util.ApplicationUtil;

public final class DetailActionClickListener implements View.OnClickListener {

    public final DetailFragment fragment;
    /**
     * Fixed at construction. Values 0 to 6 pick a branch, and any other value is treated as a
     * screenshot thumbnail click.
     */
    public final int classId;

    /**********************
     *      Methods
     *********************/

    public DetailActionClickListener(final DetailFragment fragment, final int classId) {
        this.classId = classId;
        this.fragment = fragment;
    }

	/**********************
	 * OverrideMethods
	 *********************/

    @Override
    public final void onClick(final View view) {
        switch (classId) {
            case 0:
                // Logs a screen event before opening the product list for this item. The event
                // carries the adult flag, the paid flag (the inverse of isFree) and the title.
                FirebaseEvent actionImpl = FirebaseEvent.createScreen("detail_child");
                actionImpl.setIsAdult((fragment).isAdult);
                actionImpl.setIsPaid(
                        !(fragment).appInfo.getIsFree(),
                        true);
                actionImpl.setTitle((fragment).appInfo.getAppName());
                actionImpl.send();
                GameListActivity.startSetProductListActivity(
                        (fragment).getContext(),
                        (fragment).appInfo
                );
                break;
            case 1:
                // The session publish runs only when the item is not the player app itself;
                // otherwise the click does nothing.
                if (!(fragment).appInfo.isPlayer()) {
                    (fragment).mAgent.publishDmmSessionId(
                            new DetailLoginCallback(fragment, 1),
                            (fragment).getActivity()
                    );
                }
                break;
            // The login check result goes to a LoginCheckCallback built with this listener and
            // code 5. The uninstall click is logged right away, without waiting for that result.
            case 2:
                (fragment).mAgent.checkLogin(
                        (fragment).getActivity(),
                        new LoginCheckCallback(DetailActionClickListener.this, 5),
                        false
                );
                (fragment).sendAnalyticsClick(0,
                        "uninstall");
                break;
            // Runs the same login check, but the result goes to a DetailLoginCallback with code 0
            // instead.
            case 3:
                (fragment).mAgent.checkLogin(
                        (fragment).getActivity(),
                        new DetailLoginCallback(fragment, 0),
                        false
                );
                break;
            case 4:
                // create alert dialog to ask for resend
                FragmentActivity activity = (fragment).getActivity();
                // Without an attached activity no dialog is shown. Cancelling or the negative
                // button only dismisses the dialog, and the positive button hands off to the
                // fragment's resend listener.
                if (activity != null) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                    alertDialog.setCancelable(true);
                    alertDialog.setNegativeButton(
                            R.string.dialog_maker_key_resend_confirm_negative_button_label,
                            null);
                    alertDialog.setMessage(
                            R.string.dialog_maker_key_resend_confirm_message);
                    alertDialog.setPositiveButton(
                            R.string.dialog_maker_key_resend_confirm_positive_button_label,
                            (fragment).mMakerKeyResendDialogListener);
                    alertDialog.create().show();
                }
                break;
            case 5:
                // Tester accounts get an error message and no shortcut.
                if ((fragment).accountInfo.getIsTester()) {
                    (fragment).showMsg((fragment)
                            .getString(R.string.msg_error_tester_download));
                    return;
                }
                // create a shortcut that starts the game in the player app
                ApplicationUtil appUtil = (fragment).appUtil;
                Intent playerAppIntent = appUtil.getPlayerAppIntent();
                Context context = appUtil.context;
                if (playerAppIntent != null && context != null) {
                    PaidGameEntity appInfo = appUtil.appInfo;
                    // The player intent, the util context and the item's name and content id must
                    // all be present. The content id serves both as the shortcut id and, placed
                    // twice in a fixed pattern, as the icon address; for example, id "x1" gives
                    // ".../x1/x1pa.jpg".
                    if (appInfo != null && appInfo.getAppName() != null && appInfo.getContentId() != null) {
                        String contentId = appInfo.getContentId();
                        String appName = appInfo.getAppName();
                        String iconContentId = appInfo.getContentId();
                        String iconUrl = "https://pics.galratix.com/digital/appandroid/" + iconContentId + "/" + iconContentId + "pa.jpg";
                        ApplicationUtil.sShortcutCreator.createShortCut(appUtil.context, contentId, appName,
                                playerAppIntent, iconUrl);
                        return;
                    }
                }
                // Reached when there is no player intent or the item lacks a name or id; without
                // the util's context the toast uses the clicked view's.
                Context toastContext = context != null ? context : view.getContext();
                // The message asks the user to install the player when its package is missing, and
                // otherwise reports a system error.
                Toast.makeText(toastContext,
                        !appUtil.isInstalledPlayerPkg()
                        ? toastContext.getResources().getString(R.string.msg_confirm_dmmplayer_install)
                        : toastContext.getResources().getString(R.string.msg_error_system), Toast.LENGTH_LONG).show();
                break;
            case 6:
                (fragment).sendAnalyticsClick(0, "APPSTORE_install_player_btn_click");
                // Opens the detail screen for the player app's own content, with the adult flag
                // set and the origin marked as the player install button.
                Intent detailIntent = new Intent((fragment).appContext, DetailActivity.class);
                detailIntent.putExtra("extrakeyIsAdult", true);
                detailIntent.putExtra("extrakeyContentId", (fragment).playerInfo.getContentId());
                detailIntent.putExtra("extrakeyFrom", "install_player");
                (fragment).startActivity(detailIntent);
                break;
            default:
                // Thumbnail views carry their position as the tag, and the tag's text must parse
                // as a decimal integer such as "2". That index is both logged and passed to the
                // screenshot viewer as the selected item. Items without thumbnails ignore the
                // click.
                if ((fragment).appInfo.getThumbnails() != null) {
                    int selectIdx = Integer.parseInt(view.getTag().toString());
                    (fragment).sendAnalyticsClick(
                            selectIdx,
                            "APPSTORE_detail_img_click");
                    Intent intent = new Intent((fragment).getActivity(), ScreenshotsActivity.class);
                    intent.putExtra("extrakeyThumbnails", (fragment).appInfo.getThumbnails());
                    intent.putExtra("extrakeyThumbnailsSelectIdx", selectIdx);
                    (fragment).startActivity(intent);
                }
                break;
        }
    }
}
