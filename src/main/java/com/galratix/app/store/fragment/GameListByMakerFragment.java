/*
 * Supplies a list screen with request parameters for one maker's games and opens the detail screen
 * when an entry is tapped. The brand code and name come from the hosting activity's intent. The
 * adult flag comes from the fragment arguments when present and from the intent otherwise. It is
 * kept in the inherited isAdult field, which the click handler forwards to the detail screen.
 */
package com.galratix.app.store.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.galratix.app.store.activity.DetailActivity;
import com.galratix.app.store.entity.connection.PaidGameEntity;

import java.util.HashMap;

public class GameListByMakerFragment extends AppListFragment {

    @Override
    public final int getAppListType() {
        return 3;
    }

    @Override
    public final HashMap getApiParams() {
        String brandId = getActivity().getIntent().getStringExtra("appBrandCode");
        HashMap params = new HashMap();
        if (getArguments() != null) {
            isAdult = getArguments().getBoolean("extrakeyIsAdult");
        } else {
            isAdult = getActivity().getIntent().getBooleanExtra("extrakeyIsAdult", false);
        }
        if (isAdult) {
            params.put("is_adult", "1");
        } else {
            params.put("is_adult", "0");
        }
        params.put("page", "0");
        // brandId is put as-is, so a missing appBrandCode extra leaves a null id value in the map.
        params.put("id", brandId);
        params.put("article", "maker");
        params.put("category_id", "1");
        params.put("sort", "new");

        return params;
    }


    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 遷移元から渡されたメーカー名を取得し、サブヘッダに設定する
        String makerTitle = getActivity().getIntent().getStringExtra("appBrandName");
        setSubHeaderTitle(makerTitle);
    }

    @Override
    public final void setOnListClick(PaidGameEntity paidGameEntity) {
        // 詳細画面遷移
        Intent intent = new Intent(getActivity().getApplicationContext(), DetailActivity.class);
        intent.putExtra("extrakeyApplication", paidGameEntity);
        intent.putExtra("extrakeyIsAdult", isAdult);
        intent.putExtra("extrakeyFrom", "maker_list");
        // The detail screen receives the tapped entity, the adult flag and the origin tag
        // maker_list.
        getActivity().startActivity(intent);
    }
}
