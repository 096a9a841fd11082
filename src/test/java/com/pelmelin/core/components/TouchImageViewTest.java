/*
 * Lays out a TouchImageView at 400 by 400 with a 100 by 100 bitmap, then feeds it hand-made
 * MotionEvents. A two-finger pinch spreads far beyond what maxZoom allows, and a later down and up
 * at one point must reach the click listener. The zoom is read from the image matrix's horizontal
 * scale, where the fitted scale is the starting point.
 */
package com.pelmelin.core.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchImageViewTest {

    /**
     * Reads only the horizontal scale entry of the view's image matrix.
     */
    private static float scaleOf(TouchImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Builds a two-finger event with both fingers on y 200, placed symmetrically around x 200 so
     * they are 2 × spread apart. The shared down time ties all events to one gesture.
     */
    private static MotionEvent twoFingers(long down, int action, float spread) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 200 + (i == 0 ? -spread : spread);
            coords[i].y = 200;
        }
        // The trailing arguments are metaState and buttonState 0, x and y precision 1, and
        // deviceId, edgeFlags, source and flags 0.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pinchZoomsUpToMaxZoomAndATapClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TouchImageView view = new TouchImageView(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(400, 400));
        activity.setContentView(root);
        view.setMaxZoom(4f);
        view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        root.measure(400, 400);
        root.layout(0, 0, 400, 400);
        float fit = scaleOf(view);
        // 400 / 100 = 4: the bitmap is scaled up to fill the view before any touch.
        assertEquals(4f, fit, 0.01f);

        long down = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 200, 0));
        // ACTION_POINTER_DOWN with pointer index 1 shifted in means a second finger joins. A
        // spread of 100 starts the fingers 200 pixels apart.
        view.onTouchEvent(twoFingers(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
        // The spread grows from 110 to 980 in steps of 30, so the distance goes from 220 up to
        // 1960.
        for (int spread = 110; spread <= 1000; spread += 30) {
            view.onTouchEvent(twoFingers(down, MotionEvent.ACTION_MOVE, spread));
        }
        // The fingers spread to ten times their distance: the zoom stops at maxZoom.
        assertEquals(fit * 4f, scaleOf(view), 0.01f);

        boolean[] clicked = {false};
        // The listener is set only after the pinch, so none of the pinch events can count as the
        // click.
        view.setOnClickListener(v -> clicked[0] = true);
        long tap = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(tap, tap, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.onTouchEvent(MotionEvent.obtain(tap, tap, MotionEvent.ACTION_UP, 100, 100, 0));
        assertTrue(clicked[0]);
    }
}
