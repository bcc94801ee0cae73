/*
 * Handles both buttons of the push age check. On confirm it sets a push tag, asks the hosting
 * activity to open the detail screen if that activity is an AbstractAppLinkageActivity, then
 * dismisses the dialog and finishes the activity. On decline it starts the main screen with the
 * adult flag set to false and finishes the activity. Either way the activity that hosted the
 * dialog ends.
 */
package com.galratix.app.store.fragment.dialog;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.galratix.app.store.util.PushUtil;

import com.galratix.app.store.activity.AbstractAppLinkageActivity;
import com.galratix.app.store.activity.AppLinkageActivity;
import com.galratix.app.store.activity.MainActivity;

public final class AgeCheckDialogForPushClickListener implements View.OnClickListener {

    // 0: positive button, otherwise negative button
    public final int classId;
    public final AgeCheckDialogForPush owner;
    public final AlertDialog dialog;

    public AgeCheckDialogForPushClickListener(
            AgeCheckDialogForPush ageCheckDialogForPush, AlertDialog alertDialog, int classId) {
        this.classId = classId;
        this.owner = ageCheckDialogForPush;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        switch (this.classId) {
            case 0:
                PushUtil.setPushTag("R18");
                Fragment fragment = owner;
                FragmentActivity activity = fragment.getActivity();
                // Hosts of any other type skip the detail forward, but the dialog still closes and
                // the activity still finishes.
                if (activity instanceof AbstractAppLinkageActivity) {
                    AbstractAppLinkageActivity appLinkage = (AbstractAppLinkageActivity) activity;
                    appLinkage.forwardDetail();
                }
                dialog.dismiss();
                fragment.getActivity().finish();
                return;
            default:
                Fragment fragment2 = owner;
                // This cast is unchecked, so the decline path needs the host to be an
                // AppLinkageActivity; any other host throws ClassCastException.
                AppLinkageActivity activity2 = (AppLinkageActivity) fragment2.getActivity();
                Intent intent = new Intent(activity2.getApplicationContext(), MainActivity.class);
                // The main screen is opened with the adult flag set to false.
                intent.putExtra("extrakeyIsAdult", false);
                activity2.startActivityAndFinish(intent);
                activity2.finish();
                // The dialog is dismissed only after the activity has been told to finish.
                dialog.dismiss();
                return;
        }
    }
}
