/*
 * Shows search results for either a keyword or an article/id pair. Both come from the host
 * activity's intent. getApiParams builds the request from them and also stores isAdult.
 * onActivityCreated sets the sub-header from an HTML-escaped "articleWord", or from a fixed header
 * string, and keeps the raw word for analytics. mainSearchView reopens the search overlay, and
 * clicks open the detail screen tagged "keyword_list".
 */
package com.galratix.app.store.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.DetailActivity;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.entity.connection.PaidGameEntity;
import com.galratix.app.store.util.CommonUtil;

import java.util.HashMap;


public class SearchResultFragment extends AppListFragment {

    @Override
    public HashMap getApiParams() {
        // Search inputs are read from the activity intent, not from the fragment arguments.
        Intent intent = getActivity().getIntent();
        String stringExtra = intent.getStringExtra("search_keyword");
        String stringExtra2 = intent.getStringExtra("GetAppListArticle");
        String stringExtra3 = intent.getStringExtra("GetAppListId");
        HashMap hashMap2 = new HashMap();
        if (getArguments() != null) {
            // The same rule sets isAdult again in onActivityCreated.
            this.isAdult = getArguments().getBoolean("extrakeyIsAdult");
        } else {
            this.isAdult = getActivity().getIntent().getBooleanExtra("extrakeyIsAdult", false);
        }
        if (this.isAdult) {
            hashMap2.put("is_adult", "1");
        } else {
            hashMap2.put("is_adult", "0");
        }
        hashMap2.put("category_id", "1");
        hashMap2.put("page", "0");
        // A keyword search wins over an article/id search.
        if (!CommonUtil.isEmpty(stringExtra)) {
            hashMap2.put("keyword", stringExtra);
        } else if (CommonUtil.isEmpty(stringExtra2) || CommonUtil.isEmpty(stringExtra3)) {
            return hashMap2;
        } else {
            hashMap2.put("article", stringExtra2);
            hashMap2.put("id", stringExtra3);
        }
        return hashMap2;
    }

    /**
     * Opens the host screen's search overlay on the paid tab, to search again.
     */
    public void mainSearchView() {
        ((BaseActivity) getActivity()).showSearchFullscreenView("paid", firebaseScreenLocation, true);
    }

    @Override
    public int getAppListType() {
        return 2;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        String stringExtra;
        super.onActivityCreated(bundle);
        if (getArguments() != null) {
            this.isAdult = getArguments().getBoolean("extrakeyIsAdult");
        } else {
            this.isAdult = getActivity().getIntent().getBooleanExtra("extrakeyIsAdult", false);
        }
        // The article word is escaped with TextUtils.htmlEncode for display, while the raw word
        // goes to analytics. The screen location is set only on the keyword branch.
        if (!CommonUtil.isEmpty(getActivity().getIntent().getStringExtra("articleWord"))) {
            stringExtra = TextUtils.htmlEncode(getActivity().getIntent().getStringExtra("articleWord"));
            this.firebaseSearchKeyword = getActivity().getIntent().getStringExtra("articleWord");
        } else {
            this.firebaseSearchKeyword = getActivity().getIntent().getStringExtra("search_keyword");
            stringExtra = getString(R.string.search_result_header);
            this.firebaseScreenLocation = "search_result_title_list";
        }
        setSubHeaderTitle(stringExtra);
    }

    @Override
    public void setOnListClick(PaidGameEntity paidGameEntity) {
        Intent intent = new Intent(getActivity().getApplicationContext(), DetailActivity.class);
        intent.putExtra("extrakeyApplication", paidGameEntity);
        intent.putExtra("extrakeyIsAdult", this.isAdult);
        intent.putExtra("extrakeyFrom", "keyword_list");
        getActivity().startActivity(intent);
    }
}
