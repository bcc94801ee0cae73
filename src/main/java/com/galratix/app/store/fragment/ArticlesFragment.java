/*
 * Lists one of four article kinds chosen by the "which" argument: 0 maker, 1 keyword, 2 olg_genre,
 * 3 olg_tag. getApiParams turns "which" and the adult flag into request parameters.
 * onActivityCreated sets the sub-header title and the analytics fields. A tapped item opens
 * GameListActivity, whose activity_type and extras depend on "which" and the item's type. The
 * adult flag comes from the arguments, or from the host intent when there are none, and is stored
 * in isAdult, which along with subHeader and the analytics fields is inherited from
 * GetListFragment.
 */
package com.galratix.app.store.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.GameListActivity;
import com.galratix.app.store.analytics.FirebaseEvent;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.base.GetListFragment;
import com.galratix.app.store.entity.connection.GetListEntity;

import java.util.HashMap;

public class ArticlesFragment extends GetListFragment {
    @Override
    public void setOnListClick(GetListEntity.Data item) {

        // Defaults to 0, the maker list, without arguments; getInt also returns 0 when the key is
        // missing.
        int which = 0;
        if (getArguments() != null) {
            which = this.getArguments()
                .getInt("which");
        }

        // 遷移先へ
        Context context = getActivity().getApplicationContext();
        // Built with the application context but started from the activity below.
        Intent intent = new Intent(context, GameListActivity.class);
        // アダルトフラグだけセットする
        intent.putExtra("extrakeyIsAdult", isAdult);

        // 作品メイカー一覧
        if (which == 0) {
            // メイカーは小分け
            if (item.getType().intValue() == 0) {
                // Type 0 opens a word search with activity_type 5; any other type opens a brand
                // list with activity_type 3. Both carry the item id as appBrandCode.
                intent.putExtra("activity_type", 5);
                intent.putExtra("articleWord", item.getName());
            } else {
                intent.putExtra("activity_type", 3);
                intent.putExtra("appBrandName", item.getName());
            }
            intent.putExtra("appBrandCode", item.getId());

        }
        // 作品キーワード
        else if (which == 1) {
            // A null type adds no activity_type, so the intent carries only the adult flag.
            if (item.getType() != null) {
                if (item.getType().intValue() == 0) {
                    intent.putExtra("activity_type", 5);
                    intent.putExtra("articleWord", item.getName());
                } else {
                    // 作品一覧(ジャンル)へ
                    intent.putExtra("activity_type", 2);
                    // Non-zero types open the genre list with activity_type 2, the item id and the
                    // item name.
                    intent.putExtra("appGenreCode", item.getId());
                    intent.putExtra("appGenreName", item.getName());
                }
            }
        }
        else if (which == 2) {
            // The name is sent both as articleWord and as appOlgGenreName.
            intent.putExtra("activity_type", 8);
            intent.putExtra("articleWord", item.getName());
            intent.putExtra("appOlgGenreCode", item.getId());
            intent.putExtra("appOlgGenreName", item.getName());
        }
        else if (which == 3) {
            // A "which" outside 0–3 adds nothing beyond the adult flag.
            intent.putExtra("activity_type", 9);
            intent.putExtra("articleWord", item.getName());
            intent.putExtra("appOlgTagCode", item.getId());
            intent.putExtra("appOlgTagName", item.getName());
        }

        // 起動
        getActivity().startActivity(intent);
    }

    @Override
    public HashMap getApiParams() {
        int which = 0;
        if (getArguments() != null) {
            which = this.getArguments()
                .getInt("which");
            // Also refreshes isAdult, from the same sources onActivityCreated uses.
            isAdult = getArguments().getBoolean("extrakeyIsAdult");
        } else {
            isAdult = getActivity().getIntent()
                .getBooleanExtra("extrakeyIsAdult", false);
        }

        HashMap params = new HashMap();
        if (isAdult) {
            // Sent as the strings "1" and "0".
            params.put("is_adult", "1");
        } else {
            params.put("is_adult", "0");
        }

        // No article parameter is sent when "which" is outside 0–3.
        if (which == 0) {
            params.put("article", "maker");
        } else if (which == 1) {
            params.put("article", "keyword");
        } else if (which == 2) {
            params.put("article", "olg_genre");
        } else if (which == 3) {
            params.put("article", "olg_tag");
        }

        return params;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // "which" 0 sets only the title and leaves the analytics fields at their inherited values.
        // "which" 1 and 2 share the genre title and "genre_list", but only 1 sets a product type.
        if (getArguments() != null) {
            // 18歳以上か
            isAdult = getArguments().getBoolean("extrakeyIsAdult");

            // 前の画面からの引数受け取り
            int which = this.getArguments()
                .getInt("which");
            if (which == 0) {
                String title = getActivity().getResources()
                    .getString(R.string.main_title_maker);
                subHeader.setTitle(title);
            } else if (which == 1 || which == 2) {
                String title = getActivity().getResources()
                    .getString(R.string.main_title_genre);
                subHeader.setTitle(title);
                firebaseScreenLocation = "genre_list";
                if (which == 1) {
                    firebaseProductType = FirebaseEvent.getProductType(false, true);
                } else {
                    firebaseProductType = "";
                }
            } else if (which == 3) {
                String title = getActivity().getResources()
                    .getString(R.string.main_title_tag);
                subHeader.setTitle(title);
                firebaseScreenLocation = "tag_list";
                firebaseProductType = "";
            }
        } else {
            // Without arguments no title is set. The screen location is then copied to the host,
            // which must be a BaseActivity.
            isAdult = getActivity().getIntent()
                .getBooleanExtra("extrakeyIsAdult", false);
        }
        ((BaseActivity) getActivity()).mScreenLocation = firebaseScreenLocation;

    }
}
