package testutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.readid.viz.DocumentSelectionFragment;
import app.readid.viz.VizManualInputFragment;
import app.readid.viz.VizResultFragment;
import app.readid.viz.VizScanFragment;

import com.pelmelin.core.ReadIDUI;
import com.pelmelin.core.activities.PortraitOnlyReadIDActivity;
import com.pelmelin.nfc.flows.NFCWithAccessControlFlow;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import nl.galtatia.nfciddocshowcase.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Waits (up to 20 s, running the main looper) until the SDK host shows a screen of the given type. */
public final class ScreenWaits {
    private ScreenWaits() {
    }

    /** The decor view of the shown dialog with this title, once the screen shows it (up to 20 s). */
    public static View waitForDialog(String title) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && ScreenTexts.of(dialog.getWindow().getDecorView()).contains(title)) {
                return dialog.getWindow().getDecorView();
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + title);
    }

    /** Waits (up to 20 s, running the main looper) until the activity's screen shows this text. */
    public static void waitForText(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 200 && !ScreenTexts.of(activity).contains(text); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(ScreenTexts.of(activity).toString(), ScreenTexts.of(activity).contains(text));
    }

    public static <T extends Fragment> T waitFor(FragmentActivity activity, Class<T> type) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        Fragment shown = null;
        while (System.currentTimeMillis() < end) {
            Fragment before = shown;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            // Shown through a whole step: the host ignores a navigation within 500 ms of the one that showed it.
            if (type.isInstance(shown) && shown == before) {
                return type.cast(shown);
            }
            // Or shown for less than a step, and the flow went on past it by itself (the camera's capture).
            if (type.isInstance(before) && shown != before) {
                return type.cast(before);
            }
            Thread.sleep(50);
        }
        assertEquals(type, shown == null ? null : shown.getClass());
        return type.cast(shown);
    }

    /**
     * Starts an NFC flow with access control (VIZ result shown), chooses Passport, types the MRZ key
     * L898902C3 / 740812 / 120415 on the manual input and waits for the VIZ result screen.
     */
    public static VizResultFragment typeMrzToVizResult() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        NFCWithAccessControlFlow flow = new NFCWithAccessControlFlow();
        flow.setInstructionsPlayCount(0);
        flow.setShouldShowVIZConfirmation(false);
        flow.setShouldShowVIZResult(true);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        PortraitOnlyReadIDActivity activity =
                Robolectric.buildActivity(PortraitOnlyReadIDActivity.class, ReadIDUI.createIntent(launcher, flow)).setup().get();
        waitFor(activity, DocumentSelectionFragment.class);
        assertTrue(ScreenClicks.click(activity, "Passport"));
        typeMrz(activity);
        return waitFor(activity, VizResultFragment.class);
    }

    /** On the VIZ scan screen: Enter manually, types the MRZ key L898902C3 / 740812 / 120415 and goes on. */
    public static void typeMrz(FragmentActivity activity) throws InterruptedException {
        waitFor(activity, VizScanFragment.class);
        assertTrue(ScreenClicks.click(activity, activity.getString(R.string.readid_viz_scan_manual_input)));
        waitFor(activity, VizManualInputFragment.class);
        long end = System.currentTimeMillis() + 20_000;
        while (activity.findViewById(R.id.etDocumentNumber) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }

        ((EditText) activity.findViewById(R.id.etDocumentNumber)).setText("L898902C3");
        ((EditText) activity.findViewById(R.id.etDateOfBirth)).setText("740812");
        EditText expiry = activity.findViewById(R.id.etDateOfExpiry);
        expiry.requestFocus();
        expiry.setText("120415");
        assertTrue(ScreenClicks.click(activity, activity.getString(R.string.readid_viz_manual_input_primary_button)));
    }
}
