/*
 * Runs the SDK's VIZ flow in PortraitOnlyReadIDActivity under Robolectric and checks each stage:
 * document selection, the scan screen, confirmation, and the result or failure handed back. MRZ
 * input comes either from camera frames set up with DemoFlow.cameraSees or from typing through
 * ScreenWaits. Some tests launch the flow directly from a bare launcher activity, and others start
 * from the demo's MainActivity via DemoFlow. Results and failures are read from ReadIDUI's static
 * storage, so tearDown has to reset it between tests.
 */
package app.readid.viz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.ScreenWaits.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.capture.ConfirmViewModel;

import com.pelmelin.core.ReadIDUI;
import com.pelmelin.core.activities.PortraitOnlyReadIDActivity;
import com.pelmelin.core.configuration.ICAONFCAccessKey;
import com.pelmelin.core.results.FailureReason;
import com.pelmelin.mrz.flows.VIZOnlyOnePageFlow;
import com.pelmelin.mrz.results.VIZResult;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.ocr.cameramanager.CameraManager;
import nl.galtatia.ocr.engine.mrz.icao.TD3Data;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import testutil.DemoFlow;
import testutil.ScreenClicks;
import testutil.ScreenTexts;
import testutil.ScreenWaits;

@RunWith(RobolectricTestRunner.class)
public class VizFlowTest {

    @After
    public void tearDown() {
        ReadIDUI.clearAllData();
        // A system property lives for the whole JVM, so clearing it keeps one test's camera frames
        // out of the next test.
        System.clearProperty(CameraManager.FRAMES_PROPERTY);
    }

    /** Passport chosen, its MRZ read from camera frames, confirmed: the flow returns the VIZ result with the image's fields. */
    @Test
    public void passportMrzFromTheCameraEndsWithTheVizResult() throws Exception {
        // Set before the flow starts, so the scan screen has frames that show these two MRZ lines.
        DemoFlow.cameraSees(DemoFlow.MRZ_LINE_1, DemoFlow.MRZ_LINE_2);
        // Granting the permission up front keeps the scan screen from asking for it; the last test
        // covers the refused case.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        VIZOnlyOnePageFlow flow = new VIZOnlyOnePageFlow();
        // With a play count of 0 the instructions are skipped, so choosing Passport leads straight
        // to the scan screen.
        flow.setInstructionsPlayCount(0);
        // createIntent needs a starting context, and a bare activity is enough for that.
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        PortraitOnlyReadIDActivity activity =
                Robolectric.buildActivity(PortraitOnlyReadIDActivity.class, ReadIDUI.createIntent(launcher, flow)).setup().get();

        waitFor(activity, DocumentSelectionFragment.class);
        assertTrue(ScreenClicks.click(activity, "Passport"));

        waitFor(activity, VizScanFragment.class);
        // A successful MRZ read on the scan screen moves the flow on to confirmation without a
        // tap.
        waitFor(activity, VizConfirmationFragment.class);
        assertTrue(ScreenClicks.click(activity, "Confirm"));
        // Finishing takes several delayed steps, so the main looper is advanced in 600 ms slices
        // until the activity finishes or 30 seconds of wall-clock time pass. If it never finishes,
        // the assertions below fail.
        long end = System.currentTimeMillis() + 30_000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }

