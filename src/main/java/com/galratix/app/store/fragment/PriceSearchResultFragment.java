/*
 * Shows games found by a price range. getPriceLimit resolves the lower and upper limits from the
 * host intent's extras, falling back to the fragment arguments. getApiParams sends only the limits
 * that are present. onActivityCreated uses the same limits to build a sub-header title when the
 * intent gives none. Clicks open the detail screen tagged "price_list".
 */
package com.galratix.app.store.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.DetailActivity;
import com.galratix.app.store.entity.connection.PaidGameEntity;
import com.galratix.app.store.util.CommonUtil;

import java.util.HashMap;

public class PriceSearchResultFragment extends AppListFragment {

    /** A fragment whose arguments hold the adult flag; callers add their extras to them. */
    public static PriceSearchResultFragment newInstance(boolean isAdult) {
        PriceSearchResultFragment fragment = new PriceSearchResultFragment();
        Bundle args = new Bundle();
        args.putBoolean("extrakeyIsAdult", isAdult);
        fragment.setArguments(args);
        return fragment;
    }
    /** The price range asked for; a limit not given stays null. */
    public static final class PriceLimit {
        public String lowerPrice;
        public String upperPrice;
    }

    // Intent extras take precedence over the fragment arguments.
    public PriceLimit getPriceLimit() {
        String str;
        // A new object is built on each call, and without an activity or intent both limits stay
        // null.
        PriceLimit couponsCallback = new PriceLimit();
        Activity activity = getActivity();
        if (activity == null) {
            return couponsCallback;
        }
        Intent intent = activity.getIntent();
        if (intent == null) {
            return couponsCallback;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            // Missing extras are treated as an empty bundle so that each lookup falls through to
            // the arguments.
            extras = new Bundle();
        }
        Bundle arguments = getArguments();
        // Each limit is resolved on its own. For example, extras lower_limit "1000" with only an
        // argument upper_limit "3000" gives lower 1000 and upper 3000.
        if (extras.containsKey("lower_limit")) {
            couponsCallback.lowerPrice = extras.getString("lower_limit");
        } else if (arguments.containsKey("lower_limit")) {
            couponsCallback.lowerPrice = arguments.getString("lower_limit");
        }
        if (extras.containsKey("upper_limit")) {
            str = extras.getString("upper_limit");
        } else if (!arguments.containsKey("upper_limit")) {
            return couponsCallback;
        } else {
            str = arguments.getString("upper_limit");
        }
        couponsCallback.upperPrice = str;
        return couponsCallback;
    }

    @Override
    public HashMap getApiParams() {
        HashMap hashMap = new HashMap();
        hashMap.put("category_id", "1");
        hashMap.put("is_adult", this.isAdult ? "1" : "0");
        hashMap.put("article", "price");
        hashMap.put("page", "0");
        PriceLimit priceLimit = getPriceLimit();
        // Limits that CommonUtil.isEmpty rejects are left out. For example, lower "500" with no
        // upper adds only lower_price=500.
        if (!CommonUtil.isEmpty((String) priceLimit.lowerPrice)) {
            hashMap.put("lower_price", priceLimit.lowerPrice);
        }
        if (!CommonUtil.isEmpty((String) priceLimit.upperPrice)) {
            hashMap.put("upper_price", priceLimit.upperPrice);
        }
        return hashMap;
    }

    @Override
    public int getAppListType() {
        return 3;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        String str;
        super.onActivityCreated(bundle);
        if (getActivity().getIntent().getExtras().containsKey("subHeader_title")) {
            str = getActivity().getIntent().getStringExtra("subHeader_title");
        } else {
            str = null;
        }
        // The fallback title formats each present limit with price_search_base_format. If the two
        // formatted strings are equal, that one string is the title. Otherwise both go into
        // price_search_result_title_format. With no limits, both are "" and the title is empty.
        // With only a lower limit, the combined format gets an empty upper part.
        if (CommonUtil.isEmpty(str)) {
            PriceLimit priceLimit = getPriceLimit();
            String str2 = "";
            if (!CommonUtil.isEmpty((String) priceLimit.lowerPrice)) {
                str2 = String.format(getString(R.string.price_search_base_format), priceLimit.lowerPrice);
            }
            String str3 = "";
            if (!CommonUtil.isEmpty((String) priceLimit.upperPrice)) {
                str3 = String.format(getString(R.string.price_search_base_format), priceLimit.upperPrice);
            }
            if (!str3.equalsIgnoreCase(str2)) {
                str3 = String.format(getString(R.string.price_search_result_title_format), str2, str3);
            }
            str = str3;
        }
        setSubHeaderTitle(str);
        // The arguments win. Without them, the intent extra is used, defaulting to false.
        if (getArguments() != null) {
            this.isAdult = getArguments().getBoolean("extrakeyIsAdult");
        } else {
            this.isAdult = getActivity().getIntent().getBooleanExtra("extrakeyIsAdult", false);
        }
    }

    @Override
    public void setOnListClick(PaidGameEntity paidGameEntity) {
        Intent intent = new Intent(getActivity().getApplicationContext(), DetailActivity.class);
        intent.putExtra("extrakeyApplication", paidGameEntity);
        intent.putExtra("extrakeyIsAdult", this.isAdult);
        intent.putExtra("extrakeyFrom", "price_list");
        getActivity().startActivity(intent);
    }
}
