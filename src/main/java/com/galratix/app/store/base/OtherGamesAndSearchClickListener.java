/*
 * Dispatches three unrelated clicks by classId. It opens the other-games list from an
 * OlgAppTabFragment, opens a genre or tag list in ArticlesActivity from a search row, or cancels
 * and closes a WebViewActivity. The owner is held as Object and cast inside each branch, so the
 * classId given at construction must match the owner's actual type.
 */
package com.galratix.app.store.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;


import com.galratix.app.store.activity.ArticlesActivity;
import com.galratix.app.store.activity.WebViewActivity;
import com.galratix.app.store.analytics.FirebaseEvent;

/**
 * One handler class shared by three kinds of clicks; the owner is cast to the type that the
 * classId implies.
 */
public final class OtherGamesAndSearchClickListener implements View.OnClickListener {
    // 0: other games list, 1: search list item, otherwise closes a WebViewActivity
    public final int classId;
    /**
     * Typed as Object because the owner may be an activity or a fragment, depending on classId.
     */
    public final Object owner;

    public OtherGamesAndSearchClickListener(Object owner, int classId) {
        this.classId = classId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.classId) {
            default:
                // Any classId besides 0 and 1 needs a WebViewActivity owner, or the cast throws.
                WebViewActivity activity = (WebViewActivity) this.owner;
                // The result is set before finish so that the calling activity receives a cancel
                // result.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return;
            case 0:
                // The cast assumes an OlgAppTabFragment; any other owner type throws
                // ClassCastException here.
                BaseFragment fragment = (OlgAppTabFragment) this.owner;
                FirebaseEvent.sendClick("APPSTORE_other_title_more_click", FirebaseEvent.getSiteType(fragment.isAdult), 0, null);
                // Requests list type 11 with every other argument null.
                fragment.startGameListActivity(11, null, null, null, null, null, null, null);
                return;
            case 1:
                // Relies on the row tag being an Integer; an untagged view would throw here.
                int row = ((Integer) v.getTag()).intValue();
                BaseFragment searchFragment = (OlgAppTabFragment) this.owner;
                // Tag 0 opens the genre list (list type 2); any other tag opens the tag list (list
                // type 3).
                if (row == 0) {
                    // Both search branches send 1 as the third argument and differ only in the
                    // event name and list type.
                    FirebaseEvent.sendClick("genre", FirebaseEvent.getSiteType(searchFragment.isAdult), 1, null);
                    Intent articlesActivity = new Intent(searchFragment.getActivity(), ArticlesActivity.class);
                    articlesActivity.putExtra("extrakeyIsAdult", searchFragment.isAdult);
                    articlesActivity.putExtra("extrakeyListType", 2);
                    // Both intents carry the adult flag and a type of 0, so only extrakeyListType
                    // tells ArticlesActivity which list to show.
                    articlesActivity.putExtra("extraKeyType", 0);
                    searchFragment.startActivity(articlesActivity);
                    return;
                }
                FirebaseEvent.sendClick("tag", FirebaseEvent.getSiteType(searchFragment.isAdult), 1, null);
                Intent articlesActivity2 = new Intent(searchFragment.getActivity(), ArticlesActivity.class);
                articlesActivity2.putExtra("extrakeyIsAdult", searchFragment.isAdult);
                articlesActivity2.putExtra("extrakeyListType", 3);
                articlesActivity2.putExtra("extraKeyType", 0);
                searchFragment.startActivity(articlesActivity2);
                return;
        }
    }
}
