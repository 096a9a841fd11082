/*
 * Shows an image fitted in the view, zoomed by pinching and panned by dragging. The drawn matrix
 * is fitMatrix followed by zoomMatrix: resetZoom rebuilds the fit from the image and view sizes,
 * while scale and pan steps pile up in zoomMatrix. Every step goes through applyMatrix, which
 * clamps the image to the view. A new image or a new view size drops the zoom.
 */
package com.pelmelin.core.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Image view that shows its image fitted to the view, zooms it between 1 and maxZoom with two
 * fingers and pans it with one while zoomed. A tap that neither zoomed nor moved is a click.
 */
@SuppressLint("AppCompatCustomView")
public class TouchImageView extends ImageView {
    /**
     * Maps the image's intrinsic rectangle into the view, centred and scaled to fit; a 400x200
     * image in a 1000x800 view is scaled by 2.5 to 1000x500 and shifted down by 150.
     */
    private final Matrix fitMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private float maxZoom = 3f;
    /**
     * The current scale against the fitted image, kept in step with zoomMatrix so that onScale can
     * clamp between 1 and maxZoom.
     */
    private float zoom = 1f;
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    /**
     * Set once a gesture scales or passes the touch slop; ACTION_UP clicks only while it is false.
     */
    private boolean gestureMoved;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the target scale, then applies only its ratio to the old one: with zoom
                // 2.5, maxZoom 3 and scale factor 1.5, the target 3.75 becomes 3 and the matrix
                // scales by 1.2 around the focus point.
                float newZoom = Math.max(1f, Math.min(maxZoom, zoom * detector.getScaleFactor()));
                float factor = newZoom / zoom;
                zoom = newZoom;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                gestureMoved = true;
                applyMatrix();
                return true;
            }
        });
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    /**
     * The current zoom is left as is; the next scale step clamps to the new maximum.
     */
    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set the image before the matrices exist; onSizeChanged fits it later.
        if (zoomMatrix != null) {
            resetZoom();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector is fed every event first, so that isInProgress is up to date in
        // ACTION_MOVE.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = downX = event.getX();
                lastY = downY = event.getY();
                gestureMoved = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                // The finger left standing decides where the next pan step starts.
                int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    // Slop is measured from the down position, so a slow drag counts as moved once
                    // it has gone far enough.
                    if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                        gestureMoved = true;
                    }
                    // At zoom 1 the image stays put, but the last position is still updated below.
                    if (zoom > 1f) {
                        zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                        applyMatrix();
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!gestureMoved) {
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void resetZoom() {
        Drawable drawable = getDrawable();
        zoom = 1f;
        zoomMatrix.reset();
        fitMatrix.reset();
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            fitMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    // Keeps the zoomed image over the view: no empty edge shows while the image is larger than the
    // view, and a smaller side stays centred.
    private void applyMatrix() {
        Matrix matrix = new Matrix(fitMatrix);
        matrix.postConcat(zoomMatrix);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(bounds);
            float dx = correction(bounds.left, bounds.right, getWidth());
            float dy = correction(bounds.top, bounds.bottom, getHeight());
            // The correction is kept in zoomMatrix too, so the next pan or scale starts from the
            // clamped position and the image cannot drift past the edge.
            zoomMatrix.postTranslate(dx, dy);
            matrix.postTranslate(dx, dy);
        }
        setImageMatrix(matrix);
    }

    private static float correction(float start, float end, float viewSize) {
        // A side no larger than the view is centred: start 50 and end 850 in a view of 1000 give
        // 50, placing the image from 100 to 900. A larger side only closes a gap: start 30 gives
        // -30, and start -600 with end 900 gives 100.
        if (end - start <= viewSize) {
            return (viewSize - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0f;
    }
}
