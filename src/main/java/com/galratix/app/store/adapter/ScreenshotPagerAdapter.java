/*
 * Builds one ViewPager page per screenshot URL, with page count taken from pageMaxNum. Each page
 * is inflated fresh in instantiateItem and added to the container. The page starts with its
 * progress bar shown and its image hidden. Both views go to a ScreenshotImageListener while the
 * image is requested through the shared ImageLoader. destroyItem removes the page view again.
 */
package com.galratix.app.store.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galratix.app.store.R;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

/**
 * スクリーンショット表示アダプタ
 */
public final class ScreenshotPagerAdapter extends PagerAdapter {

    /**
     * Must hold at least pageMaxNum URLs, because instantiateItem indexes it by page position.
     */
    public String[] thumbnails;

    public ImageLoader mImageLoader;
    public LayoutInflater inflater;
    public int pageMaxNum;

    @Override
    public int getCount() {
        return pageMaxNum;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // The page key returned by instantiateItem is the page view itself, so equality is enough.
        return view.equals(obj);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        ((ViewPager) container).removeView((View) obj);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        // Viewの生成
        View v = this.inflater.inflate(R.layout.parts_screenshot, null);
        ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.screenshots_sprogressbar);

        // プログレスバーの管理
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);

        NetworkImageView nw = (NetworkImageView) v.findViewById(R.id.screenshots_img);
        nw.setVisibility(View.GONE);

        // 画像の読み込み
        ImageLoader.ImageListener listener = new ScreenshotImageListener(progressBar, nw);
        // The same URL is requested twice: once for the listener that manages the progress bar,
        // and once by the NetworkImageView itself.
        mImageLoader.get(thumbnails[position], listener);
        nw.setImageUrl(thumbnails[position], mImageLoader);

        container.addView(v);

        return v;
    }
}
