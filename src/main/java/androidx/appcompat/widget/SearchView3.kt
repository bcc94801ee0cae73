/*
 * One focus listener is shared by three owners, and classId picks which one. Id 0 forwards a
 * SearchView's focus change to its query-text focus listener, if one is set. Id 1 re-animates a
 * clear-text end icon. Any other id drives a dropdown end icon's activated and checked state.
 */
package androidx.appcompat.widget

import android.view.View
import com.google.android.material.textfield.ClearTextEndIconDelegate
import com.google.android.material.textfield.DropdownMenuEndIconDelegate

class `SearchView$3`(
    @JvmField val outer: Any,
    @JvmField val classId: Int,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (classId) {
            0 -> {
                val s = outer as SearchView
                if (s.mOnQueryTextFocusChangeListener != null) {
                    // The SearchView itself is reported as the source, not the inner view v.
                    s.mOnQueryTextFocusChangeListener.onFocusChange(s, hasFocus)
                }
            }
            1 -> {
                val trailingIconDelegate = outer as ClearTextEndIconDelegate
                trailingIconDelegate.animateIcon(ClearTextEndIconDelegate.`_access$000`(trailingIconDelegate))
            }
            else -> {
                val trailingIconDelegate = outer as DropdownMenuEndIconDelegate
                val l = trailingIconDelegate.textInputLayout
                l.setEndIconActivated(hasFocus)
                // Losing focus unchecks the icon and clears dropdownPopupDirty; gaining focus
                // leaves both unchanged.
                if (!hasFocus) {
                    trailingIconDelegate.setEndIconChecked(false)
                    trailingIconDelegate.dropdownPopupDirty = false
                }
            }
        }
    }
}
