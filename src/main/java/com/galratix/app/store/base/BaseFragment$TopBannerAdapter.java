/*
 * Supplies one image page per TopBanner for a ViewPager. Each page is an ExpandableHeightImageView
 * whose image is fetched through the fragment's loader. The same loading drawable is shown while
 * loading and if the fetch fails. The banner is stored as the view's tag, and the view gets a
 * BannerClickListener that reads it back on tap. The list is kept as given, so getCount follows
 * its current size.
 */
package com.galratix.app.store.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.galratix.app.store.R;
import com.galratix.app.store.entity.connection.GetIniInfoEntity;
import com.galratix.app.store.view.ExpandableHeightImageView;

import java.util.List;
import com.android.volley.toolbox.ImageLoader;

public final class BaseFragment$TopBannerAdapter extends PagerAdapter {

    public final List mBanners;

    public final BaseFragment fragment;

    public BaseFragment$TopBannerAdapter(BaseFragment baseFragment, List list) {

        this.fragment = baseFragment;
        mBanners = list;
    }

    @Override
    public final void destroyItem(ViewGroup container, int i, Object obj) {

        // The page key is the view itself (see isViewFromObject), so removing it from the
        // container is all that destroying a page needs.
        container.removeView(((View) obj));
    }

    @Override
    public final int getCount() {

        return mBanners.size();
    }

    @Override
    public final int getItemPosition(Object obj) {

        // Any object that is not a TopBanner gets -1, which is PagerAdapter's POSITION_UNCHANGED,
        // so the pager leaves that page where it is.
        if (obj instanceof GetIniInfoEntity.TopBanner) {
            int index = mBanners.indexOf(obj);
            return index;
        }
        return -1;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int i) {

        GetIniInfoEntity.TopBanner banner =
            ((GetIniInfoEntity.TopBanner) mBanners.get(i));
        ExpandableHeightImageView imageView = new ExpandableHeightImageView(container.getContext());

        container.addView(imageView);
        container.setTag(imageView);

        ImageLoader.ImageListener imageListener =
            ImageLoader.getImageListener(imageView, R.drawable.ico_loading_mainbnr, R.drawable.ico_loading_mainbnr);

        String url = banner.getImageUrl();
        fragment.getImageFromLoader(url, imageListener);

        // The tag must be set, because BannerClickListener reads the banner from it; i becomes the
        // banner's analytics position.
        imageView.setTag(banner);
        imageView.setOnClickListener(new BaseFragment$TopBannerAdapter$BannerClickListener(this, i));

        return (imageView);
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {

        return view == obj;
    }
}
