/*
 * Stand-in for JMRTD's JJ2000 fork (org.jmrtd.jj2000), which Maven Central does not serve: decodes a
 * JPEG 2000 stream with the JJ2000 reader of jai-imageio-jpeg2000 (a JVM library, as under Robolectric).
 */
package org.jmrtd.jj2000;

import com.github.jaiimageio.jpeg2000.impl.J2KImageReader;
import com.github.jaiimageio.jpeg2000.impl.J2KImageReaderSpi;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.stream.MemoryCacheImageInputStream;

public final class JJ2000Decoder {
    private JJ2000Decoder() {
    }

    public static Bitmap decode(InputStream in) throws IOException {
        J2KImageReader reader = new J2KImageReader(new J2KImageReaderSpi());
        try (MemoryCacheImageInputStream stream = new MemoryCacheImageInputStream(in)) {
            reader.setInput(stream);
            BufferedImage image = reader.read(0);
            int width = image.getWidth();
            int height = image.getHeight();
            int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
            return new Bitmap(pixels, width, height, image.getColorModel().getPixelSize(), 0, true, 0.0);
        } finally {
            reader.dispose();
        }
    }
}
