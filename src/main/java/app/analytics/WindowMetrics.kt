/*
 * Reports the orientation of the first folding feature in ActivityTracker's shared foreground
 * info, and the window size in density-independent units. getWindowSize reads the WindowManager
 * directly, choosing an API by SDK level.
 */
package app.analytics

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.util.SizeF
import android.view.WindowManager
import androidx.window.layout.FoldingFeature

object WindowMetrics {
    /**
     * Orientation comes from the fold's bounds; for example, 1800x0 bounds give HORIZONTAL and
     * 0x1800 give VERTICAL.
     */
    fun getOrientation(): FoldingFeature.Orientation? {
        val foregroundInfo = ActivityTracker.foregroundInfo
        // Null when there is no foreground info or it holds no FoldingFeature entry.
        val windowProperties = foregroundInfo
            ?.displayFeatures
            ?.filterIsInstance<FoldingFeature>()
            ?.firstOrNull()
            ?.let { it.bounds }
            ?: return null

        // Equal values fall through to VERTICAL, so only a strictly larger width yields HORIZONTAL.
        return if (windowProperties.width() > windowProperties.height()) {
            FoldingFeature.Orientation.HORIZONTAL
        } else {
            FoldingFeature.Orientation.VERTICAL
        }
    }

    fun getWindowSize(context: Context): SizeF {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // From Android R on, maximumWindowMetrics gives the largest bounds the window could take,
        // divided by the resource density; for example, 1080 px at density 2.625 gives about 411.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = wm.maximumWindowMetrics
            val bounds = windowMetrics.bounds
            val metrics = DisplayMetrics().apply {
                density = context.resources.displayMetrics.density
            }

            SizeF(
                bounds.width() / metrics.density,
                bounds.height() / metrics.density,
            )
        } else {
            // Older releases read the deprecated real display size and metrics, and that metrics'
            // density divides the pixel size.
            val metrics = DisplayMetrics()
            Point().let { p ->
                @Suppress("DEPRECATION")
                wm.defaultDisplay.getRealSize(p)
                @Suppress("DEPRECATION")
                wm.defaultDisplay.getRealMetrics(metrics)

                val width = p.x
                val height = p.y
                SizeF(
                    width / metrics.density,
                    height / metrics.density
                )
            }
        }
    }
}
