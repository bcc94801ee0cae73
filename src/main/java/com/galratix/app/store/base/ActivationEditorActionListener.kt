/*
 * Handles a keyboard action for one of two text-field setups, chosen by classId. With id 0, the
 * send action on the activation-code field refuses blank input with a toast. Otherwise it cancels
 * the dialog and passes the untrimmed text to BaseActivity.connectActivateProductInfo. With any
 * other id, the search action logs a click event with both fields' text joined, then asks
 * PaidAppTabFragment to search by the two values.
 */
package com.galratix.app.store.base

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.galratix.app.store.R
import com.galratix.app.store.analytics.FirebaseEvent
import com.galratix.app.store.fragment.PaidAppTabFragment
import com.galratix.app.store.view.AnalyticsSettingMap

/**
 * For id 0, dialog is the AlertDialog holding the field. For any other id it is the second
 * EditText of the paid tab's price search, run from the keyboard.
 */
class ActivationEditorActionListener(
    val target: Any,
    val activationCodeEditText: EditText,
    val dialog: KeyEvent.Callback?,
    val classId: Int
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (classId) {
            0 -> {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    val runnable = target as ActivationDialogRunnable
                    // Blank means empty after trim, so "   " is refused. The code sent on success
                    // is still the untrimmed text.
                    if (activationCodeEditText.text.toString().trim() == "") {
                        Toast.makeText(runnable.owner as BaseActivity, R.string.toast_activate_code_must_input, Toast.LENGTH_SHORT).show()
                        // Returning false leaves the action unhandled, so the dialog stays open
                        // for another try.
                        return false
                    }
                    (dialog as AlertDialog?)?.cancel()
                    (runnable.owner as BaseActivity).connectActivateProductInfo(activationCodeEditText.text.toString())
                    return true
                }
            }
            else -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val priceEditText = dialog as EditText
                    // The label is the first field, a comma, then the second field. For example,
                    // "100" and "500" give "100,500".
                    val searchClickLabel = activationCodeEditText.text.toString() + "," + (priceEditText.text.toString())
                    val fragment = target as PaidAppTabFragment
                    @Suppress("UNCHECKED_CAST")
                    FirebaseEvent.sendClick("APPSTORE_search_price_click", FirebaseEvent.getSiteType(fragment.isAdult), 2, AnalyticsSettingMap(searchClickLabel, 25) as HashMap<String, String>)
                    fragment.searchPrice(activationCodeEditText.text.toString(), priceEditText.text.toString())
                    return true
                }
            }
        }
        // Any other action id reaches this line and is reported as not handled.
        return false
    }
}
