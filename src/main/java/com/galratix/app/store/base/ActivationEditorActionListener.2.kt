// The rest of class ActivationEditorActionListener (any classId but 0): the paid tab's price
// search from the keyboard. It waits here for fragment.PaidAppTabFragment; move it into
// ActivationEditorActionListener.kt once that fragment is in the build.
package com.galratix.app.store.base

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.work.impl.OperationImpl
import com.galratix.app.store.fragment.PaidAppTabFragment
import com.galratix.app.store.view.AnalyticsSettingMap

class ActivationEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (classId) {
            else -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val priceEditText = dialog as EditText
                    // The label joins both fields with a comma, for example "100,500".
                    val searchClickLabel = activationCodeEditText.text.toString() + "," + (priceEditText.text.toString())
                    val fragment = target as PaidAppTabFragment
                    OperationImpl.sendClick("APPSTORE_search_price_click", OperationImpl.getSiteType(fragment.isAdult), 2, AnalyticsSettingMap(searchClickLabel, 25))
                    fragment.searchPrice(activationCodeEditText.text.toString(), priceEditText.text.toString())
                    return true
                }
            }
        }
    }
}
