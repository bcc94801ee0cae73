/*
 * Id 0 resizes and shifts the SearchView's suggestion dropdown to line up with its anchor whenever
 * layout changes. It combines the search plate's left padding, the dropdown background's padding
 * and, when iconified by default, the icon width plus text padding.
 */
package androidx.appcompat.widget

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import com.galratix.app.store.R
import com.google.android.material.bottomappbar.`BottomAppBar$Behavior`

class `SearchView$4`(
    @JvmField val outer: Any,
    @JvmField val classId: Int,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        when (classId) {
            0 -> {
                val s = outer as SearchView
                val anchorView = s.mDropDownAnchor
                // Anchors 1px wide or narrower are skipped, and the dropdown keeps its previous
                // offset and width.
                if (anchorView.width > 1) {
                    val resources: Resources = s.context.resources
                    val anchorPadding = s.mSearchPlate.paddingLeft
                    val dropDownPadding = Rect()
                    val isLayoutRtl = ViewUtils.isLayoutRtl(s)
                    var iconOffset = 0
                    if (s.mIconifiedByDefault) {
                        iconOffset = resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width) + resources.getDimensionPixelSize(
                            R.dimen.abc_dropdownitem_text_padding_left)
                    }
                    s.mSearchSrcTextView.dropDownBackground.getPadding(dropDownPadding)
                    // Example: anchor width 300, plate padding 16, background padding 8 on each
                    // side, no icon. In LTR the offset is 16 - (8 + 0) = 8 and the width is 300 +
                    // 8 + 8 + 0 - 16 = 300. In RTL the offset is -8 with the same width.
                    s.mSearchSrcTextView.dropDownHorizontalOffset = if (isLayoutRtl) -dropDownPadding.left else anchorPadding - (dropDownPadding.left + iconOffset)
                    s.mSearchSrcTextView.dropDownWidth = anchorView.width + dropDownPadding.left + dropDownPadding.right + iconOffset - anchorPadding
                }
            }
            else -> {
                outer as `BottomAppBar$Behavior`
                throw NullPointerException()
            }
        }
    }
}
