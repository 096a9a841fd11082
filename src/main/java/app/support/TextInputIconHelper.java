/*
 * Helpers for the icon buttons of a Material TextInputLayout. The two tint methods resolve a
 * stateful tint against the layout's and the icon's drawable states combined, then fix the
 * drawable to that single color. The other helpers set the icon's focus, click and accessibility
 * flags from its listeners, and map an integer index to an ImageView.ScaleType.
 */
package app.support;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import drawables.DrawableTints;
import viewsupport.ViewRegistry;

import java.util.Arrays;
import java.util.WeakHashMap;

public abstract class TextInputIconHelper {
    /**
     * Acts only when the icon has a drawable and the tint is stateful. A null or stateless tint
     * leaves the icon unchanged here, unlike tintIcon.
     */
    public static void applyIconStateTint(TextInputLayout textInputLayout, CheckableImageButton iconView, ColorStateList tint) {
        Drawable drawable = iconView.getDrawable();
        if (iconView.getDrawable() != null && tint != null && tint.isStateful()) {
            int[] stateSet1 = textInputLayout.getDrawableState();
            int[] stateSet2 = iconView.getDrawableState();
            // Layout states come first, then icon states. For example, a layout state [focused]
            // and an icon state [pressed] give [focused, pressed].
            int[] mergedState = Arrays.copyOf(stateSet1, stateSet1.length + stateSet2.length);
            System.arraycopy(stateSet2, 0, mergedState, stateSet1.length, stateSet2.length);
            // Falls back to the tint's default color when no state in the merged set matches.
            int activeColor = tint.getColorForState(mergedState, tint.getDefaultColor());
            // mutate() stops the tint from spreading to other drawables that share the same
            // constant state.
            Drawable wrapped = drawable.mutate();
            // Only the one resolved color is applied, so later state changes need another call to
            // recolor the icon.
            DrawableTints.setTintList(wrapped, ColorStateList.valueOf(activeColor));
            iconView.setImageDrawable(wrapped);
        }
    }

    public static void setupIconInteraction(CheckableImageButton iconView, View.OnLongClickListener longClickListener) {
        WeakHashMap weakHashMap = ViewRegistry.views;
        // Reads the click listener at call time, so setOnClickListener must run before this method
        // for the icon to become clickable.
        boolean isClickable = iconView.hasOnClickListeners();
        boolean isLongClickable = longClickListener != null;
        // The icon is focusable if it has either a click listener or the given long-click
        // listener.
        boolean isImportantForAccessibilityDefault = isClickable || isLongClickable;
        iconView.setFocusable(isImportantForAccessibilityDefault);
        iconView.setClickable(isClickable);
        iconView.setPressable(isClickable);
        iconView.setLongClickable(isLongClickable);
        // View's accessibility constants: 1 is IMPORTANT_FOR_ACCESSIBILITY_YES and 2 is
        // IMPORTANT_FOR_ACCESSIBILITY_NO, so an icon with no listeners is hidden from
        // accessibility services.
        iconView.setImportantForAccessibility(!isImportantForAccessibilityDefault ? 2 : 1);
    }

    public static ImageView.ScaleType scaleTypeFromIndex(int index) {
        // Indexes 0 to 6 map in the order listed. Index 4 and any out-of-range value, such as -1
        // or 7, give CENTER.
        switch (index) {
            case 0:
                return ImageView.ScaleType.FIT_XY;
            case 1:
                return ImageView.ScaleType.FIT_START;
            case 2:
                return ImageView.ScaleType.FIT_CENTER;
            case 3:
                return ImageView.ScaleType.FIT_END;
            case 4:
            default:
                return ImageView.ScaleType.CENTER;
            case 5:
                return ImageView.ScaleType.CENTER_CROP;
            case 6:
                return ImageView.ScaleType.CENTER_INSIDE;
        }
    }

    public static void tintIcon(TextInputLayout textInputLayout, CheckableImageButton iconView, ColorStateList tint, PorterDuff.Mode mode) {
        Drawable drawable = iconView.getDrawable();
        if (drawable != null) {
            drawable = drawable.mutate();
            // A null or stateless tint is handed to setTintList as is. A stateful one is resolved
            // to a single color against the merged states, as in applyIconStateTint.
            if (tint == null || !tint.isStateful()) {
                DrawableTints.setTintList(drawable, tint);
            } else {
                int[] stateSet1 = textInputLayout.getDrawableState();
                int[] stateSet2 = iconView.getDrawableState();
                int[] mergedState = Arrays.copyOf(stateSet1, stateSet1.length + stateSet2.length);
                System.arraycopy(stateSet2, 0, mergedState, stateSet1.length, stateSet2.length);
                int activeColor = tint.getColorForState(mergedState, tint.getDefaultColor());
                DrawableTints.setTintList(drawable, ColorStateList.valueOf(activeColor));
            }
            // A null mode keeps the drawable's current tint mode.
            if (mode != null) {
                DrawableTints.setTintMode(drawable, mode);
            }
        }
        // Resets the image only when mutate() returned a new object. With no drawable, both sides
        // are null and nothing is set.
        if (iconView.getDrawable() != drawable) {
            iconView.setImageDrawable(drawable);
        }
    }
}
