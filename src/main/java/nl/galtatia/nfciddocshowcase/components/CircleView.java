/*
 * Draws a filled circle used as a page indicator dot for a ViewPager. Each dot has a fixed page
 * position from its XML attribute. While registered as a page change listener, it shows the active
 * fill only when its page is selected. Scroll callbacks are ignored; only onPageSelected changes
 * the colour and requests a redraw.
 */
package nl.galtatia.nfciddocshowcase.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import nl.galtatia.nfciddocshowcase.R;

/**
 * The Circle View.
 */
public class CircleView
        extends    View
        implements ViewPager.OnPageChangeListener
{


    /** Paint to draw the circle with. */
    private Paint paint;
    /**
     * Page index this dot stands for, read from the position attribute; 0 when the attribute is
     * absent.
     */
    private int   position;

    private int fillColorRes = R.color.swipe_circle_fill_inactive;


    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
        position = ta.getInteger(R.styleable.CircleView_position, 0);
        ta.recycle();
        // Dot 0 starts active, matching a pager that opens on its first page; other dots stay
        // inactive until onPageSelected.
        if (position == 0) {
            fillColorRes = R.color.swipe_circle_fill_active;
        }
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (this.position == position) {
            fillColorRes = R.color.swipe_circle_fill_active;
        } else {
            fillColorRes = R.color.swipe_circle_fill_inactive;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw the circle
        int width = getWidth();
        int height = getHeight();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        width = width - (paddingLeft + paddingRight);
        height = height - (paddingTop + paddingBottom);
        // The circle is centred in the padded area, with half its smaller side as radius. Example:
        // a 40x30 px view with 5 px padding gives a 30x20 area, radius 10, centre (20, 15).
        int radius = Math.min(width, height) / 2;
        int cx = paddingLeft + width / 2;
        int cy = paddingTop + height / 2;
        paint.setColor(getResources().getColor(fillColorRes));
        canvas.drawCircle(cx, cy, radius, paint);
    }

}
