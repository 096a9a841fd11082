/*
 * Feeds camera frames of a passport MRZ, set up through DemoFlow, to CaptureViewModel and then
 * checks the VIZ result that ends up in ReadIDDataRepository. startCamera wires a CameraManager
 * whose preview callback hands each frame to processFrame. It counts the shared latch down when a
 * frame is accepted and returns the buffer otherwise. The first test waits on that latch and
 * finishes the capture. The second expects the latch never to fall for an MRZ with a bad check
 * digit, and then ends the capture by hand. ServiceLocator is set up in startCamera and destroyed
 * after each test.
 */
package app.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelmelin.core.ServiceLocator;
import com.pelmelin.core.configuration.ICAONFCAccessKey;
import com.pelmelin.core.configuration.InternalDocumentType;
import com.pelmelin.core.repositories.ReadIDDataRepository;
import com.pelmelin.mrz.results.CaptureResult;
import com.pelmelin.mrz.results.VIZResult;
import com.pelmelin.mrz.flows.VIZOnlyOnePageFlow;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import nl.galtatia.ocr.cameramanager.CameraManager;
import nl.galtatia.ocr.engine.mrz.icao.TD3Data;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.DemoFlow;

@RunWith(RobolectricTestRunner.class)
public class CaptureViewModelTest {
    /** Camera frames of a passport MRZ end the capture with a VIZ result and the chip's access key. */
    @Test
    public void passportMrzFromCameraBecomesVizResultWithAccessKey() throws Exception {
        CaptureViewModel viewModel = new CaptureViewModel();
        CameraManager camera = startCamera(viewModel, DemoFlow.MRZ_LINE_2);
        // Waits up to 60 seconds for a frame that processFrame accepts. The assertion fails if the
        // latch is still at 1 when the time runs out.
        assertTrue(read.await(60, TimeUnit.SECONDS));
        // Stops the frames before finishCapture, so processFrame is no longer called while the
        // capture is being finished.
        camera.stop();
        viewModel.finishCapture();

        ReadIDDataRepository repository = new ReadIDDataRepository();
        VIZResult result = repository.getResult(VIZResult.class);
        TD3Data mrz = (TD3Data) result.getMRZData();
        assertEquals("XA1234567", mrz.getDocumentNumber());
        assertEquals(CaptureResult.CaptureMode.AUTOMATIC, result.getFrontCaptureResult().getCaptureMode());
        // The chip key is built from the MRZ fields: the document number, plus the birth and
        // expiry dates as YYMMDD.
        ICAONFCAccessKey key = (ICAONFCAccessKey) result.getNFCAccessKey();
        assertEquals("XA1234567", key.getDocumentNumber());
        assertEquals("650310", key.getDateOfBirth());
        assertEquals("300101", key.getDateOfExpiry());
        assertEquals(InternalDocumentType.PASSPORT, repository.getInternalDocumentType());
        // After finishCapture the view model no longer reports capturing.
        assertEquals(Boolean.FALSE, viewModel.getCapturing().getValue());
        // A passport read once: a flow showing the VIZ instructions on first use only skips them now.
        VIZOnlyOnePageFlow firstUseOnly = new VIZOnlyOnePageFlow();
        firstUseOnly.setShouldOnlyShowInstructionsOnFirstUse(true);
        assertFalse(ServiceLocator.INSTANCE.getInstructionsRepository().shouldShowVizInstructions(firstUseOnly, InternalDocumentType.PASSPORT));
    }

    /** A wrong check digit (document number 9 -> 8) ends no capture by itself; the manual capture takes that MRZ. */
    @Test
    public void wrongCheckDigitWaitsForTheManualCapture() throws Exception {
        CaptureViewModel viewModel = new CaptureViewModel();
        // In TD3 layout this second line holds document number XA1234567 followed by check digit
        // 8, then NLD, birth date 650310 with its check digit, sex F, and expiry date 300101 with
        // its check digit.
        CameraManager camera = startCamera(viewModel, "XA12345678NLD6503101F3001019<<<<<<<<<<<<<<04");
        // There is no latch to wait on here, because no frame should be accepted. Instead this
        // polls every 100 ms, for up to 60 seconds, until the view model reports a last result.
        long end = System.currentTimeMillis() + 60_000;
        while (viewModel.getLastResult() == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        camera.stop();
        // A count still at 1 shows that processFrame never returned true for any frame.
        assertEquals(1, read.getCount());
        assertEquals(Boolean.TRUE, viewModel.getCapturing().getValue());

        // With the capture still running, manualCapture takes the last MRZ read. The saved result
        // therefore carries MANUAL mode, and the key carries the document number without its check
        // digit.
        viewModel.manualCapture();
        VIZResult result = new ReadIDDataRepository().getResult(VIZResult.class);
        assertEquals(CaptureResult.CaptureMode.MANUAL, result.getFrontCaptureResult().getCaptureMode());
        assertEquals("XA1234567", ((ICAONFCAccessKey) result.getNFCAccessKey()).getDocumentNumber());
    }

    /**
     * JUnit creates a new instance for each test method, so each test starts with a latch count of
     * 1.
     */
    private final CountDownLatch read = new CountDownLatch(1);

    /** Camera frames of a passport MRZ with the given second line, handed to the view model until it reads a correct one. */
    private CameraManager startCamera(CaptureViewModel viewModel, String line2) throws Exception {
        // The scene the camera sees is set first. The ServiceLocator, the feature flags and
        // startCapture follow in that order, all before the first frame is delivered.
        DemoFlow.cameraSees(DemoFlow.MRZ_LINE_1, line2);

        ServiceLocator.init(Robolectric.buildActivity(Activity.class).setup().get(), true);
        viewModel.applyFeatureFlags();
        viewModel.startCapture();
        // A one-element array lets the anonymous callback reach the manager it is itself passed
        // to, which a local variable assigned afterwards could not.
        CameraManager[] camera = new CameraManager[1];
        camera[0] = new CameraManager(null, null, null, null, CameraManager.ScaleMode.ASPECT_FILL, false, new CameraManager.Callback() {
            public void onError(CameraManager.Error error) {
            }

            public void onPreviewFrame(byte[] frame, int width, int height, int rotation) {
                // An accepted frame releases the waiting test. A rejected frame's buffer goes back
                // through returnCallbackBuffer, so the camera keeps delivering frames.
                if (viewModel.processFrame(RuntimeEnvironment.getApplication(), frame, width, height, rotation)) {
                    read.countDown();
                } else {
                    camera[0].returnCallbackBuffer(frame);
                }
            }
        }, false, 0);
        camera[0].start();
        return camera[0];
    }

    @After
    public void tearDown() {
        // Undoes the init done in startCamera, so the next test's init starts from nothing.
        ServiceLocator.destroy();
    }
}
