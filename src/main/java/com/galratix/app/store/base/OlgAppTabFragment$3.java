package com.galratix.app.store.base;

import android.content.Intent;
import android.view.View;


import com.galratix.app.store.activity.ArticlesActivity;
import com.galratix.app.store.activity.WebViewActivity;
import com.galratix.app.store.analytics.FirebaseEvent;

/**
 * One handler class shared by three kinds of clicks; the owner is cast to the type that the
 * classId implies.
 */
public final class OlgAppTabFragment$3 implements View.OnClickListener {
    // 0: other games list, 1: search list item, otherwise closes a WebViewActivity
    public final int classId;
    public final Object owner;

    public OlgAppTabFragment$3(Object owner, int i) {
        this.classId = i;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int i = this.classId;
        Object obj = this.owner;
        switch (i) {
            default:
                // Any classId besides 0 and 1 needs a WebViewActivity owner, or the cast throws.
                WebViewActivity owner = (WebViewActivity) obj;
                owner.setResult(0);
                owner.finish();
                return;
            case 0:
                BaseFragment owner2 = (OlgAppTabFragment) obj;
                FirebaseEvent.sendClick("APPSTORE_other_title_more_click", FirebaseEvent.getSiteType(owner2.isAdult), 0, null);
                owner2.startGameListActivity(11, null, null, null, null, null, null, null);
                return;
            case 1:
                // Relies on the row tag being an Integer; an untagged view would throw here.
                int i2 = ((Integer) v.getTag()).intValue();
                BaseFragment owner3 = (OlgAppTabFragment) obj;
                // Tag 0 opens the genre list (list type 2); any other tag opens the tag list (list
                // type 3).
                if (i2 == 0) {
                    FirebaseEvent.sendClick("genre", FirebaseEvent.getSiteType(owner3.isAdult), 1, null);
                    Intent articlesActivity = new Intent(owner3.getActivity(), ArticlesActivity.class);
                    articlesActivity.putExtra("extrakeyIsAdult", owner3.isAdult);
                    articlesActivity.putExtra("extrakeyListType", 2);
                    articlesActivity.putExtra("extraKeyType", 0);
                    owner3.startActivity(articlesActivity);
                    return;
                }
                FirebaseEvent.sendClick("tag", FirebaseEvent.getSiteType(owner3.isAdult), 1, null);
                Intent articlesActivity2 = new Intent(owner3.getActivity(), ArticlesActivity.class);
                articlesActivity2.putExtra("extrakeyIsAdult", owner3.isAdult);
                articlesActivity2.putExtra("extrakeyListType", 3);
                articlesActivity2.putExtra("extraKeyType", 0);
                owner3.startActivity(articlesActivity2);
                return;
        }
    }
}
