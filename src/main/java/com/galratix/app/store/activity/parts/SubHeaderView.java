/*
 * Sub-header bar holding one title text view inflated from a layout. setTitle renders its string
 * as HTML, so markup such as <b> is styled rather than shown literally.
 */
package com.galratix.app.store.activity.parts;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galratix.app.store.R;
import com.galratix.app.store.application.StoreApplication;

public class SubHeaderView extends RelativeLayout {

    public final TextView mTitle;

    public SubHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View.inflate(context, R.layout.parts_sub_header, this);

        mTitle = (TextView) findViewById(R.id.subHeaderTitle);

        StoreApplication.getRealApplication(this.getContext().getApplicationContext());
    }

    public void setIsAdult(boolean isAdult) {
    }

    /**
     * The one-argument Html.fromHtml is deprecated on newer Android levels, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    public void setTitle(String title) {
        mTitle.setText(Html.fromHtml(title));
    }
}
