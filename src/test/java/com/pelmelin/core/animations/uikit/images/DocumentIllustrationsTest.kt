package com.pelmelin.core.animations.uikit.images

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocumentIllustrationsTest {

    private fun dark(pixel: Int) = Color.red(pixel) < 100 && Color.alpha(pixel) > 200

    @Test
    fun barcodeShowsItsBarsWithGapsBetween() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // Twice the barcode's own 102 by 24 size, on a white ground.
            Image(BarcodeKt.buildBarcode(), null, Modifier.size(204.dp, 48.dp).background(androidx.compose.ui.graphics.Color.White))
        }
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val density = activity.resources.displayMetrics.density
        fun at(x: Float) = bitmap.getPixel((x * 2 * density).toInt(), (12 * 2 * density).toInt())

        // The first bar is 1.49 wide around x 1; the next starts at 4.35 - 2.68 / 2.
        assertTrue(dark(at(1f)))
        assertTrue(!dark(at(2.4f)))
        assertTrue(dark(at(4.35f)))
        // The lone bar written at 101 is the last one.
        assertTrue(dark(at(101f)))
        assertTrue(!dark(at(99f)))
    }
}