        // The flow ends with RESULT_OK and hands the VIZ result back to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        VIZResult result = ReadIDUI.getResult(VIZResult.class, null);
        // A passport's MRZ is the TD3 format, so the MRZ data can be cast to TD3Data.
        TD3Data mrz = (TD3Data) result.getMRZData();
        assertEquals("XA1234567", mrz.getDocumentNumber());
        // The access key is built from the MRZ that was read, so its birth date matches the second
        // camera line.
        assertEquals("650310", ((ICAONFCAccessKey) result.getNFCAccessKey()).getDateOfBirth());
    }

    /** From MainActivity: the passport's MRZ from the camera; the confirmation shows the captured image and the fields read. */
    @Test
    public void confirmationShowsTheCapturedImageAndTheFieldsRead() throws Exception {
        DemoFlow demo = new DemoFlow();
        DemoFlow.cameraSees(DemoFlow.MRZ_LINE_1, DemoFlow.MRZ_LINE_2);
        demo.toScanScreen(true);
        VizConfirmationFragment confirmation = waitFor(demo.sdk, VizConfirmationFragment.class);
        // Idling lets the list bind its rows before their texts and image are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        RecyclerView rows = confirmation.binding.recyclerView;
        List<String> texts = ScreenTexts.of(rows);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("XA1234567", "650310", "300101")));
        // assertSame requires that the view shows the very bitmap held by the view model, not an
        // equal copy.
        Bitmap captured = ((ConfirmViewModel) confirmation.viewModel.getValue()).capturedData.get(0).getDocumentImage();
        assertSame(captured, ((BitmapDrawable) ((ImageView) rows.findViewById(R.id.ivImage)).getDrawable()).getBitmap());
    }

    /** From MainActivity: the passport's MRZ typed; the confirmation shows the typed values. */
    @Test
    public void confirmationShowsTheTypedValues() throws Exception {
        DemoFlow demo = new DemoFlow();
        demo.toScanScreen(true);
        // Here the MRZ is typed rather than seen by the camera, so the typed values are the ones
        // the confirmation must show.
        ScreenWaits.typeMrz(demo.sdk);
        VizConfirmationFragment confirmation = waitFor(demo.sdk, VizConfirmationFragment.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        List<String> texts = ScreenTexts.of(confirmation.binding.recyclerView);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("L898902C3", "740812", "120415")));
    }

    /** Manual input (an NFC flow with access control): the typed document number and dates make the key, and the VIZ result screen shows them. */
    @Test
    public void typedMrzInputEndsOnTheVizResultShowingIt() throws Exception {
        VizResultFragment resultScreen = ScreenWaits.typeMrzToVizResult();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        List<String> texts = ScreenTexts.of(resultScreen.requireView());
        assertTrue(texts.toString(), texts.contains("L898902C3") && texts.contains("740812") && texts.contains("120415"));
        // The typed document number, birth date and expiry date become the three fields of the
        // ICAO access key.
        ICAONFCAccessKey key = (ICAONFCAccessKey) ReadIDUI.getResult(VIZResult.class, null).getNFCAccessKey();
        assertEquals("L898902C3", key.getDocumentNumber());
        assertEquals("740812", key.getDateOfBirth());
        assertEquals("120415", key.getDateOfExpiry());
    }

    /** Camera permission refused, the dialog's cancel ends the flow with CAMERA_PERMISSION_DENIED. */
    @Test
    public void declinedCameraPermissionEndsTheFlowWithItsFailure() throws Exception {
        VIZOnlyOnePageFlow flow = new VIZOnlyOnePageFlow();
        flow.setInstructionsPlayCount(0);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        PortraitOnlyReadIDActivity activity =
                Robolectric.buildActivity(PortraitOnlyReadIDActivity.class, ReadIDUI.createIntent(launcher, flow)).setup().get();
        waitFor(activity, DocumentSelectionFragment.class);
        assertTrue(ScreenClicks.click(activity, "Passport"));
        waitFor(activity, VizScanFragment.class);

        // Robolectric records the permission request instead of showing a system prompt; the test
        // answers it with a denial by calling onRequestPermissionsResult itself.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // The denial brings up an AlertDialog, and its negative button is the cancel that is
        // expected to end the flow.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertTrue(activity.isFinishing());
        // The failure is read from the SDK's static storage, which the flow fills as it finishes.
        assertEquals(FailureReason.CAMERA_PERMISSION_DENIED, ReadIDUI.getFailure().getFailureReason());
    }
}
