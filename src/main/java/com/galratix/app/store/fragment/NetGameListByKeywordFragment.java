/*
 * Lists free games matching the search keyword carried in the host activity's intent. getApiParams
 * builds the request fields: the adult flag, page 1, an optional device and the keyword. connect
 * sends these fields to the GetFreeAppListByKeyword API through GetListConnection.
 * onActivityCreated sets the sub-header title and keeps the keyword for analytics. A tap on an
 * item logs a Firebase click that carries this search term, then opens NetGameDetailActivity.
 */
package com.galratix.app.store.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.galratix.app.connection.ApiConnection;
import com.galratix.app.store.R;
import com.galratix.app.store.activity.NetGameDetailActivity;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.connection.GetListConnection;
import com.galratix.app.store.entity.connection.NetGameEntity;
import com.galratix.app.store.entity.connection.NetGameListEntity;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.analytics.FirebaseEvent;
import com.galratix.app.store.view.AnalyticsSettingMap;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;


public class NetGameListByKeywordFragment extends NetGameListBaseFragment {

    @Override
    public HashMap getApiParams() {

        // The empty default keeps "device" out of the request when the fragment has no arguments.
        String device = "";
        if (getArguments() != null) {
            // This also sets the shared isAdult field, which setOnListClick and the analytics
            // helpers read later.
            isAdult = getArguments().getBoolean("extrakeyIsAdult");
            // newInstance never stores "device", so this only has a value when a caller adds it to
            // the arguments.
            device = getArguments().getString("device");
        } else {
            // Without arguments, the adult flag comes from the activity intent and defaults to
            // false.
            isAdult = getActivity().getIntent().getBooleanExtra("extrakeyIsAdult", false);
        }

        HashMap params = new HashMap();

        // The API takes the flag as the string "1" or "0", not as a boolean.
        if (isAdult) {
            params.put("is_adult", "1");
        } else {
            params.put("is_adult", "0");
        }

        // The request always asks for the first page.
        params.put("page", "1");

        if (!CommonUtil.isEmpty(device)) {
            params.put("device", device);
        }

        // The keyword is always read from the activity intent, never from the fragment arguments.
        String keyword = getActivity().getIntent().getStringExtra("search_keyword");
        if (!CommonUtil.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }

        return params;
    }

    /**
     * Only the adult flag goes into the arguments; the keyword must be in the host activity's
     * intent.
     */
    public static NetGameListByKeywordFragment newInstance(boolean isAdult) {
        NetGameListByKeywordFragment fragment = new NetGameListByKeywordFragment();
        Bundle args = new Bundle();
        args.putBoolean("extrakeyIsAdult", isAdult);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setOnListClick(NetGameEntity item, int position) {
        AbstractMap params = null;

        "sp".equals(mDevice);

        String productType = FirebaseEvent.getProductType(item.isAndroidApp(), false);
        String siteType = FirebaseEvent.getSiteType(isAdult);

        // Every click from this list is reported under the same tag and list name, whatever the
        // item.
        String firebaseTag = "APPSTORE_title_list_click";
        String name = "search_result_title_list";

        params = new AnalyticsSettingMap();
        params.put("search_term", firebaseSearchKeyword);
        // The price type is the literal "free", and the adapter position is passed on unchanged.
        FirebaseEvent.sendClick(firebaseTag, siteType, "", productType
                , item.getAppName(), item.getAppId(), "free", position , name, params);

        // The detail screen receives only the app id and the adult flag.
        Intent intent = new Intent(getActivity().getApplicationContext(), NetGameDetailActivity.class);
        intent.putExtra("extrakeyAppId", item.getAppId());
        intent.putExtra("extrakeyIsAdult", isAdult);
        getActivity().startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String keyword = getActivity().getIntent().getStringExtra("search_keyword");
        String subTitle = getString(R.string.search_result_header);
        // The visible title is a fixed string resource; the keyword itself is used only for
        // analytics.
        subHeader.setTitle(subTitle);
        firebaseSearchKeyword = keyword;
    }

    /**
     * Opens the host screen's search overlay on this list's tab, to search again.
     */
    public void mainSearchView() {
        // The "sp" device opens the "browser" tab; any other value, including null, opens
        // "freeapp".
        String tab = "sp".equals(mDevice) ? "browser" : "freeapp";
        ((BaseActivity) getActivity()).showSearchFullscreenView(tab, firebaseScreenLocation, true);
    }

    @Override
    public int getAppListType() {
        // List type 2 marks this as the keyword-search list for the base class.
        return 2;
    }

    @Override
    public void connect(FragmentActivity activity,
                           Map params,
                           NetGameListResponseListener callback) {
        ApiConnection connection = new GetListConnection(activity,
                                                             "Smartphone_Api_AppStore.GetFreeAppListByKeyword",
                                                             params,
                                                             NetGameListEntity.class,
                                                             callback);
        // The connection checks the request against the REQUIRED_PARAM_NAMES_5 set of required
        // names before it sends.
        connection.requiredParamNames = GetListConnection.REQUIRED_PARAM_NAMES_5;
        connection.connection();
    }
}
