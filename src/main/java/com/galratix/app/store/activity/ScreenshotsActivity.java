/*
 * Shows full-screen screenshots in a ViewPager, loading each image URL through Volley with an
 * in-memory cache. onCreate only sets the layout and starts the access-restriction check.
 * procOnCreate fills the pager when the check reports no restriction, or when a result returns
 * with request code 50000. The Volley queue is created once and reused; cancelAll(this) in onStop
 * drops requests tagged with this activity, and onDestroy stops the queue.
 */
package com.galratix.app.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.galratix.app.store.R;
import com.galratix.app.store.adapter.ScreenshotPagerAdapter;
import com.galratix.app.store.base.BaseFragmentActivity;
import com.galratix.app.store.notification.accessRestriction.AccessRestrictionListener;
import com.galratix.app.store.notification.accessRestriction.AccessRestrictionModel;
import com.galratix.app.store.notification.accessRestriction.AccessRestrictionUtil;
import com.galratix.app.store.util.ImageCacheLoader;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class ScreenshotsActivity extends BaseFragmentActivity implements AccessRestrictionListener {

    public ViewPager mViewPager;
    public ScreenshotPagerAdapter mPagerAdapter;
    public int startPageIdx;
    private static final int REQUEST_CODE_NOTIFICATION_AGE = 50000;
    public ImageCacheLoader mCache;
    public String[] thumbnails;
    public RequestQueue mRequestQueue;

    @Override
    public final void onAccessRestrictionCheckSuccess(AccessRestrictionModel model) {
        // The utility handles the restriction response; the pager is not built on this path.
        AccessRestrictionUtil.processAccessRestrictionResponse(this, model);
    }

    @Override
    public final void onAccessRestrictionNone() {
        procOnCreate();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are ignored: any return with this request code continues to
        // procOnCreate.
        if (requestCode == REQUEST_CODE_NOTIFICATION_AGE) {
            procOnCreate();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activiy_screenshots);

        AccessRestrictionUtil.checkAccessRestriction(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(this);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }

    /**
     * Can run more than once, via onAccessRestrictionNone and onActivityResult; thumbnails keeps
     * an earlier value when the extra is missing, the queue is reused, and a new cache and adapter
     * replace the old ones.
     */
    public final void procOnCreate() {
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            if (intent.containsKey("extrakeyThumbnails")) {
                thumbnails = intent.getStringArray("extrakeyThumbnails");
            }
            startPageIdx = 0;
            if (intent.containsKey("extrakeyThumbnailsSelectIdx")) {
                int page = intent.getInt("extrakeyThumbnailsSelectIdx");
                // Accepted only from 1 to length - 1, otherwise the start stays 0; e.g. with 5
                // images, index 4 opens the last one and 5 opens the first.
                if (page > 0 && page < thumbnails.length) {
                    startPageIdx = page;
                }
            }
        }
        // With no images the user gets a system-error toast and the pager is left without an
        // adapter.
        if (thumbnails == null || thumbnails.length == 0) {
            String msg = getString(R.string.msg_error_system);
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            return;
        }
        // maxMemory / 1024 is the heap limit in KB, and / 8 gives the cache one eighth of it, e.g.
        // a 256 MB heap yields 32768 KB.
        mCache = new ImageCacheLoader((int) (Runtime.getRuntime().maxMemory() / 1024) / 8, 0);
        // Kept across procOnCreate calls so a second call does not open another queue.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        Context context = getApplicationContext();
        ImageLoader imageLoader = new ImageLoader(mRequestQueue, mCache);
        ScreenshotPagerAdapter adapter = new ScreenshotPagerAdapter();
        adapter.pageMaxNum = 0;
        adapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter.thumbnails = thumbnails;
        adapter.pageMaxNum = thumbnails.length;
        adapter.mImageLoader = imageLoader;
        mPagerAdapter = adapter;
        mViewPager = (ViewPager) findViewById(R.id.screenshots_pager_script);
        mViewPager.setAdapter(mPagerAdapter);
        // Runs after setAdapter so the pager has pages to jump to.
        mViewPager.setCurrentItem(startPageIdx);
    }
}
