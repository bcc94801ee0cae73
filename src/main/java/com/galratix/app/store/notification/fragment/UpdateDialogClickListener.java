/*
 * Handles clicks for the update dialog's two buttons, with the choice fixed by which constructor
 * built the listener. The update path starts UpdateAppActivity and finishes the host activity. The
 * later path stores the remote version that was offered, requests the notice info, and then
 * dismisses the dialog.
 */
package com.galratix.app.store.notification.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galratix.app.store.activity.UpdateAppActivity;
import com.galratix.app.store.notification.AnnouncementUtil;
import com.galratix.app.store.notification.NotificationController;

public final class UpdateDialogClickListener implements View.OnClickListener {
    // 0: 今すぐアップデート, 1: 後で
    public final int classId;
    public final DmmUpdateFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                Fragment fragment = this.fragment;
                // The intent is built with the application context, and the fragment launches it.
                Context applicationContext = fragment.getActivity().getApplicationContext();
                fragment.startActivity(new Intent(applicationContext, UpdateAppActivity.class));
                // The host activity finishes right after launching the update screen.
                fragment.getActivity().finish();
                return;
            default:
                // The controller singleton supplies mRemoteCurrentVersion, which is the version
                // offered in this notice.
                NotificationController controller = NotificationController.getInstance();
                DmmUpdateFragment updateFragment = this.fragment;
                Context context = updateFragment.getActivity();
                // Saves the remote version that was offered under the version key with commit(),
                // which writes synchronously before the notice info is requested.
                context.getSharedPreferences("UpdatePrefName", 0).edit()
                        .putInt("UpdatePrefKeyVersion", controller.mRemoteCurrentVersion).commit();
                FragmentActivity activity = updateFragment.getActivity();
                // The notice info is requested only after the version has been written.
                new AnnouncementUtil(activity).getNoticeInfo();
                updateFragment.dismiss();
                return;
        }
    }

    /**
     * Builds the listener for the update-now button (classId 0).
     */
    public UpdateDialogClickListener(DmmUpdateFragment fragment, String url) {
        classId = 0;
        this.fragment = fragment;
    }

    /**
     * Builds the listener for the "later" button (classId 1).
     */
    public UpdateDialogClickListener(DmmUpdateFragment fragment) {
        classId = 1;
        this.fragment = fragment;
    }
}
