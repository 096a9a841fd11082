/*
 * Wraps a context in the theme overlay named by the materialThemeOverlay attribute, then applies
 * the view's own android:theme or app:theme on top. The original context comes back unchanged when
 * no overlay is set, or when the context already wraps that same overlay.
 */
package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import wrapper.ThemeContextWrapper;

import nl.galtatia.nfciddocshowcase.R;

public abstract class ThemeOverlays {
  /**
   * The order matters: index 0 is read as android:theme and index 1 as app:theme.
   */
  public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
  public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

  public static Context applyThemeOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    // Obtain the overlay resId defined in the xml style
    TypedArray overlayArray = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
    int themeOverlayResId = overlayArray.getResourceId(0, 0);
    overlayArray.recycle();

    // Skip wrapping when the context already carries this overlay
    boolean alreadyAppliedThemeOverlay = context instanceof ThemeContextWrapper && ((ThemeContextWrapper) context).themeResource == themeOverlayResId;
    if (themeOverlayResId != 0 && !alreadyAppliedThemeOverlay) {
      Context themedContext = new ThemeContextWrapper(context, themeOverlayResId);
      // Re-apply the android:theme or app:theme attribute on top of the overlay
      TypedArray androidThemeAttr = context.obtainStyledAttributes(attrs, themeAttrs);
      int androidThemeResId = androidThemeAttr.getResourceId(0, 0);
      int appThemeResId = androidThemeAttr.getResourceId(1, 0);
      androidThemeAttr.recycle();

      // android:theme wins when both are set, and app:theme is the fallback.
      int themeResId = androidThemeResId == 0 ? appThemeResId : androidThemeResId;

      if (themeResId != 0) {
        // Passing force as true lets the view's theme override values that the overlay set.
        themedContext.getTheme().applyStyle(themeResId, true);
      }

      return themedContext;
    }

    return context;
  }
}
