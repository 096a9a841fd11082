/*
 * Draws a horizontal step indicator: outlined circles joined by a bar, a filled bar with filled
 * circles up to the current progress, and a label above each circle. Colors, labels and the
 * starting progress come from XML attributes, and the number of steps is the number of labels.
 * onMeasure rebuilds all three geometries from the width. setProgress either rebuilds the fill at
 * once or animates a float whose update callbacks rebuild the fill on every frame.
 */
package nl.galtatia.nfciddocshowcase.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import nl.galtatia.nfciddocshowcase.R;

/**
 * A view which draws progress lines and labels for a progress view.
 */
public class ProgressStepView extends View implements ValueAnimator.AnimatorUpdateListener {
    private final Paint outlinePaint;
    private final Paint fillPaint;
    private final TextPaint labelPaint;
    /**
     * Float so the spacing math stays in floating point; it ends as the label count, or 0 without
     * labels, whatever the step-count attribute held.
     */
    private float stepCount;
    /**
     * One-based index of the last filled step; during animation it takes fractional values, which
     * end the bar between two circles.
     */
    private float progress = 2.0f;
    private final CharSequence[] labels;
    /**
     * X coordinate of each label's center, built by setupLabels; onDraw indexes it by label.
     */
    private float[] labelX;
    private Path outlinePath;
    private Path fillPath;

    public ProgressStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index: 4 step count, 2 progress, 3 outline color, 1 fill color, 5
        // text color, 0 labels.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressStepView);
        stepCount = a.getInteger(4, 3);
        progress = a.getInteger(2, 1);
        int stroke = a.getColor(3, Color.BLACK);
        int fill = a.getColor(1, Color.WHITE);
        int text = a.getColor(5, Color.BLACK);
        this.labels = a.getTextArray(0);

        if (labels != null) {
            stepCount = labels.length;
        } else {
            stepCount = 0;
        }

        a.recycle();

