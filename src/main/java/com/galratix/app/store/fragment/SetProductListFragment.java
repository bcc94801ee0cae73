/*
 * Lists the items of a set product named by a content id, reusing the PaidGamesFragment list but
 * replacing its request, connection, header, analytics and clicks. onCreateView reads the content
 * id, exploit id and title from the arguments, and finishes the host when no content id is given.
 * apiConnect builds the parameters, adds the page number for later pages, and sends through a
 * ResendMakerKeyConnection. A non-empty exploit id makes it use a secure connection with the
 * access token. The two-argument click handler logs an event and then delegates to the
 * one-argument handler, which opens the detail screen.
 */
package com.galratix.app.store.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.galratix.app.connection.ApiConnection;
import com.galratix.app.store.activity.DetailActivity;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.connection.v2.ResendMakerKeyConnection;
import com.galratix.app.store.entity.connection.GetAppListEntity;
import com.galratix.app.store.entity.connection.PaidGameEntity;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.analytics.FirebaseEvent;

import java.util.HashMap;
import java.util.Map;

public class SetProductListFragment extends PaidGamesFragment {
    public String mContentId;
    public String mTitle = "";
    /**
     * Defaults to empty, so without the argument apiConnect takes the plain connection.
     */
    public String mExploitId = "";
    public AuthAgent mAuthAgent;

    @Override
    public ApiConnection getApiConnection(FragmentActivity fragmentActivity, Map map, AppListResponseListener appListResponseListener) {
        // The target connection class is named by a string. The required parameter names are set
        // after construction.
        ApiConnection connection = new ResendMakerKeyConnection(fragmentActivity, "com.galratix.app.store.connection.v2.DetailSetProductItemsConnection", map, GetAppListEntity.class, appListResponseListener, 1);
        connection.requiredParamNames = ResendMakerKeyConnection.REQUIRED_PARAM_NAMES_1;
        return connection;
    }

    @Override
    public HashMap getApiParams() {
        HashMap hashMap = new HashMap();
        // Unlike the parent, no category_id or sort is sent, and page starts at "0" until
        // apiConnect overwrites it.
        hashMap.put("content_id", this.mContentId);
        hashMap.put("is_adult", this.isAdult ? "1" : "0");
        if (!CommonUtil.isEmpty(this.mExploitId)) {
            hashMap.put("exploit_id", this.mExploitId);
        }
        hashMap.put("page", "0");
        return hashMap;
    }

    @Override
    public int getAppListType() {
        return 3;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // The parent's setup may hide the sub-header, so it is shown again (0 is View.VISIBLE)
        // after the title is set.
        super.onActivityCreated(bundle);
        setSubHeaderTitle(this.mTitle);
        this.subHeader.setVisibility(0);
        // isAdult changes only when the argument is present, and otherwise keeps its earlier
        // value.
        if (getArguments().containsKey("extrakeyIsAdult")) {
            this.isAdult = getArguments().getBoolean("extrakeyIsAdult");
        }
    }

    @Override
    public void apiConnect() {
        AppListResponseListener appListResponseListener;
        // Nothing is sent while a load is already running.
        if (!this.nowLoading) {
            showLoading();
            HashMap apiParams = getApiParams();
            if (this.pageCount == 0) {
                String str = (String) apiParams.get("sort");
            }
            // Later pages overwrite "page" with pageCount, for example 2 gives "2". Both branches
            // build the listener with the same parameters.
            if (this.pageCount > 0) {
                apiParams.put("page", String.valueOf(this.pageCount));
                appListResponseListener = new AppListResponseListener(this, apiParams);
            } else {
                appListResponseListener = new AppListResponseListener(this, apiParams);
            }
            ApiConnection apiConnection = getApiConnection(getActivity(), apiParams, appListResponseListener);
            // A secure connection is used when an exploit id is given.
            if (this.mExploitId.length() > 0) {
                AuthAgent authAgent = this.mAuthAgent;
                authAgent.getClass();
                apiConnection.connectSecure(AuthAgent.getAccessToken());
                return;
            }
            apiConnection.connection();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (getArguments().containsKey("extrakeyContentId")) {
            this.mContentId = getArguments().getString("extrakeyContentId");
        }
        if (getArguments().containsKey("extrakeyExploitId")) {
            this.mExploitId = getArguments().getString("extrakeyExploitId");
        }
        if (getArguments().containsKey("extrakeyTitle")) {
            this.mTitle = getArguments().getString("extrakeyTitle");
        }
        // Without a content id, the host activity is finished, though the view is still created.
        if (this.mContentId == null) {
            getActivity().finish();
        }
        // Fetched here so that apiConnect has the agent when it needs the secure path.
        this.mAuthAgent = AuthAgent.getInstance(getActivity().getApplicationContext());
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void sendAnalyticsScreen() {
        FirebaseEvent createScreen = FirebaseEvent.createScreen("set_product_list");
        createScreen.setIsAdult(this.isAdult);
        // The screen is always marked as paid.
        createScreen.setIsPaid(true, true);
        createScreen.setTitle(this.mTitle);
        createScreen.send();
    }

    @Override
    public void setOnListClick(PaidGameEntity paidGameEntity) {
        // A hidden item opens only if it was bought. A hidden, unbought item does nothing.
        if (!paidGameEntity.isHide() || paidGameEntity.isBought()) {
            Intent intent = new Intent(getActivity().getApplicationContext(), DetailActivity.class);
            intent.putExtra("extrakeyApplication", paidGameEntity);
            intent.putExtra("extrakeyIsAdult", this.isAdult);
            intent.putExtra("extrakeyFrom", "set_product_list");
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void setOnListClick(PaidGameEntity paidGameEntity, int i) {
        boolean z;
        FirebaseEvent createClick = FirebaseEvent.createClick("set_product_list");
        createClick.setIsAdult(this.isAdult);
        // The paid flag is the inverse of getIsFree.
        if (!paidGameEntity.getIsFree()) {
            z = true;
        } else {
            z = false;
        }
        createClick.setIsPaid(z, true);
        createClick.setTitle(paidGameEntity.getAppName());
        createClick.send();
        // The event is logged before this check, so a click on a hidden, unbought item is still
        // logged.
        setOnListClick(paidGameEntity);
    }
}
