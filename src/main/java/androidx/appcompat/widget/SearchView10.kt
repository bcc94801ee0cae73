/*
 * One TextWatcher class serves several unrelated owners, and classId picks the branch, so outer
 * must be the type that branch casts it to. Id 0 keeps a SearchView's stored query, buttons and
 * query listener in step with each text change. Any id above 3 pushes the text into a form input
 * model and bubbles up a data-change event with its validity. Ids 1 to 3 act only after the
 * change: they toggle a clear button, animate a clear-text end icon, or refresh a
 * TextInputLayout's label, counter and placeholder.
 */
package androidx.appcompat.widget

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.tracing.Trace
import com.google.android.material.textfield.ClearTextEndIconDelegate
import com.google.android.material.textfield.TextInputLayout
import com.urbanairship.android.layout.event.`FormEvent$DataChange`
import com.urbanairship.android.layout.reporting.`FormData$Score`
import com.urbanairship.android.layout.reporting.`FormData$Type`
import com.urbanairship.android.layout.reporting.LayoutData
import com.urbanairship.android.layout.view.TextInputView

class `SearchView$10`(
    @JvmField val outer: Any,
    @JvmField val classId: Int,
) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (classId) {
            0 -> {
                val searchView: SearchView = outer as SearchView
                // The query is read from the text view itself rather than from s, so mUserQuery
                // holds the view's full current text.
                searchView.mUserQuery = searchView.mSearchSrcTextView.text
                val isEmpty = TextUtils.isEmpty(searchView.mUserQuery)
                searchView.updateSubmitButton(!isEmpty)
                val visibility = when {
                    // The voice button shows only when voice is enabled, the view is expanded and
                    // the query is empty, and then the go button is hidden. Example: for query
                    // "ab", isEmpty is false, so the voice button is GONE and the go button is
                    // left as updateSubmitButton set it.
                    searchView.mVoiceButtonEnabled && !searchView.mIconified && isEmpty -> {
                        searchView.mGoButton.visibility = View.GONE
                        View.VISIBLE
                    }
                    else -> View.GONE
                }
                searchView.mVoiceButton.visibility = visibility
                // Close button and submit area are refreshed from the query and visibilities set
                // just above.
                searchView.updateCloseButton()
                searchView.updateSubmitArea()
                val listener = searchView.mOnQueryChangeListener
                // The listener fires only when the text differs from the last recorded query, so a
                // repeat callback with the same text is not reported twice.
                if (listener != null && !TextUtils.equals(s, searchView.mOldQueryText)) {
                    listener.onQueryTextChange(s.toString())
                }
                // Recorded even with no listener, so a listener added later compares against the
                // current text.
                searchView.mOldQueryText = s.toString()
            }
            1 -> {
            }
            2 -> {
            }
            3 -> {
            }
            else -> {
                val inputModel = (outer as TextInputView).model
                val newValue = s.toString()
                inputModel.value = newValue
                val formValue = `FormData$Score`(
                    inputModel.identifier,
                    `FormData$Type`.TEXT,
                    newValue
                )
                // The value is valid when the field is not required, or when Trace.isEmpty reports
                // the text as non-empty. For example, a required field with "" is invalid, and an
                // optional field with "" is valid.
                val valid = !inputModel.isRequired || !Trace.isEmpty(newValue)
                inputModel.bubbleEvent(
                    `FormEvent$DataChange`(
                        formValue,
                        valid,
                        null,
                        null
                    ),
                    LayoutData.EMPTY
                )
            }
        }
    }

    /**
     * No branch does anything before a change; all work happens in onTextChanged or
     * afterTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (classId) {
            0 -> {
            }
            1 -> {
            }
            2 -> {
            }
            3 -> {
            }
            else -> {
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (classId) {
            0 -> {

            }
            1 -> {
                val isEmpty = s.toString().isEmpty()
                val searchView = outer as com.galratix.app.store.activity.parts.SearchView
                // Empty text hides the clear button. Otherwise the button is set visible only if
                // it isn't already, which avoids setting the same visibility again.
                if (isEmpty) {
                    searchView.mClearSearchTextButton?.visibility = View.GONE
                } else if (searchView.mClearSearchTextButton?.visibility != View.VISIBLE) {
                    searchView.mClearSearchTextButton?.visibility = View.VISIBLE
                }
            }
            2 -> {
                val trailingIconDelegate = outer as ClearTextEndIconDelegate
                val layout = trailingIconDelegate.textInputLayout
                // The clear icon animates only while the layout has no suffix text, using the
                // value the delegate's `_access$000` returns.
                if (layout.suffixText == null) {
                    trailingIconDelegate.animateIcon(ClearTextEndIconDelegate.`_access$000`(trailingIconDelegate))
                }
            }
            3 -> {
                val textInputLayout = outer as TextInputLayout
                // The first argument is false while the layout restores saved state, and true
                // otherwise.
                textInputLayout.updateLabelState(!textInputLayout.restoringSavedState, false)
                // Counter and placeholder get the new text length only when each feature is
                // enabled.
                if (textInputLayout.counterEnabled) {
                    textInputLayout.updateCounter(s!!.length)
                }
                if (textInputLayout.placeholderEnabled) {
                    textInputLayout.updatePlaceholderText(s!!.length)
                }
            }
            else -> {

            }

        }
    }
}
