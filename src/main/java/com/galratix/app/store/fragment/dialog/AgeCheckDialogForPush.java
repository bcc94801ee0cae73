/*
 * Age check shown after arriving from a push notification; it reuses the parent's layout and
 * sizing but routes both buttons and the back key to push-specific handlers. Both buttons share
 * one listener class, told apart by id 0 for confirm and 1 for decline. The key listener with id 0
 * dismisses the dialog and finishes the hosting activity on back instead of only closing the
 * dialog.
 */
package com.galratix.app.store.fragment.dialog;

import android.app.Dialog;
import android.app.Service;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.galratix.app.store.R;
import com.galratix.app.store.view.ButtonTextView;
import com.galratix.app.store.view.ButtonTextView.ButtonStyle;

/**
 * PUSHからの遷移時 年齢認証ダイアログ
 */
public class AgeCheckDialogForPush extends AgeCheckDialog {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        final LayoutInflater inflater =
                (LayoutInflater) getActivity().getSystemService(Service.LAYOUT_INFLATER_SERVICE);

        // カスタムビューを設定
        final View view = inflater.inflate(R.layout.dialog_agecheck, null);
        // Assigned so that the inherited changeDialogSize can set the container's orientation.
        mBtnContainer = view.findViewById(R.id.agecheck_btn_container);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();

        // ok button
        ButtonTextView buttonPositive = view.findViewById(R.id.agecheck_btn_positive);
        buttonPositive.setColorStyle(ButtonStyle.CONTAINED_PRIMARY);
        // Id 0 selects the confirm branch of the shared listener.
        buttonPositive.setOnClickListener(new AgeCheckDialogForPushClickListener(this, dialog, 0));

        // cancel button
        ButtonTextView buttonNegative = view.findViewById(R.id.agecheck_btn_negative);
        buttonNegative.setColorStyle(ButtonStyle.CONTAINED_GRAY);
        // Any id other than 0 selects the decline branch, which sends the user to the main screen.
        buttonNegative.setOnClickListener(
                new AgeCheckDialogForPushClickListener(this, dialog, 1)
        );

        // 戻るキーのカスタム
        dialog.setOnKeyListener(new AgeCheckDialogKeyListener(this, 0));

        // The returned dialog already carries the back-key handler, so back press ends the
        // underlying activity rather than only closing the dialog.
        return dialog;
    }

}
