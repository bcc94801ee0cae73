/*
 * Handles the filter dialog's clear button. It puts both the dialog widgets and the fragment's
 * filter fields back to their defaults (empty keyword, all ages, all updates), saves those
 * defaults with saveFilterSettings and sends a clear-click event.
 */
package com.galratix.app.store.fragment;

import android.view.View;


import com.galratix.app.store.R;
import com.galratix.app.store.analytics.FirebaseEvent;

/**
 * Clear button: resets the dialog widgets and the stored filters without reloading and without
 * closing the dialog.
 */
public final class MyNetGameFilterClearListener implements View.OnClickListener {
    public final MyNetGameFragment fragment;

    public MyNetGameFilterClearListener(MyNetGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // Widgets and fields are reset to matching values, because the apply listener reads the
        // widgets again when the user confirms.
        this.fragment.mSearchTitleEditText.setText("");
        this.fragment.mRadioAll.setChecked(true);
        this.fragment.mRadioGeneral.setChecked(false);
        this.fragment.mRadioR18.setChecked(false);
        // The update radio group is reset to "all updates", matching mFilterUpdateType = false.
        this.fragment.mUpdateTypeRadioGroup.check(R.id.dialog_myapp_radio_all_updates);
        this.fragment.mFilterKeyWord = "";
        this.fragment.mFilterAgeType = 0;
        this.fragment.mFilterUpdateType = false;
        // Saving here means the cleared filters stay stored even if the dialog is later closed
        // without applying.
        MyNetGameFragment.saveFilterSettings(this.fragment);
        FirebaseEvent.sendClick("APPSTORE_mygame_filter_clear_click",
                FirebaseEvent.getSiteType(this.fragment.isAdult),
                this.fragment.firebaseTab,
                null,
                null,
                null,
                null,
                0,
                "mygame",
                null);
    }
}
