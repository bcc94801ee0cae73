/*
 * Non-cancelable dialog that renders one announcement from its arguments bundle and sizes itself
 * to a fraction of the screen. show is the entry point: it either replaces any dialog tagged
 * dmmNotice with a new one or, for an NG result, only removes it and runs the update check. Sizing
 * is reapplied in onActivityCreated, onResume and onConfigurationChanged, so rotation keeps the
 * proportions. The button stores the announcement's create time under the same SharedPreferences
 * key the request compares against, then dismisses and hands off to NotificationController.
 */
package com.galratix.app.store.notification.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galratix.app.store.R;
import com.galratix.app.store.entity.connection.DmmNotificationEntity;
import com.galratix.app.store.notification.NotificationController;
import com.galratix.app.store.util.DataUtil;
import com.galratix.app.store.util.EmoticonUtil;

public class DmmNotificationFragment extends DialogFragment {
    /**
     * Landscape or square screens get 90% of the width and portrait screens 95%, both with 76% of
     * the height. For example, a 1080x1920 portrait display gives 1026x1459. It needs getDialog()
     * to return a dialog, so it is called only from lifecycle points after onCreateDialog.
     */
    public final void changeDialogSize() {
        Dialog dialog = getDialog();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        int height;
        if (width >= heightPixels) {
            width = (int) (((double) width) * 0.9d);
            height = (int) (((double) heightPixels) * 0.76d);
        } else {
            width = (int) (((double) width) * 0.95d);
            height = (int) (((double) heightPixels) * 0.76d);
        }
        attributes.width = width;
        attributes.height = height;
        dialog.getWindow().setAttributes(attributes);
    }

    public static void show(FragmentManager fragmentManager, DmmNotificationEntity dmmNotificationEntity, FragmentActivity fragmentActivity) {
        DmmNotificationFragment dmmNotificationFragment = new DmmNotificationFragment();
        Bundle bundle = new Bundle();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        Fragment findFragmentByTag = fragmentManager.findFragmentByTag("dmmNotice");
        // For NG no new fragment is added; the transaction is committed only if there was an old
        // dialog to detach.
        if (dmmNotificationEntity.getResult().equals("NG")) {
            if (findFragmentByTag != null) {
                beginTransaction.detach(findFragmentByTag);
                beginTransaction.commitAllowingStateLoss();
            }
            NotificationController.getInstance().checkUpdate("appstore", fragmentActivity);
            return;
        }
        bundle.putString("message", dmmNotificationEntity.getDescription());
        bundle.putString("isActive", dmmNotificationEntity.getIsActive());
        bundle.putString("date", dmmNotificationEntity.getDate());
        bundle.putString("title", dmmNotificationEntity.getTitle());
        bundle.putString("createTime", dmmNotificationEntity.getCreateTime());
        // Every value travels in the arguments bundle, so a re-created fragment can rebuild the
        // same dialog in onCreateDialog.
        dmmNotificationFragment.setArguments(bundle);
        dmmNotificationFragment.setCancelable(false);
        // Detaching the existing dmmNotice fragment in the same transaction as the add keeps one
        // active announcement dialog under that tag.
        if (findFragmentByTag != null) {
            beginTransaction.detach(findFragmentByTag);
        }
        beginTransaction.add(dmmNotificationFragment, "dmmNotice");
        // commitAllowingStateLoss lets the commit run even after the activity has saved its state,
        // which can happen when the network result arrives late.
        beginTransaction.commitAllowingStateLoss();
    }

    public void onActivityCreated(Bundle bundle) {
        changeDialogSize();
        super.onActivityCreated(bundle);
    }

    public void onConfigurationChanged(Configuration configuration) {
        changeDialogSize();
        super.onConfigurationChanged(configuration);
    }

    public Dialog onCreateDialog(Bundle bundle) {
        Bundle arguments = getArguments();
        final String isActive = arguments.getString("isActive");
        String message = arguments.getString("message");
        String date = arguments.getString("date");
        String title = arguments.getString("title");
        final String createTime = arguments.getString("createTime");
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_dmm_notice, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        TextView titleView = (TextView) view.findViewById(R.id.notice_dialog_title);
        TextView dateView = (TextView) view.findViewById(R.id.notice_dialog_date);
        TextView textView = (TextView) view.findViewById(R.id.notice_dialog_text);
        titleView.setText(title);
        dateView.setText(date);
        // LinkMovementMethod makes links in the converted message text respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(EmoticonUtil.getSmiledText(getActivity(), DataUtil.convertDmmOriginalTag(message)));
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.notice_dialog_button);
        // 8 is View.GONE, so for is_active "0" the button is hidden. The request has already
        // stored the create time for that case.
        if (isActive.equals("0")) {
            imageButton.setVisibility(8);
        }
        imageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Storing createTime first makes the request's strict compareTo test skip this
                // announcement on its next run; commit writes synchronously before the dismiss and
                // the update check.
                DmmNotificationFragment.this.getActivity().getSharedPreferences("gamestore_notice", 0).edit().putString("key_gamestore_notice", createTime).commit();
                DmmNotificationFragment.this.dismiss();
                NotificationController.getInstance().checkUpdate("appstore", DmmNotificationFragment.this.getActivity());
            }
        });
        AlertDialog dialog = builder.create();
        // Sets the view again on the built dialog, with 5 pixels of top spacing and none on the
        // other sides.
        dialog.setView(view, 0, 5, 0, 0);
        return dialog;
    }

    public void onResume() {
        changeDialogSize();
        super.onResume();
    }
}
