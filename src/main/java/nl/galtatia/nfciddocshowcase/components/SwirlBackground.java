/*
 * Draws a white filled rectangle with a soft black drop shadow, stretched to whatever size the
 * parent offers. onMeasure takes the full size from both measure specs and rebuilds the outline.
 * The outline stops 10 pixels above the bottom edge, leaving room for the shadow to show below it.
 * onDraw fills the outline only once a measure pass has built it.
 */
package nl.galtatia.nfciddocshowcase.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class SwirlBackground extends View {
    private final Paint shadowPaint;
    private Path swirlPath;

    public SwirlBackground(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Paint shadow layers on filled shapes are not drawn by hardware-accelerated canvases on
        // older platform versions, so this view renders in software.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // White fill with a drop shadow below it.
        int shadowColor = Color.BLACK;
        // 4 dp is converted to pixels and used as the blur radius; the shadow is shifted down by
        // half of it, about 2 dp.
        float shadowRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getResources().getDisplayMetrics());
        shadowPaint = new Paint();
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setShadowLayer(shadowRadius, 0, shadowRadius / 2, shadowColor);
    }

    private void buildPath(int measuredWidth, int measuredHeight) {
        // This inset is in raw pixels, not dp. For example, a measured height of 200 puts the
        // bottom edge of the fill at y = 190.
        int swirlHeight = 10;
        swirlPath = new Path();
        // A new Path starts at (0,0), so these four segments trace down, across, up and back to
        // the origin, closing the rectangle.
        swirlPath.lineTo(0, measuredHeight - swirlHeight);
        swirlPath.lineTo(measuredWidth, measuredHeight - swirlHeight);
        swirlPath.lineTo(measuredWidth, 0);
        swirlPath.lineTo(0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Guards against drawing before the first measure pass has built the path.
        if (swirlPath != null) {
            canvas.drawPath(swirlPath, shadowPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);

        // The path is rebuilt on every measure pass, so it follows size changes.
        buildPath(measuredWidth, measuredHeight);
    }
}
