package com.galratix.app.store.view;

import android.content.Context;

/**
 * One store banner laid flat (no pager): as wide as a banner, as high as its image needs.
 */
public class SingleBannerImageView extends ExpandableHeightImageView {

    /**
     * Only a code-made constructor exists, so this view cannot be inflated from XML.
     */
    public SingleBannerImageView(Context context) {
        super(context);
    }
}
