/*
 * Supplies store banner pages to a ViewPager by mapping pager positions onto mBanners with a
 * modulo. This lets the page count be twice the banner count. Each page is a new
 * ExpandableHeightImageView whose image comes from the shared ImageLoader, with a loading banner
 * drawable used while loading and on error. The page is tagged with its banner and gets a
 * BannerClickListener carrying the screen, tab and adult settings.
 */
package com.galratix.app.store.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.galratix.app.store.R;
import com.galratix.app.store.entity.connection.GetIniInfoEntity;
import com.galratix.app.store.entity.connection.StoreBannerEntity;
import com.galratix.app.store.util.BannerClickListener;
import com.galratix.app.store.view.ExpandableHeightImageView;

import java.util.List;
import com.android.volley.toolbox.ImageLoader;

public final class StoreBannerAdapter extends PagerAdapter {

    public FragmentActivity mActivity;
    public ImageLoader mImageLoader;
    public List mBanners;
    public boolean mIsAdult;
    public String mScreenLocation;
    public String mTab;

    @Override
    public int getCount() {

        // Doubled so positions wrap: with 3 banners there are 6 positions, and position 4 shows
        // banner 1. An empty list gives a count of 0, so no page is built.
        return mBanners.size() * 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // TopBanner objects keep their list index; anything else gets POSITION_NONE, which makes
        // the ViewPager rebuild that page after notifyDataSetChanged.
        if (object instanceof GetIniInfoEntity.TopBanner) {
            return mBanners.indexOf(object);
        }
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Example: position 5 with 3 banners gives index 2.
        StoreBannerEntity banner = (StoreBannerEntity) mBanners.get(position % mBanners.size());
        ExpandableHeightImageView view = new ExpandableHeightImageView(container.getContext());
        view.setPadding(0, 0, container.getContext().getResources()
                .getDimensionPixelSize(R.dimen.spacing_xs), 0);
        container.addView(view);
        container.setTag(view);

        ImageLoader.ImageListener listener = ImageLoader.getImageListener(view, R.drawable.ico_loading_mainbnr, R.drawable.ico_loading_mainbnr);

        String imageUrl = banner.getImageUrl();
        try {
            // A null URL is passed as an empty string, and any load error, including running out
            // of memory, is swallowed, leaving the page on its placeholder.
            mImageLoader.get(imageUrl == null ? "" : imageUrl, listener);
        } catch (OutOfMemoryError | Exception e) {
            // 画像の読み込み失敗は無視する
        }

        // The banner is kept on the view so it can be found from the page later.
        view.setTag(banner);

        String appId = banner.getLogId();
        String releaseType = banner.getUrl();

        // Receives the raw pager position, not the wrapped banner index, so with 3 banners
        // position 4 is reported as 4.
        view.setOnClickListener(new BannerClickListener(
                position, mActivity, mTab, mScreenLocation, releaseType, appId, mIsAdult));

        return view;
    }
}
