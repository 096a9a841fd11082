/*
 * Paints a speech-bubble outline: a rectangle with rounded corners and a triangular tip below its
 * bottom edge near the left side. The outline is filled and then stroked. The Path is built lazily
 * in draw() from the current bounds and cleared in onBoundsChange, so it is rebuilt only after a
 * resize. Radii and tip positions are fixed pixel values, while the stroke width and drop come
 * from the caller.
 */
package nl.galtatia.nfciddocshowcase.components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class TooltipDrawable extends Drawable {

    /**
     * Diameter of each corner arc, twice CORNER_RADIUS. It sizes the RectF that each arcTo uses.
     */
    private static final int T_WIDTH = 32;
    private static final int CORNER_RADIUS = 16;

    private final float strokeWidth;
    private final Paint paintBackground;
    private final Paint paintstroke;

    private Path outline;
    private int alpha = 255;
    /**
     * Pixel height of the tip below the body. The body occupies the remaining height.
     */
    private int drop = 0;

    public TooltipDrawable(final int drop, final int color, final int strokeColor, final float strokeWidth) {
        super();

        this.drop = drop;
        this.strokeWidth = strokeWidth;

        this.paintBackground = new Paint();
        this.paintBackground.setStyle(Paint.Style.FILL);
        this.paintBackground.setColor(color);
        this.paintBackground.setAntiAlias(true);

        this.paintstroke = new Paint();
        this.paintstroke.setStyle(Paint.Style.STROKE);
        this.paintstroke.setColor(strokeColor);
        this.paintstroke.setStrokeWidth(strokeWidth);
        this.paintstroke.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        // The outline is built from the current bounds and reused until the bounds change.
        if (outline == null) {
            this.setupPath(getBounds().width(), getBounds().height());
        }

        // Fill first and stroke second, so the outline sits on top of the background.
        canvas.drawPath(outline, paintBackground);
        canvas.drawPath(outline, paintstroke);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Clearing the path forces draw() to rebuild it for the new size.
        this.outline = null;
    }

    @Override
    public void setAlpha(final int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

    private void setupPath(final int width, final int height) {
        // The stroke is centred on the path, so the path is shrunk by one stroke width and later
        // shifted by half of it. This keeps the whole stroke inside the bounds.
        final int fullWith = (int)(width - this.strokeWidth);
        final int fullHeight = (int)(height - this.strokeWidth);
        // For example, height 100, stroke 2 and drop 32 give fullHeight 98 and rectHeight 66, so
        // the tip spans y 66 to 98.
        final int rectHeight = fullHeight - this.drop;

        this.outline = new Path();

        // Top Left.
        this.outline.moveTo(CORNER_RADIUS, 0);

        // Top Right.
        this.outline.lineTo(fullWith - CORNER_RADIUS, 0);
        // The sweep runs from 270° for 90°, from the top of the corner to the right side, which
        // traces the top-right corner clockwise.
        this.outline.arcTo(new RectF(fullWith - T_WIDTH, 0, fullWith, T_WIDTH), 270, 90, false);

        // Right line.
        this.outline.lineTo(fullWith, rectHeight - CORNER_RADIUS);

        // Bottom Right.
        this.outline.arcTo(new RectF(fullWith - T_WIDTH, rectHeight - T_WIDTH, fullWith, rectHeight), 0, 90, false);

        // Bottom tip, near the left corner.
        this.outline.lineTo(CORNER_RADIUS * 3f, rectHeight);
        // With a radius of 16, the tip runs from x 48 down to its apex at x 24 on the bottom edge,
        // then back up to x 16, where the bottom-left arc begins.
        this.outline.lineTo(CORNER_RADIUS * 1.5f, fullHeight);
        this.outline.lineTo(CORNER_RADIUS, rectHeight);

        // Bottom Left.
        this.outline.arcTo(new RectF(0, rectHeight - T_WIDTH, T_WIDTH, rectHeight), 90, 90, false);

        // Left line.
        this.outline.lineTo(0, CORNER_RADIUS);

        // Top Left.
        this.outline.arcTo(new RectF(0, 0, T_WIDTH, T_WIDTH), 180, 90, false);

        // Correct final position to account for stroke.
        this.outline.offset(this.strokeWidth / 2, this.strokeWidth / 2);
    }
}
