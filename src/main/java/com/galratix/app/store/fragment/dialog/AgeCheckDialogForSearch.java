/*
 * Age check shown before a search; it reuses the parent's layout and sizing with its own button
 * wiring. Confirm goes to the shared AgeConfirmListener with id 8 and this fragment, and decline
 * only dismisses. Unlike the base dialog, it ignores mOnConfirmListener. The public intent field
 * is meant for the caller to set and is not read in this file.
 */
package com.galratix.app.store.fragment.dialog;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.galratix.app.store.R;
import com.galratix.app.store.base.AgeConfirmListener;
import com.galratix.app.store.view.ButtonTextView;
import com.galratix.app.store.view.ButtonTextView.ButtonStyle;

/**
 * 検索時の年齢認証ダイアログ
 */
public class AgeCheckDialogForSearch extends AgeCheckDialog {

    /**
     * The screen to open once the user confirms; the caller sets it.
     */
    public Intent intent;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final LayoutInflater inflater =
                (LayoutInflater) getActivity().getSystemService(Service.LAYOUT_INFLATER_SERVICE);

        // カスタムビューを設定
        final View view = inflater.inflate(R.layout.dialog_agecheck, null);
        mBtnContainer = view.findViewById(R.id.agecheck_btn_container);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog ageCheckDialog = builder.create();

        // ok button
        final ButtonTextView buttonPositive = view.findViewById(R.id.agecheck_btn_positive);
        buttonPositive.setColorStyle(ButtonStyle.CONTAINED_PRIMARY);
        // The id 8 tells the shared listener that this call comes from the search dialog rather
        // than from the base dialog, which passes 7.
        buttonPositive.setOnClickListener(new AgeConfirmListener(8, this, ageCheckDialog));

        // cancel button
        final ButtonTextView buttonNegative =
                view.findViewById(R.id.agecheck_btn_negative);
        buttonNegative.setColorStyle(ButtonStyle.CONTAINED_GRAY);
        // The id 1 differs from the base dialog's 0, but every id only dismisses.
        buttonNegative.setOnClickListener(new DialogDismissListener(ageCheckDialog, 1));

        return ageCheckDialog;
    }

}
