/*
 * Encodes a 24×32 image whose upper 16 rows are red as JPEG 2000 with ImageIO. It then decodes the
 * bytes through ImageDecoder2 with the image/jp2 type and checks the size and one pixel.
 */
package passport.nfc;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A face image from DG2 may be JPEG 2000 (image/jp2): the decoder gives its bitmap. */
@RunWith(RobolectricTestRunner.class)
public class ImageDecoder2Test {

    @Test
    public void aJpeg2000FaceIsDecoded() throws Exception {
        BufferedImage face = new BufferedImage(24, 32, BufferedImage.TYPE_3BYTE_BGR);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 24; x++) {
                face.setRGB(x, y, 0xFF0000);
            }
        }
        ByteArrayOutputStream jp2 = new ByteArrayOutputStream();
        ImageIO.write(face, "jpeg2000", jp2);

        Bitmap bitmap = ImageDecoder2.instance.decodeImage(new ByteArrayInputStream(jp2.toByteArray()), "image/jp2");
        assertEquals(24, bitmap.getWidth());
        assertEquals(32, bitmap.getHeight());
        // Pixel (12, 6) lies in the red half. The 0xF0F0F0 mask drops alpha and each channel's low
        // nibble, so lossy drift such as 0xFB0204 still gives 0xF00000.
        assertEquals("the red upper half", 0xF00000, bitmap.getPixel(12, 6) & 0xF0F0F0);
    }
}
