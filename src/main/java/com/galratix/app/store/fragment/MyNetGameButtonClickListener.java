/*
 * Handles the buttons of the my-game screen. Each instance is bound to one actionId, and onClick
 * switches on it to open a page in the browser, close or open the filter dialog, toggle the
 * grid/list layout, or act as one of the three age radio buttons. Every case except the radio
 * buttons also sends a click event through FirebaseEvent.sendClick, with the fragment's site type,
 * its tab and the "mygame" screen name. All state that is read or changed lives on the shared
 * MyNetGameFragment: isAdult picks the site, mIsGridView and its icon are flipped, and the filter
 * dialog and radio buttons are touched directly.
 */
package com.galratix.app.store.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;

import com.galratix.app.store.R;

import java.util.HashMap;
import com.galratix.app.store.analytics.FirebaseEvent;

/**
 * One click listener shared by several buttons, switching on actionId.
 */
public final class MyNetGameButtonClickListener implements View.OnClickListener {
    // 0: ランキング, 1: フィルター閉じる, 2: ミッション, 3: 表示切替, 4: フィルター表示, それ以外: 年齢ラジオボタン
    public final int actionId;
    /**
     * The fragment whose fields every case reads and writes; case 1 needs its mFilterDialog to be
     * set, and the default case needs its three age radio buttons.
     */
    public final MyNetGameFragment fragment;

    /**
     * actionId fixes which branch of onClick runs for the button this listener is set on; any
     * value outside 0 to 4 makes it an age radio listener.
     */
    public MyNetGameButtonClickListener(MyNetGameFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (this.actionId) {
            // Opens the ranking page of the site chosen by isAdult, then logs the click.
            case 0:
                // Formatting with "" leaves the host without a prefix.
                this.fragment.forwardBrowser(String.format(this.fragment.isAdult
                        ? "https://%sgames.store-r.example/gamesrank"
                        : "https://%sgames.store.example/gamesrank", ""));
                FirebaseEvent.sendClick("APPSTORE_mygame_rank_click",
                        FirebaseEvent.getSiteType(this.fragment.isAdult),
                        this.fragment.firebaseTab,
                        null,
                        null,
                        null,
                        null,
                        0,
                        "mygame",
                        null);
                return;
            // The click is logged first and the dialog dismissed after, so the event is sent even
            // if the dismiss fails.
            case 1:
                FirebaseEvent.sendClick("APPSTORE_mygame_filter_close_click",
                        FirebaseEvent.getSiteType(this.fragment.isAdult),
                        this.fragment.firebaseTab,
                        null,
                        null,
                        null,
                        null,
                        0,
                        "mygame",
                        null);
                this.fragment.mFilterDialog.dismiss();
                return;
            // The %1$s slot takes the domain chosen by isAdult, so the adult and general sites
            // open different mission pages.
            case 2:
                this.fragment.forwardBrowser(String.format("https://mission.games.%1$s/",
                        this.fragment.isAdult ? "store-r.example" : "store.example"));
                FirebaseEvent.sendClick("APPSTORE_mygame_mission_click",
                        FirebaseEvent.getSiteType(this.fragment.isAdult),
                        this.fragment.firebaseTab,
                        null,
                        null,
                        null,
                        null,
                        0,
                        "mygame",
                        null);
                return;
            // Toggles grid/list mode, redraws, and saves the choice under the shared "changeList"
            // key.
            case 3: {
                // The flag is flipped first so that the icon, the redraw and the saved preference
                // all use the new mode.
                this.fragment.mIsGridView = !this.fragment.mIsGridView;
                this.fragment.mChangeListIcon.setBackgroundResource(this.fragment.mIsGridView ? R.drawable.icon_grid : R.drawable.icon_list);
                this.fragment.showMyAppView();
                // リスト形式の保存
                final SharedPreferences.Editor changeListEditor = this.fragment.context.getSharedPreferences("saveMyapp", Context.MODE_PRIVATE).edit();
                changeListEditor.putBoolean("changeList", this.fragment.mIsGridView);
                // commit writes the preference synchronously, so anything that later reads
                // "saveMyapp" sees the new mode.
                changeListEditor.commit();

                final HashMap<String, String> additionalParams = new HashMap<>();
                // In the tracking event, grid mode is reported as "horizontal" and list mode as
                // "vertical".
                additionalParams.put("target", this.fragment.mIsGridView ? "horizontal" : "vertical");
                FirebaseEvent.sendClick("APPSTORE_mygame_list_change_click",
                        FirebaseEvent.getSiteType(this.fragment.isAdult),
                        this.fragment.firebaseTab,
                        null,
                        null,
                        null,
                        null,
                        0,
                        "mygame",
                        additionalParams);
                return;
            }
            case 4:
                // The dialog is opened only while the fragment is attached and not being removed.
                if (this.fragment.isAdded()
                        && !this.fragment.isDetached()
                        && !this.fragment.isRemoving()) {
                    // runOnUiThread runs showFilterDialog at once when called on the UI thread,
                    // where a click is normally delivered.
                    this.fragment.requireActivity().runOnUiThread(this.fragment::showFilterDialog);
                }
                // The click event is sent even when the checks above stopped the dialog from
                // opening.
                FirebaseEvent.sendClick("APPSTORE_mygame_filter_click",
                        FirebaseEvent.getSiteType(this.fragment.isAdult),
                        this.fragment.firebaseTab,
                        null,
                        null,
                        null,
                        null,
                        0,
                        "mygame",
                        null);
                return;
            default:
                // Unchecking by hand gives radio behaviour to buttons that are not grouped in one
                // RadioGroup; v must be a RadioButton or the cast throws.
                this.fragment.mRadioAll.setChecked(false);
                this.fragment.mRadioGeneral.setChecked(false);
                this.fragment.mRadioR18.setChecked(false);
                ((RadioButton) v).setChecked(true);
                return;
        }
    }
}