        // A 1 dp outline stroke and 6 pt label text, both converted to pixels for the current
        // display.
        final float thinLineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        final float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, 6, getResources().getDisplayMetrics());

        outlinePaint = new Paint();
        outlinePaint.setColor(stroke);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStrokeWidth(thinLineWidth);

        fillPaint = new Paint();
        fillPaint.setColor(fill);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        labelPaint = new TextPaint();
        labelPaint.setColor(text);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(textSize);
        labelPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));

    }

    /**
     * The animated branch interpolates from the current progress with ValueAnimator's default
     * duration; each value comes back through onAnimationUpdate into the immediate branch, and the
     * end listener removes the lifecycle listeners. The immediate branch rebuilds the fill for
     * getWidth() and redraws.
     */
    private void animateProgress(float progress, boolean animate) {
        if (animate) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(this.progress, progress);
            valueAnimator.addUpdateListener(this);

            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animation.removeAllListeners();
                }
            });

            valueAnimator.start();
        } else {
            this.progress = progress;
            setupFill(getWidth());
            invalidate();
        }
    }

    /**
     * Worked example at density 1, width 300, 3 steps: r 6, dy 1, spaceWidth (300-2-16-36)/2 =
     * 123. Progress 2 gives a bar from x 6 to 141, y 5 to 7, and circles of radius 4.5 centered at
     * 6 and 141, shifted right by 9. Progress 0 or less draws nothing.
     */
    private void setupFill(int width) {
        fillPath = new Path();

        final float innerStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        final float indicatorSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        final float outerIndicatorRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        final float heightDip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, 6, getResources().getDisplayMetrics());
        final float marginDip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        final float yy = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());

        final float r = outerIndicatorRadius / 2;
        final float spaceWidth = (width - 2 - 2 * marginDip - stepCount * outerIndicatorRadius) / (stepCount - 1);
        final float dy = (indicatorSize - innerStrokeWidth) / 2.0f;

        if (progress > 0) {
            float offsetTo = r + (progress - 1) * (spaceWidth + outerIndicatorRadius);
            fillPath.addRect(new RectF(r, r - dy, offsetTo, r + dy), Path.Direction.CW);
        }

        // The circles are inset by half the inner stroke so the fill stays inside the outline;
        // circle i is filled when i is at most progress - 1.
        for (float i = 0; i <= ((this.progress - 1)); i++) {
            fillPath.addCircle(r + i * (spaceWidth + outerIndicatorRadius), r, r - innerStrokeWidth / 2, Path.Direction.CW);
        }

        // The same offset as the outline, so fill and outline line up below the labels.
        fillPath.offset(marginDip + 1, heightDip + 1 + yy);
    }

    /**
     * Each label is centered on its circle: start is the first center in view coordinates, and
     * each step is spaceWidth plus one diameter. Example at density 1, width 300, 3 steps:
     * spaceWidth 124, so the centers are 15, 151 and 287.
     */
    private void setupLabels(int width) {
        if (labels == null) {
            return;
        }

        labelX = new float[labels.length];

        final float outerIndicatorRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        final float marginDip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        final float spaceWidth = (width - 2 * marginDip - stepCount * outerIndicatorRadius) / (stepCount - 1);

        float start = marginDip + outerIndicatorRadius / 2 + 1;
        for (float i = 0; i < stepCount; i++) {
            labelX[(int) i] = (spaceWidth + outerIndicatorRadius) * i + start;
        }
    }

    /**
     * Traces one closed outline. Each circle is an arc with a gap where the bar meets it, and
     * degrees is asin of the bar height over the diameter, about 24.6 for 5 and 12. The upper edge
     * runs left to right over the top halves of the inner circles, the last circle is traced
     * almost fully, and the lower edge returns right to left.
     */
    private void setupOutline(int width) {
        outlinePath = new Path();

        final float indicatorSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        final float outerIndicatorRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        final float heightDip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, 6, getResources().getDisplayMetrics());
        final float marginDip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        final float yy = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());

        final float r = outerIndicatorRadius / 2;
        final float spaceWidth = (width - 2 - 2 * marginDip - stepCount * outerIndicatorRadius) / (stepCount - 1);

        final float dx = r - indicatorSize / 2;
        final float degrees = (float) Math.toDegrees(Math.asin(indicatorSize / outerIndicatorRadius));

        outlinePath.addArc(new RectF(0, 0, outerIndicatorRadius, outerIndicatorRadius), degrees, 360.0f - 2 * degrees);

        float offset = outerIndicatorRadius;

        // Upper edge, left to right
        for (int i = 0; i < stepCount - 1; i++) {
            offset += spaceWidth;
            outlinePath.lineTo(offset, dx);
            if (i < stepCount - 2) {
                outlinePath.arcTo(new RectF(offset, 0, offset + outerIndicatorRadius, outerIndicatorRadius), degrees + 180, 180.0f - 2 * degrees);
                offset += outerIndicatorRadius;
            }
        }

        outlinePath.arcTo(new RectF(offset, 0, offset + outerIndicatorRadius, outerIndicatorRadius), degrees + 180, 360.0f - 2 * degrees);

        // Lower edge, right to left
        for (int i = (int) stepCount - 1; i > 0; i--) {
            offset -= spaceWidth;
            outlinePath.lineTo(offset, r + indicatorSize / 2);
            if (i > 1) {
                outlinePath.arcTo(new RectF(offset - outerIndicatorRadius, 0, offset, outerIndicatorRadius), degrees, 180.0f - 2 * degrees);
                offset -= outerIndicatorRadius;
            }
        }
        outlinePath.close();

        outlinePath.offset(marginDip + 1, heightDip + 1 + yy);
    }

    /**
     * Animation handler for the progress.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float newValue = (float) valueAnimator.getAnimatedValue();
        // Each animation frame uses the immediate branch, which rebuilds the fill path and
        // invalidates.
        animateProgress(newValue, false);
    }

    /**
     * The fill is drawn over the outline. The label baseline heightDip - yy sits above the shapes'
     * top offset of heightDip + 1 + yy. The paths and labelX must already exist, which onMeasure
     * ensures.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        canvas.drawPath(outlinePath, outlinePaint);
        canvas.drawPath(fillPath, fillPaint);

        float heightDip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, 6, getResources().getDisplayMetrics());
        float yy = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());

        if (labels != null) {
            for (int i = 0; i < labels.length; i++) {
                float x = labelX[i];
                canvas.drawText(labels[i].toString(), x, heightDip - yy, labelPaint);
            }
        }
    }

    /**
     * Both sizes come straight from the specs whatever the mode, so wrap_content receives the full
     * available size; all geometry is then rebuilt for that width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));

        setupOutline(width);
        setupLabels(width);
        setupFill(width);
    }

    /**
     * Progress counts filled steps from 1; for example, 2 of 3 fills the first two circles and the
     * bar between them.
     */
    public void setProgress(int progress, boolean animate) {
        animateProgress(progress, animate);
    }

}
