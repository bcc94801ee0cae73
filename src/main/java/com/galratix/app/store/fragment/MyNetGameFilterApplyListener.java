/*
 * Applies the filter dialog's choices when its confirm button is clicked. It copies the keyword,
 * the age radio and the update radio into the fragment's filter fields and saves them with
 * saveFilterSettings. It then asks the activity's auth agent to check login and reload the tab's
 * games, logs the chosen filters as a click event, and closes the dialog. The fragment holds the
 * single copy of the filter state, which both this listener and the reload read.
 */
package com.galratix.app.store.fragment;

import android.view.View;


import com.galratix.app.store.R;
import com.galratix.app.store.activity.MyAppActivity;
import com.galratix.app.store.auth.AuthAgent;

import java.util.HashMap;
import com.galratix.app.store.analytics.FirebaseEvent;

public final class MyNetGameFilterApplyListener implements View.OnClickListener {
    public final MyNetGameFragment fragment;

    public MyNetGameFilterApplyListener(MyNetGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // Without a dialog there is nothing to confirm or dismiss, so the click is ignored.
        if (this.fragment.mFilterDialog == null) return;

        // The starting value is always overwritten by one of the three branches below.
        String filteredAgeName = "all";
        this.fragment.mFilterKeyWord = this.fragment.mSearchTitleEditText.getText().toString();
        // The age radios are checked in order. If neither All nor General is checked, the filter
        // becomes adult (2), even when no radio is checked at all.
        if (this.fragment.mRadioAll.isChecked()) {
            this.fragment.mFilterAgeType = 0;
            filteredAgeName = "all";
        } else if (this.fragment.mRadioGeneral.isChecked()) {
            this.fragment.mFilterAgeType = 1;
            filteredAgeName = "general";
        } else {
            this.fragment.mFilterAgeType = 2;
            filteredAgeName = "adult";
        }
        // Only the "with updates" button turns the update filter on; no selection counts as off.
        final int checkedId = this.fragment.mUpdateTypeRadioGroup.getCheckedRadioButtonId();
        if (checkedId != View.NO_ID) {
            if (checkedId == R.id.dialog_myapp_radio_with_updates) {
                this.fragment.mFilterUpdateType = true;
            } else {
                this.fragment.mFilterUpdateType = false;
            }
        } else {
            this.fragment.mFilterUpdateType = false;
        }
        // Settings are saved before the reload is started, so the reload sees the new values.
        MyNetGameFragment.saveFilterSettings(this.fragment);
        // The cast assumes the fragment is hosted by MyAppActivity. getActivity returns null once
        // the fragment is detached; that skips the reload, but the event is still logged and the
        // dialog dismissed.
        final MyAppActivity activity = (MyAppActivity) this.fragment.getActivity();
        if (activity != null
                && this.fragment.context != null) {
            // The delegate and the tab flag are captured in finals now, because the login callback
            // may run after this click has returned.
            final MyNetGameDataDelegate dataDelegate = new MyNetGameDataDelegate(this.fragment);
            final boolean isAppTab = this.fragment.mIsAppTab;
            // Reloading goes through the login check before data is fetched again.
            activity.mAuthAgent.checkLogin(activity,
                    new AuthAgent.CallBack() {
                        // Once logged in, the tab's games are loaded again for the new filters.
                        @Override
                        public void onSuccess() {
                            activity.GetFreeMyAppDataByLaunchType(isAppTab, dataDelegate);
                        }
                    },
                    false);
        }
        final HashMap<String, String> additionalParams = new HashMap<String, String>();
        additionalParams.put("search_term", this.fragment.mFilterKeyWord);
        additionalParams.put("rating", filteredAgeName);
        additionalParams.put("update_status", this.fragment.mFilterUpdateType ? "update" : "all");
        FirebaseEvent.sendClick("APPSTORE_mygame_filter_cofirm_click",
                FirebaseEvent.getSiteType(this.fragment.isAdult),
                this.fragment.firebaseTab,
                null,
                null,
                null,
                null,
                0,
                "mygame",
                additionalParams);
        // The dialog is dismissed last, after the reload request has been started and the event
        // sent.
        this.fragment.mFilterDialog.dismiss();
    }
}
