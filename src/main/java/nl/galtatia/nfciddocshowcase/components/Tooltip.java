/*
 * Shows a text view as a tooltip bubble with black text and a lightbulb icon at its start edge. It
 * is drawn over a TooltipDrawable with a white fill, a purple outline and a tip hanging below the
 * body. Dimensions are given in dp and converted to pixels for the current screen. The extra
 * bottom padding equals the drawable's drop, so the text stays inside the body and off the tip.
 * Tapping the tooltip dismisses the PopupWindow passed to setParentWindow.
 */
package nl.galtatia.nfciddocshowcase.components;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.PopupWindow;

import nl.galtatia.nfciddocshowcase.R;

public class Tooltip extends AppCompatTextView implements View.OnClickListener {

    private static final int STROKE_WIDTH = 1;
    private static final float PADDING = 4.0f;
    /**
     * Height in dp of the tip below the bubble body. It is used both as extra bottom padding and
     * as the drawable's drop.
     */
    private static final float PADDING_BOTTOM = 16.0f;

    private PopupWindow parentWindow;

    public Tooltip(Context context) {
        super(context);

        this.setTextColor(ContextCompat.getColor(context, android.R.color.black));

        final int circleColor = ContextCompat.getColor(context, android.R.color.white);
        final int strokeColor = ContextCompat.getColor(context, R.color.galtatia_purple);
        final float strokeWidth = dpToPixels(STROKE_WIDTH);
        // Adding 0.5 before the int cast rounds to the nearest pixel. At density 2.625, 4dp gives
        // 10.5, which becomes 11.
        final int padding = (int)(dpToPixels(PADDING) + 0.5f);
        final int paddingBottom = (int)(dpToPixels(PADDING_BOTTOM) + 0.5f);

        // At density 2 this gives 8px on three sides and 8 + 32 = 40px at the bottom.
        this.setPadding(padding, padding, padding, padding + paddingBottom);

        this.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.lightbulb_big, 0, 0, 0);

        // The same rounded paddingBottom is passed as the drop, so the padding and the tip height
        // match exactly.
        this.setBackground(new TooltipDrawable(paddingBottom, circleColor, strokeColor, strokeWidth));

        this.setOnClickListener(this);
    }

    private float dpToPixels(float dp) {
        final DisplayMetrics metrics = this.getContext().getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public void setParentWindow(final PopupWindow window) {
        this.parentWindow = window;
    }

    @Override
    public void onClick(View view) {
        // Without a window set, a tap does nothing.
        if (this.parentWindow != null) {
            this.parentWindow.dismiss();
        }
    }
}
