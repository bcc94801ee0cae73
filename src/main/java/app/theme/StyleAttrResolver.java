package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import uikit.DataPoint;

/**
 * Utility, not meant to be instantiated
 */
public abstract class StyleAttrResolver {
  public static final int[] themeAttrs = {
          android.R.attr.theme, 2130904268
  };
  public static final int[] appearanceAttrs = {
          2130903847
  };

  /**
   * Wraps the context in the theme overlay found in the attributes or the default style, unless there is
   * none or the context already carries it. A theme found in the attributes is applied on top.
   *
   * @param originalContext original context
   * @param attrs attr set
   * @param defStyleAttr default style attr
   * @param defStyleRes default style res
   * @return adapted or replaced context
   */
  public static Context applyThemeOverlay(Context originalContext,
                                          AttributeSet attrs,
                                          int defStyleAttr,
                                          int defStyleRes) {
    // Only the first entry of appearanceAttrs is read, so index 0 here always refers to that
    // single attribute.
    TypedArray a = originalContext.obtainStyledAttributes(attrs, appearanceAttrs, defStyleAttr, defStyleRes);
    int appearanceResId = a.getResourceId(0, 0);
    a.recycle();

    // An existing DataPoint context is reused only when it already carries the same theme
    // resource, so repeated calls do not nest wrappers.
    boolean replace = (!(originalContext instanceof DataPoint)) || ((DataPoint) originalContext).themeResId != appearanceResId;
    if (appearanceResId != 0 && replace) {
      DataPoint newContext = new DataPoint(originalContext, appearanceResId);

      // The entry order in themeAttrs fixes the indices read below: 0 is android:theme and 1 is
      // the second attribute.
      TypedArray styled = originalContext.obtainStyledAttributes(attrs, themeAttrs);
      int themeResId = styled.getResourceId(0, 0);
      int styleResId = styled.getResourceId(1, 0);
      styled.recycle();

      // An android:theme value takes precedence; the second attribute is used only when
      // android:theme is unset.
      int overlayResId = themeResId != 0 ? themeResId : styleResId;
      if (overlayResId != 0) {
        // The style is applied with force set to true, so its values override those already set by
        // appearanceResId.
        newContext.getTheme().applyStyle(overlayResId, true);
      }

      return newContext;
    }

    return originalContext;
  }

}
