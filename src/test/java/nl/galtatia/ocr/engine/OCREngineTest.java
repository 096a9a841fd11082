/*
 * Renders the two lines of a passport MRZ into a PNG and points the camera manager's frame source
 * at it through a system property. Each preview frame then goes to an OCREngine until one yields a
 * result. The callback hands that result to the test thread through a one-slot queue. The test
 * waits, stops the camera, checks the result with the default correctness criterion and parses it
 * into TD3 fields.
 */
package nl.galtatia.ocr.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import nl.galtatia.ocr.cameramanager.CameraManager;
import nl.galtatia.ocr.engine.mrz.AllDataFactory;
import nl.galtatia.ocr.engine.mrz.icao.TD3Data;
import nl.galtatia.ocr.mrzocrview.DefaultCorrectnessCriterion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OCREngineTest {
    /** A camera frame of a printed passport MRZ is read, fitted to TD3 and parsed. */
    @Test
    public void readsPassportMrzFromCameraFrames() throws Exception {
        String[] mrz = {"P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<", "L898902C36UTO7408122F1204159ZE184226B<<<<<10"};
        BufferedImage image = new BufferedImage(760, 140, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.setColor(Color.BLACK);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 24));
        graphics.drawString(mrz[0], 24, 56);
        graphics.drawString(mrz[1], 24, 104);
        File file = File.createTempFile("mrz", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        // The temporary file is deleted when the JVM exits; the property holds its path so the
        // camera manager takes its preview frames from it, as DemoFlow.cameraSees does too.
        System.setProperty(CameraManager.FRAMES_PROPERTY, file.getPath());

        // With a capacity of one, offer returns false for later results instead of blocking the
        // camera's callback thread.
        BlockingQueue<OCRResult> results = new ArrayBlockingQueue<>(1);
        // A one-element array lets the anonymous callback reach the camera manager, which is only
        // assigned after its constructor returns.
        CameraManager[] camera = new CameraManager[1];
        camera[0] = new CameraManager(null, null, null, null, CameraManager.ScaleMode.ASPECT_FIT, false, new CameraManager.Callback() {
            private OCREngine engine;

            public void onError(CameraManager.Error error) {
            }

            public void onPreviewFrame(byte[] frame, int width, int height, int rotation) {
                // The engine is created on the first frame because it needs that frame's width,
                // height and rotation.
                if (engine == null) {
                    engine = new OCREngine(RuntimeEnvironment.getApplication(), width, height, rotation, 0,
                            OCREngine.getDefaultAllowedSizes(), OCREngine.Diligence.MEDIUM);
                }
                OCRResult result = engine.processFrame(frame);
                if (result != null) {
                    results.offer(result);
                    engine.release();
                } else {
                    // A frame that yields no result goes back to the camera manager so it can hand
                    // the buffer out again for a later frame.
                    camera[0].returnCallbackBuffer(frame);
                }
            }
        }, false, 0);
        camera[0].start();
        // Waits up to 60 seconds for the first result, and poll gives null on timeout; the camera
        // is stopped either way.
        OCRResult result = results.poll(60, TimeUnit.SECONDS);
        camera[0].stop();

        assertTrue(new DefaultCorrectnessCriterion().isCorrect(result));
        // The cast expects two 44-character lines to come back as the passport layout.
        TD3Data td3 = (TD3Data) new AllDataFactory().create(result);
        assertEquals("L898902C3", td3.getDocumentNumber());
        assertEquals("UTO", td3.getNationality());
        assertEquals("740812", td3.getDateOfBirth());
        assertEquals("120415", td3.getDateOfExpiry());
        assertEquals("ERIKSSON", td3.getLastName());
        assertTrue(td3.isCompositeCheckDigitCorrect());
    }
}
