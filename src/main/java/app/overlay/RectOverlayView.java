/*
 * Draws the rectangle in bounds with paint on each draw, and does nothing while bounds is null.
 * Setting clearPending makes the next draw use colour 0, which is fully transparent, once.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class RectOverlayView extends View {
    public final Paint paint = new Paint();
    public RectF bounds;
    public boolean clearPending;

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);

        RectF bounds = this.bounds;
        if (bounds != null) {
            Paint paint = this.paint;
            // The flag is consumed by this draw. The paint keeps colour 0 afterwards, so later
            // draws stay transparent until its colour is set again.
            if (clearPending) {
                // Draw the rectangle with a transparent color once and reset the flag
                paint.setColor(0);
                canvas.drawRect(bounds, paint);
                clearPending = false;
            } else {
                canvas.drawRect(bounds, paint);
            }
        }
    }

    public RectOverlayView(Context context) {
        super(context, (AttributeSet) null);
    }
}
