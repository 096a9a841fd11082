/*
 * Sizes an instruction canvas from the width it is offered and passes that size to its animated
 * children before measuring. In portrait the canvas takes 0.75 of the offered width; in landscape
 * it takes 0.275 when that width is at most 860 dp and 0.4 when wider. The height is always the
 * width divided by 0.75. Every AnimatableObject child is told the final size, then the layout
 * measures itself with exact specs.
 */
package com.pelmelin.core.legacy.animations;

import androidx.core.view.ViewGroupKt;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelmelin.core.animations.AnimatableObject;

import kotlin.jvm.internal.Intrinsics;

import kotlin.math.MathKt;

import java.util.Iterator;

public final class InstructionViewCanvas extends RelativeLayout {
    public InstructionViewCanvas(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT; any other value uses the landscape
        // scales.
        boolean isPortrait = getContext().getResources().getConfiguration().orientation == 1;
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        // Unit 1 is dip, so 860 dp is converted to pixels for this screen. Example: at density 1,
        // a 1000 px landscape width exceeds 860 px, so the scale is 0.4, giving 400 px wide and
        // 533 px high.
        float scale = isPortrait ? 0.75f : size <= ((int) TypedValue.applyDimension(1, 860.0f, getContext().getResources().getDisplayMetrics())) ? 0.275f : 0.4f;
        int width = MathKt.roundToInt(size * scale);
        int height = MathKt.roundToInt(width / 0.75f);
        // Children get the size before super.onMeasure runs, so it is already set when they are
        // measured.
        Iterator it = ViewGroupKt.iterator(this);
        while (it.hasNext()) {
            View view = (View) it.next();
            if (view instanceof AnimatableObject) {
                ((AnimatableObject) view).setInstructionCanvasSize(width, height);
            }
        }
        // EXACTLY forces the computed size and ignores the modes of the incoming specs.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
