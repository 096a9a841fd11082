/*
 * View helpers for shape drawables: one picks a strategy object by mode code, and the other sums
 * the elevation of all View ancestors into the drawable's shape state when its elevation overlay
 * is enabled.
 */
package app.support;

import android.view.View;
import android.view.ViewParent;

import java.util.WeakHashMap;

import elevation.ElevationOverlayConfig;
import app.shape.AlternateStrategy;
import app.shape.DefaultStrategy;
import app.shape.ShapeState;
import app.shape.ShapedDrawable;
import app.view.ViewApi;
import app.view.ViewHelpers;

public abstract class ViewUtils {
    public static ModeStrategy createStrategy(int mode) {
        // A new strategy object is made on each call; mode 1 gives AlternateStrategy, and 0 or any
        // other code gives DefaultStrategy.
        switch (mode) {
            case 0: return new DefaultStrategy();
            case 1: return new AlternateStrategy();
            default: return new DefaultStrategy();
        }
    }

    public static void accumulateParentOffset(View view, ShapedDrawable result) {
        ShapeState state = result.state;
        ElevationOverlayConfig overlayConfig = state.elevationOverlay;
        // Nothing happens without an enabled overlay config, so parentElevation keeps its old
        // value.
        if (overlayConfig != null && overlayConfig.enabled) {
            ViewParent parent = view.getParent();
            float offset = 0.0f;
            // Stops at the first parent that is not a View, such as the root's parent; elevations
            // 2 and 4 on two ancestors give an offset of 6.
            while (parent instanceof View) {
                // loads the shared view map before each elevation lookup
                WeakHashMap viewData = ViewHelpers.viewData;
                offset += ViewApi.getElevation((View) parent);
                parent = parent.getParent();
            }
            // refreshElevation runs only when the exact float sum changed, so repeated calls with
            // an unchanged hierarchy do no extra work.
            if (state.parentElevation != offset) {
                state.parentElevation = offset;
                result.refreshElevation();
            }
        }
    }
}
