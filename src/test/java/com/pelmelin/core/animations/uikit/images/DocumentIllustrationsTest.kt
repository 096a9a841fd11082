/*
 * Renders document illustrations in native graphics mode, draws the window into a bitmap and
 * checks pixel colours. The barcode test samples single points along one row for bars and gaps.
 * The other tests count pixels close to each document's colour resource. The draw helper idles the
 * looper, draws the decor view and, only when a system property names a path, writes a PNG. count
 * samples every second pixel on both axes, so its totals are about a quarter of the matching area
 * in pixels.
 */
package com.pelmelin.core.animations.uikit.images

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelmelin.core.configuration.InternalDocumentType
import com.pelmelin.nfc.animations.utils.NfcAnimationUtilsKt
import nl.galtatia.nfclocation.DocNFCLocation
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocumentIllustrationsTest {

    /**
     * Dark means a low red channel on a mostly opaque pixel, so both the white ground and
     * transparent pixels count as not dark.
     */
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
        // The barcode is drawn at twice its own size, so a barcode x maps to x × 2 × density
        // pixels. The row is fixed at 12, mid-height of the barcode's 24.
        fun at(x: Float) = bitmap.getPixel((x * 2 * density).toInt(), (12 * 2 * density).toInt())

        // The first bar is 1.49 wide around x 1; the next starts at 4.35 - 2.68 / 2.
        assertTrue(dark(at(1f)))
        // 2.4 falls in the gap between the first bar's right edge, 1 + 1.49 / 2 ≈ 1.75, and the
        // next bar's left edge, 4.35 − 1.34 = 3.01.
        assertTrue(!dark(at(2.4f)))
        assertTrue(dark(at(4.35f)))
        // The lone bar written at 101 is the last one.
        assertTrue(dark(at(101f)))
        // 99 lies in the gap just before that last bar, so the bar is separate from its neighbour.
        assertTrue(!dark(at(99f)))
    }

    /**
     * Returns the drawn bitmap for pixel checks. The optional png path only serves to look at the
     * result.
     */
    private fun draw(activity: ComponentActivity, png: String? = null): Bitmap {
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Saved to look at, not compared.
        if (png != null) File(png).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return bitmap
    }

    /**
     * Each RGB channel must be within 11 of the target, and alpha is ignored. The tolerance lets
     * edge-blended pixels near a colour still count.
     */
    private fun near(pixel: Int, color: Int) = Math.abs(Color.red(pixel) - Color.red(color)) < 12 &&
        Math.abs(Color.green(pixel) - Color.green(color)) < 12 && Math.abs(Color.blue(pixel) - Color.blue(color)) < 12

    private fun Bitmap.count(color: Int): Int {
        var n = 0
        // Sampling on a 2-pixel grid keeps the loop cheap over the whole window. A pixel found
        // counts for roughly four.
        for (y in 0 until height step 2) for (x in 0 until width step 2) if (near(getPixel(x, y), color)) n++
        return n
    }

    @Test
    fun passportPagesDrawTheirSurfacesAndContent() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Column(Modifier.background(androidx.compose.ui.graphics.Color.White)) {
                PassportKt.PassportCoverPage_uFdPcIQ(Modifier, 160f, PassportOrientation.PORTRAIT, currentComposer, 0, 0)
                PassportKt.PassportPhotoPage_rAjV9yQ(Modifier, 220f, currentComposer, 0, 0)
                PassportKt.PassportBarcodePage_rAjV9yQ(Modifier, 120f, currentComposer, 0, 0)
            }
        }
        // Without the passport.png system property the path is null and no file is written.
        val bitmap = draw(activity, System.getProperty("passport.png"))
        val cover = activity.getColor(nl.galtatia.nfciddocshowcase.R.color.readid_passport_color)
        // The cover is 160 by 227 dp of the passport colour, less what its globe, title and symbol cover.
        val density = activity.resources.displayMetrics.density
        // count × 4 estimates the matching area in pixels, which is compared with 160 × 160 dp
        // converted to pixels. For example, at density 1 the count must exceed 6400.
        assertTrue(bitmap.count(cover) * 4 > 160 * 160 * density * density)
    }

    @Test
    fun identityCardsAndDrivingLicenceDrawTheirColours() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Column(Modifier.background(androidx.compose.ui.graphics.Color.White)) {
                Row {
                    IdentityCardKt.TD1FrontIdentityCard_rAjV9yQ(Modifier, 170f, currentComposer, 0, 0)
                    IdentityCardKt.TD1BackIdentityCard_rAjV9yQ(Modifier, 170f, currentComposer, 0, 0)
                }
                Row {
                    IdentityCardKt.CNISFrontIdentityCard__orJrPs(170f, Modifier, currentComposer, 0, 0)
                    // The licence as the NFC instruction animation hosts it: in a box, over its thickness (not tilted).
                    Box { NfcAnimationUtilsKt.Document(DocNFCLocation.EDL, InternalDocumentType.EU_DRIVING_LICENCE, Modifier, true, currentComposer, 0, 0) }
                }
            }
        }
        val bitmap = draw(activity, System.getProperty("idcard.png"))
        // A threshold of 100 samples (about 400 pixels) shows each colour is drawn in some amount.
        // It does not check shape or position.
        assertTrue(bitmap.count(activity.getColor(nl.galtatia.nfciddocshowcase.R.color.readid_identity_card_color)) > 100)
        assertTrue(bitmap.count(activity.getColor(nl.galtatia.nfciddocshowcase.R.color.readid_cnis_identity_card_color)) > 100)
        assertTrue(bitmap.count(activity.getColor(nl.galtatia.nfciddocshowcase.R.color.readid_driving_license_color)) > 100)
        // The EU flag on the licence: its blue ground.
        assertTrue(bitmap.count(activity.getColor(nl.galtatia.nfciddocshowcase.R.color.readid_eu_flag_background_color)) > 20)
    }
}
