/*
 * Stand-in for the tab strip the app was built with: com.astuetz's PagerSlidingTabStrip as the app
 * used it, bound to the androidx ViewPager and with refreshTextColor(). The served 1.0.1 takes the
 * support library's ViewPager and has no refreshTextColor, so it cannot be bound to the app's pager.
 * It holds the members the app calls: one tab per page title, a tap on a tab shows its page, and
 * the tab of the page shown is drawn in the indicator colour over an underline.
 */
package com.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint();
    private ViewPager pager;
    private int textColor = 0xFF666666;
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTextColorResource(int resId) {
        textColor = getResources().getColor(resId, null);
        refreshTextColor();
    }

    public void setIndicatorColorResource(int resId) {
        indicatorColor = getResources().getColor(resId, null);
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        underlineColor = getResources().getColor(resId, null);
        invalidate();
    }

    /** Makes one tab per page of the pager's adapter and follows the page shown. */
    public void setViewPager(ViewPager pager) {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshTextColor();
            }
        });
        tabsContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        refreshTextColor();
    }

    /** Draws the tab of the page shown in the indicator colour and the others in the text colour. */
    public void refreshTextColor() {
        int current = pager == null ? -1 : pager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == current ? indicatorColor : textColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(underlineColor);
        canvas.drawRect(0, height - 2, tabsContainer.getWidth(), height, paint);
        if (pager != null && pager.getCurrentItem() < tabsContainer.getChildCount()) {
            View tab = tabsContainer.getChildAt(pager.getCurrentItem());
            paint.setColor(indicatorColor);
            // The indicator jumps to the shown tab, while the library's strip slides it with the
            // scroll offset. Heights here are in pixels, not the library's 8dp and 2dp.
            canvas.drawRect(tab.getLeft(), height - 8, tab.getRight(), height, paint);
        }
    }
}
