package app.ui.support

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

/**
 * Places a view based on the provided rectangle and rotation angle.
 * @param view The view to be placed.
 * @param rect The rectangle defining the position and size of the view.
 * @param rotation The rotation angle in degrees.
 * @param parentWidth The width of the parent container.
 * @param parentHeight The height of the parent container.
 */
object RotatedViewPlacer {
    fun placeRotatedView(
        view: View,
        rect: Rect?,
        rotation: Int,
        parentWidth: Int,
        parentHeight: Int,
    ) {
        // A null rect hides the view and returns before the layout params are read or changed.
        if (rect == null) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        var r = rect

        // Throws if the view's layout params are null or are not FrameLayout params.
        val lp = view.layoutParams as FrameLayout.LayoutParams
        // inverse the region to place it correctly for the rotated image
        when (rotation) {
            90 -> {
                // The view keeps its unrotated size and is centred on the rotated point
                // (parentHeight - centerY, centerX). For example, parentHeight 1000 and rect
                // (100,200,300,600) give (500,0,700,400).
                val left = parentHeight - (r.width() + r.top + r.bottom) / 2
                val top = (r.left + r.right - r.height()) / 2
                r = Rect(left, top, r.width() + left, r.height() + top)
            }

            // Mirrors the rect on both axes inside the parent.
            180 ->
                r =
                    Rect(
                        parentWidth - r.right,
                        parentHeight - r.bottom,
                        parentWidth - r.left,
                        parentHeight - r.top,
                    )

            // Centre maps to (centerY, parentWidth - centerX), and the size is kept.
            270 -> {
                val left = (r.bottom + r.top - r.width()) / 2
                val top = parentWidth - (r.height() + r.left + r.right) / 2
                r = Rect(left, top, r.width() + left, r.height() + top)
            }
        }
        // Margins position the view only while gravity is START|TOP.
        lp.gravity = Gravity.START or Gravity.TOP
        lp.leftMargin = r.left
        lp.topMargin = r.top
        lp.width = r.width()
        lp.height = r.height()
        // The view turns around its pivot, which is its centre by default.
        view.rotation = rotation.toFloat()
        view.layoutParams = lp
    }
}
