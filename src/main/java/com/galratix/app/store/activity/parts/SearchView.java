package com.galratix.app.store.activity.parts;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.GameListActivity;
import com.galratix.app.store.entity.SearchHistoryEntity;
import com.galratix.app.store.util.CommonUtil;

/**
 * Keyword box of the search overlay. search() stores the keyword in the history of the current
 * site and device and opens the keyword result list: the paid list (GameListActivity type 4) on the
 * paid tab, else the free list of the device (type 14).
 */
public class SearchView extends LinearLayout {
    public final EditText mSearchEditText;
    public final ImageView mClearSearchTextButton;
    public boolean mIsAdult = false;
    public boolean mIsPaid = false;
    /** "android_app", "sp", or "" on the paid tab; also the search history key. */
    public String mDevice = "";
    /**
     * Kept here only; search() does not send these source fields.
     */
    public String mSourceScreenLocation = "";
    public String mSourceTab = "";

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.parts_search_view, this);
        mSearchEditText = findViewById(R.id.searchEditText);
        mClearSearchTextButton = findViewById(R.id.searchClearButton);
        // Only the IME search action is consumed. Other actions return false and keep their
        // default handling.
        mSearchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            /**
             * An empty field hides the clear button. Otherwise the button is shown, and its
             * visibility is written only when it is not already visible.
             */
            @Override
            public void afterTextChanged(Editable s) {
                // The clear button may be absent from the layout; the constructor guards for that
                // as well.
                if (mClearSearchTextButton == null) {
                    return;
                }
                if (s.toString().isEmpty()) {
                    mClearSearchTextButton.setVisibility(GONE);
                } else if (mClearSearchTextButton.getVisibility() != VISIBLE) {
                    mClearSearchTextButton.setVisibility(VISIBLE);
                }
            }
        });
        if (mClearSearchTextButton != null) {
            // Emptying the field runs afterTextChanged, which hides the button.
            mClearSearchTextButton.setOnClickListener(v -> mSearchEditText.setText(null));
        }
    }

    public EditText getSearchEditText() {
        return mSearchEditText;
    }

    /**
     * Does nothing for a blank keyword.
     */
    public void search() {
        // Trimmed, so "  " counts as blank and keywords are stored without edge spaces.
        String keyword = mSearchEditText.getText().toString().trim();
        if (CommonUtil.isEmpty(keyword)) {
            return;
        }
        // History is kept per adult flag and device. It is loaded before add so the new keyword
        // joins the saved ones rather than replacing them.
        SearchHistoryEntity history = SearchHistoryEntity.getInstance(getContext(), mIsAdult, mDevice);
        history.load();
        history.add(keyword);
        history.save();

        Intent intent = new Intent(getContext(), GameListActivity.class);
        intent.putExtra("extrakeyIsAdult", mIsAdult);
        intent.putExtra("search_keyword", keyword);
        // The paid list takes no device; the free list is filtered by it.
        if (mIsPaid) {
            intent.putExtra("activity_type", 4);
        } else {
            intent.putExtra("activity_type", 14);
            // On the paid tab mDevice is "", and this branch does not run.
            intent.putExtra("device", mDevice);
        }
        getContext().startActivity(intent);
    }

    /**
     * Fits the keyword box's history drop-down (SearchHistoryAdapter) to its rows left: with none
     * it closes. Only a keyword box with a drop-down (an AutoCompleteTextView) has one; the
     * overlay's box shows the history as a keyword section instead.
     */
    public void updateDropDownHeight(int rows) {
        if (mSearchEditText instanceof AutoCompleteTextView) {
            AutoCompleteTextView keywordBox = (AutoCompleteTextView) mSearchEditText;
            if (rows == 0) {
                keywordBox.dismissDropDown();
            } else {
                // WRAP_CONTENT lets the drop-down height follow the number of rows.
                keywordBox.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    public void setIsAdult(boolean isAdult) {
        mIsAdult = isAdult;
    }

    public void setIsPaid(boolean isPaid) {
        mIsPaid = isPaid;
    }

    public void setDevice(String device) {
        mDevice = device;
    }

    public void setSourceScreenLocation(String sourceScreenLocation) {
        mSourceScreenLocation = sourceScreenLocation;
    }

    public void setSourceTab(String sourceTab) {
        mSourceTab = sourceTab;
    }
}
