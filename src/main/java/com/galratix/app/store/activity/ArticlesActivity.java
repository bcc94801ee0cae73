package com.galratix.app.store.activity;

import android.os.Bundle;

import com.galratix.app.store.R;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.fragment.ArticlesFragment;

/**
 * The index of makers, keywords, online-game genres or tags (extra extrakeyListType 0 to 3, the
 * fragment's "which"), adult or general (extrakeyIsAdult); a tap opens the games of the item.
 */
public class ArticlesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation, so a restored fragment keeps its state.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            // A missing extrakeyListType defaults to 0, the makers index.
            args.putInt("which", getIntent().getIntExtra("extrakeyListType", 0));
            // isR18 comes from BaseActivity and is passed as the fragment's extrakeyIsAdult.
            args.putBoolean("extrakeyIsAdult", isR18);
            ArticlesFragment fragment = new ArticlesFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.mainFrameLayout, fragment).commit();
        }
    }
}
