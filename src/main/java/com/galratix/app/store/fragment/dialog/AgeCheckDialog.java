/*
 * Builds an age-confirmation dialog from a custom layout with a positive and a negative button,
 * and keeps its window width matched to the screen orientation. onCreateDialog inflates the
 * layout, stores its button container in mBtnContainer, and wires the positive button either to a
 * caller-supplied listener or to the shared AgeConfirmListener, while the negative button only
 * dismisses. changeDialogSize is rerun on activity creation, on start and on every configuration
 * change, so getDialog() must return a dialog by then. Subclasses reuse the fields and the sizing
 * but supply their own button wiring.
 */
package com.galratix.app.store.fragment.dialog;

import android.app.Dialog;
import android.app.Service;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.galratix.app.store.R;
import com.galratix.app.store.base.AgeConfirmListener;
import com.galratix.app.store.view.ButtonTextView;
import com.galratix.app.store.view.ButtonTextView.ButtonStyle;

public class AgeCheckDialog extends DialogFragment {

    /**
     * When set before the dialog is created, replaces the default listener on the positive button.
     */
    public View.OnClickListener mOnConfirmListener;
    public int mIndex = 0;

    /**
     * Set in onCreateDialog, here or by a subclass, and null-checked in changeDialogSize before
     * its orientation is changed.
     */
    public LinearLayout mBtnContainer;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final LayoutInflater layoutInflater =
                (LayoutInflater) getActivity().getSystemService(Service.LAYOUT_INFLATER_SERVICE);

        // カスタムビューを設定
        final View viewAgeCheck = layoutInflater.inflate(R.layout.dialog_agecheck, null);
        mBtnContainer = viewAgeCheck.findViewById(R.id.agecheck_btn_container);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(viewAgeCheck);
        builder.setCancelable(true);
        // The dialog is created before the buttons are wired because each button listener needs a
        // reference to it in order to dismiss it.
        final AlertDialog ageCheckDialog = builder.create();

        // ok button
        final ButtonTextView buttonPositive = viewAgeCheck.findViewById(R.id.agecheck_btn_positive);
        buttonPositive.setColorStyle(ButtonStyle.CONTAINED_PRIMARY);
        if (null != mOnConfirmListener) {
            buttonPositive.setOnClickListener(mOnConfirmListener);
        } else {
            // Without a caller-supplied listener, the shared confirm listener gets this fragment,
            // the dialog and the id 7.
            buttonPositive.setOnClickListener(new AgeConfirmListener(7, this, ageCheckDialog));
        }

        // cancel button
        final ButtonTextView buttonNegative =
                viewAgeCheck.findViewById(R.id.agecheck_btn_negative);
        buttonNegative.setColorStyle(ButtonStyle.CONTAINED_GRAY);
        // Cancel only dismisses; the id 0 has no effect on behaviour because DialogDismissListener
        // dismisses for every id.
        buttonNegative.setOnClickListener(new DialogDismissListener(ageCheckDialog, 0));

        return ageCheckDialog;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sizing is applied in three lifecycle hooks, so the width is set whichever of them runs
        // once the window exists, and is set again after rotation.
        changeDialogSize();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changeDialogSize();
    }

    @Override
    public final void onStart() {
        super.onStart();
        changeDialogSize();
    }

    /**
     * Landscape uses a fixed width from a dimension resource and portrait fills the parent width;
     * the button container is vertical in both orientations, and the height is left unchanged.
     */
    public final void changeDialogSize() {
        int dialogWidth;

        Dialog dialog = getDialog();
        // getDialog() and getWindow() are dereferenced directly, so this may only run while the
        // fragment holds a dialog.
        WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();

        getResources().getDisplayMetrics();

        Configuration config = getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialogWidth = getResources().getDimensionPixelSize(R.dimen.age_check_dialog_side_width);
            if (null != mBtnContainer) {
                mBtnContainer.setOrientation(LinearLayout.VERTICAL);
            }
        } else {
            dialogWidth = WindowManager.LayoutParams.MATCH_PARENT;
            if (null != mBtnContainer) {
                mBtnContainer.setOrientation(LinearLayout.VERTICAL);
            }
        }

        windowParams.width = dialogWidth;
        // The changed params object is written back through setAttributes so that the new width
        // reaches the window.
        dialog.getWindow().setAttributes(windowParams);
    }
}
