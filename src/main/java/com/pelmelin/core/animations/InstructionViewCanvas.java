package com.pelmelin.core.animations;

import androidx.core.view.ViewGroupKt;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import kotlin.math.MathKt;

import java.util.Iterator;

/**
 * Sizes itself from the incoming measure specs and then measures its children at that exact size
 */
public final class InstructionViewCanvas extends ConstraintLayout {
    public InstructionViewCanvas(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override // androidx.constraintlayout.widget.ConstraintLayout, android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float aspectRatio;
        // Orientation value 1 is Configuration.ORIENTATION_PORTRAIT; anything else takes the
        // landscape branch
        boolean isPortrait = getContext().getResources().getConfiguration().orientation == 1;
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (isPortrait) {
            aspectRatio = 0.75f;
        } else {
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // Wider landscape screens (above 860dp) give the canvas a larger share of the width
            aspectRatio = width <= ((int) TypedValue.applyDimension(1, 860, context.getResources().getDisplayMetrics())) ? 0.275f : 0.4f;
        }
        // Despite its name, height2 ends up as the canvas width; in both orientations it is the
        // chosen share of the measured width
        int height2 = MathKt.roundToInt(((float) width) * aspectRatio);
        if (isPortrait) {
            // Portrait example: width 1080 gives a canvas about 810 wide (1080 × 0.75) and 810 /
            // 0.75 = 1080 tall
            height = MathKt.roundToInt(((float) height2) / 0.75f);
        }
        // Pass the canvas size on to every animatable child
        Iterator it = ViewGroupKt.iterator(this);
        while (it.hasNext()) {
            View next = (View) it.next();
            if (next instanceof AnimatableObject) {
                ((AnimatableObject) next).setInstructionCanvasSize(height2, height);
            }
        }
        // 1073741824 is MeasureSpec.EXACTLY, so super.onMeasure gets fixed sizes, with height2
        // passed as the width
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(height2, 1073741824), View.MeasureSpec.makeMeasureSpec(height, 1073741824));
    }
}
