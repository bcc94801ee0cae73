/*
 * Shows a scrollable list of names fetched from the article list API, with a sub-header row above
 * the items. Subclasses supply the request parameters through getApiParams and the tap action
 * through setOnListClick. onCreateView reads the adult flag, builds the header and adapter with
 * that flag, wires the click listener and then calls apiConnect. The response callback fills the
 * shared mAdapter, and both error paths show a toast. apiConnect needs mAdapter to exist already,
 * because the callback writes into it.
 */
package com.galratix.app.store.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.galratix.app.connection.DmmApiError;
import com.galratix.app.connection.DmmListener;
import com.galratix.app.store.R;
import com.galratix.app.store.activity.parts.SubHeaderView;
import com.galratix.app.store.adapter.CustomArrayAdapter;
import com.galratix.app.store.connection.GetListConnection;
import com.galratix.app.store.entity.connection.GetListEntity;

import java.util.HashMap;

/**
 * A simple list of names (makers, keywords, genres, tags) from the article list API: the
 * subclass gives the API parameters and what a tap on an item opens.
 */
public abstract class GetListFragment extends Fragment {

    /** 記事一覧API */
    public static final String API_NAME = "Smartphone_Api_AppStore.GetArticleList";

    public SubHeaderView subHeader;    //ヘッダー部分
    public ListView mListView;    //リスト
    public CustomArrayAdapter mAdapter;    //リスト表示のアダプター
    /**
     * Taken from the fragment arguments when present, otherwise from the host activity's intent;
     * it is false when the intent lacks the extra.
     */
    public boolean isAdult = false;

    /** Firebase イベント用引数 */
    public String firebaseScreenLocation = "";
    public String firebaseProductType = "";

    /**
     * APIのパラメーターを返す
     */
    public abstract HashMap getApiParams();

    /**
     * 一覧選択時の処理
     */
    public abstract void setOnListClick(GetListEntity.Data item);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_game_list, parent, false);
        if (getArguments() != null) {
            // Arguments win over the intent: if a Bundle is attached, a missing key reads as false
            // and the intent is not consulted.
            isAdult = getArguments().getBoolean("extrakeyIsAdult");
        } else {
            isAdult = getActivity().getIntent().getBooleanExtra("extrakeyIsAdult", false);
        }

        subHeader = new SubHeaderView(getContext(), null);
        subHeader.setIsAdult(isAdult);

        mAdapter = new CustomArrayAdapter(getActivity(), R.layout.parts_simplelist_column, R.id.base_simplelist_title);
        mAdapter.mLf = inflater;
        mAdapter.isAdult = isAdult;

        mListView = fragmentView.findViewById(R.id.listView);
        // position 0 is the header row, which has no item
        mListView.addHeaderView(subHeader, null, false);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // With a header registered, adapterView.getAdapter() returns the header-wrapping
                // adapter, so position counts the header row and still maps to the right item.
                setOnListClick((GetListEntity.Data) adapterView.getAdapter().getItem(position));
            }
        });
        // The progress area is hidden before the request starts, so no loading indicator shows
        // while the list is still empty.
        fragmentView.findViewById(R.id.appListProgressArea).setVisibility(View.GONE);

        // Runs last so the adapter and list already exist when the response arrives.
        apiConnect();
        return fragmentView;
    }

    /**
     * APIに接続します。
     */
    public void apiConnect() {
        GetListConnection connection = new GetListConnection(getActivity(), API_NAME, getApiParams(), GetListEntity.class,
                new DmmListener() {
                    @Override
                    public void onResponse(Object response) {
                        // The fragment may have been detached by the time the response arrives; in
                        // that case the data is dropped.
                        if (getActivity() != null) {
                            mAdapter.addAll(((GetListEntity) response).getData());
                        }
                    }

                    @Override
                    public void onErrorResponse(DmmApiError error) {
                        // The message reported by the API is passed straight to showError, which
                        // does its own attachment check.
                        showError(error.mErrorMessage);
                    }
                }, (VolleyError error) -> {
                    if (getActivity() != null) {
                        // Network-level failures show a generic system message, with an empty
                        // string filling its format argument.
                        showError(getString(R.string.msg_error_system, ""));
                    }
                }, 0);
        connection.requiredParamNames = GetListConnection.REQUIRED_PARAM_NAMES;
        connection.connection();
    }

    /**
     * Shows a long toast only while attached to an activity, because the callbacks can fire after
     * the fragment has left.
     */
    private void showError(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }
}
