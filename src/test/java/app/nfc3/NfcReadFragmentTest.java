/*
 * Robolectric tests of the NFC read screen inside the read activity. The screen is reached in one
 * of two ways: through DemoFlow, which walks the demo's scan and confirmation screens, or by
 * building the activity with a flow directly and writing the document type and access key into
 * ReadIDDataRepository before calling nextTo. The main looper is advanced in virtual time, through
 * idle, idleFor or idleMainLooper, so queued UI work and the screen's timeouts run. A chip is
 * presented by assigning ChipDocument.ChipIsoDep's static chip and tapping a tag on the adapter.
 * The assertions read visible texts, dialogs, started intents and the failure reason ReadIDUI
 * keeps.
 */
package app.nfc3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.ScreenWaits.waitFor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.readid.viz.VizConfirmationFragment;
import app.readid.viz.VizScanFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.pelmelin.core.ReadIDUI;
import com.pelmelin.core.activities.PortraitOnlyReadIDActivity;
import com.pelmelin.core.configuration.DocumentType;
import com.pelmelin.core.configuration.ICAONFCAccessKey;
import com.pelmelin.core.configuration.InternalDocumentType;
import com.pelmelin.core.repositories.ReadIDDataRepository;
import com.pelmelin.core.results.FailureReason;
import com.pelmelin.nfc.flows.NFCOnlyFlow;
import com.pelmelin.nfc.flows.NFCWithAccessControlFlow;

import nl.galtatia.nfciddocshowcase.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nl.galtatia.ocr.cameramanager.CameraManager;
import standin.nfc.DocumentChip;
import testutil.ChipDocument;
import testutil.DemoFlow;
import testutil.ScreenClicks;
import testutil.ScreenTexts;
import testutil.ScreenWaits;

/**
 * The class-level config installs ChipDocument.ChipIsoDep in every test, so IsoDep exchanges reach
 * whichever chip was last assigned to its static field.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChipDocument.ChipIsoDep.class)
public class NfcReadFragmentTest {

    @After
    public void tearDown() {
        // ReadIDUI's data and failure outlive a single activity, so they are reset here; otherwise
        // a later test's getFailure could see this test's reason.
        ReadIDUI.clearAllData();
        // System properties last for the whole JVM, so the camera frames property is cleared
        // rather than left for the next test.
        System.clearProperty(CameraManager.FRAMES_PROPERTY);
    }

    /**
     * Each pass advances the paused main looper by 600 ms of virtual time and runs what falls due;
     * for example, idle(3) moves the clock 1.8 s.
     */
    private static void idle(int times) {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
    }

    @Test
    public void theReadScreenShowsItsInstructionAndItsHelpOpensTheCarousel() throws Exception {
        DemoFlow demo = new DemoFlow();
        demo.toNfcReadScreen();
        idle(3);

        List<String> texts = ScreenTexts.of(demo.sdk);
        assertTrue(texts.toString(), texts.containsAll(List.of("Read the chip",
                "Place your phone on the passport where the chip is", "How do I read the chip?", "Start reading")));

        assertTrue(ScreenClicks.click(demo.sdk, "How do I read the chip?"));
        idle(2);
        // The cast assumes the newest dialog is the help sheet; any other dialog type fails the
        // test with a ClassCastException.
        BottomSheetDialog help = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        // The carousel's pages, on the passport.
        texts = ScreenTexts.of(help.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Keep your phone on the passport while it is read."));
    }

    @Test
    public void backOnTheInstructionReturnsToTheConfirmationAndTheFlowGoesOnToARead() throws Exception {
        DemoFlow demo = new DemoFlow();
        demo.toNfcReadScreen();

        // Back is pressed while the instruction side is shown, so the flow returns to the MRZ
        // confirmation instead of ending.
        demo.sdk.getOnBackPressedDispatcher().onBackPressed();
        waitFor(demo.sdk, VizConfirmationFragment.class);
        assertTrue(ScreenClicks.click(demo.sdk, "Confirm"));
        waitFor(demo.sdk, NfcReadFragment.class);
        demo.tapChip(new ChipDocument());
        ScreenWaits.waitForText(demo.sdk, demo.sdk.getString(R.string.readid_chip_read));
    }

    @Test
    public void backInAnNfcOnlyFlowCancelsIt() throws Exception {
        // NFC hardware, the NFC system feature and an enabled adapter are all set before the
        // activity is built, so the screen starts with NFC available.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        NFCOnlyFlow flow = new NFCOnlyFlow(new ICAONFCAccessKey("XA1234567", "650310", "300101", DocumentType.PASSPORT));
        PortraitOnlyReadIDActivity activity = Robolectric.buildActivity(PortraitOnlyReadIDActivity.class,
                ReadIDUI.createIntent(launcher, flow).putExtra("use_nfc_ux_redesign", true)).setup().get();
        waitFor(activity, NfcReadFragment.class);

        activity.getOnBackPressedDispatcher().onBackPressed();
        // Back first stops the read that waits for the chip (off the main thread).
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            idle(1);
            Thread.sleep(50);
        }
        assertTrue(activity.isFinishing());
        // Here the reason is USER_CANCELLED because no earlier failure exists, unlike the
        // access-control test below.
        assertEquals(FailureReason.USER_CANCELLED, ReadIDUI.getFailure().getFailureReason());
    }

    /** Without instructions the screen opens on its reading side; no chip within 50 s shows the error, the help 5 s later. */
    @Test
    public void noChipWithinTheTimeoutShowsTheErrorAndThenTheHelp() throws Exception {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        NFCWithAccessControlFlow flow = new NFCWithAccessControlFlow();
        // With a play count of 0 no instructions are played, so nextTo lands on the reading side
        // directly.
        flow.setInstructionsPlayCount(0);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        PortraitOnlyReadIDActivity activity = Robolectric.buildActivity(PortraitOnlyReadIDActivity.class,
                ReadIDUI.createIntent(launcher, flow)).setup().get();
        idle(1);
        ReadIDDataRepository repository = new ReadIDDataRepository();
        repository.setInternalDocumentType(InternalDocumentType.PASSPORT);
        // The type and key must be in the repository before nextTo, because the read screen starts
        // from them; null leaves the document info empty.
        repository.setNfcAccessData(new ICAONFCAccessKey("XA1234567", "650310", "300101", DocumentType.PASSPORT), null);
        activity.nextTo(NfcReadFragment.class, null);
        idle(2);
        String error = activity.getString(R.string.readid_nfc_read_error);
        assertTrue(ScreenTexts.of(activity).toString(), ScreenTexts.of(activity).contains(activity.getString(R.string.readid_waiting_for_chip)));

        // Virtual time: 45 s shows no error yet, 50 s in total shows it, and 55 s in total shows
        // the help sheet, which brackets the 50 s timeout and the 5 s delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertFalse(ScreenTexts.of(activity).contains(error));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(ScreenTexts.of(activity).toString(), ScreenTexts.of(activity).contains(error));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withNfcOffTheReadScreenAsksToTurnItOnInTheSettings() {
        // Unlike the direct setups above, this one sets no NFC hardware, feature or enabled
        // adapter; the dialog asserted below is the screen's answer to that.
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        PortraitOnlyReadIDActivity activity = Robolectric.buildActivity(PortraitOnlyReadIDActivity.class,
                ReadIDUI.createIntent(launcher, new NFCWithAccessControlFlow())).setup().get();
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The document type the loading screen settles on before the NFC step.
        new ReadIDDataRepository().setInternalDocumentType(InternalDocumentType.PASSPORT);

        activity.nextTo(NfcReadFragment.class, null);
        ShadowLooper.idleMainLooper();

        // The read fragment stays in the container, with the NFC-off dialog shown over it rather
        // than in its place.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(String.valueOf(shown), shown instanceof NfcReadFragment);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> texts = ScreenTexts.of(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("NFC is off"));
        assertTrue(texts.toString(), texts.contains("Turn on NFC in the settings to read the chip."));

        // The positive button's click is checked through the intent the shadow activity records,
        // not through a real settings screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_NFC_SETTINGS, started.getAction());
    }

    @Test
    public void startReadingLooksForTheChipAndTheChipIsRead() throws Exception {
        DemoFlow demo = new DemoFlow();
        demo.toNfcReadScreen();
        idle(3);

        tap(demo.sdk.getWindow().getDecorView(), "Start reading");
        idle(1);
        // Only a shown TextView counts, so a hidden copy of "Looking for the chip" elsewhere in
        // the layout can't pass this check.
        View looking = shownText(demo.sdk.getWindow().getDecorView(), "Looking for the chip");
        assertTrue(ScreenTexts.of(demo.sdk).toString(), looking != null);
        // The progress bar is looked up in the parent of the matched text, so the test checks the
        // spinner next to that label.
        assertTrue(((View) looking.getParent()).findViewById(R.id.pbStartReading).isShown());

        demo.tapChip(new ChipDocument());
        ScreenWaits.waitForText(demo.sdk, demo.sdk.getString(R.string.readid_chip_read));
    }

    /** Repeat scan goes back to the MRZ scan (and on to the read screen); Cancel ends the flow. */
    @Test
    public void aChipRefusingTheMrzKeyShowsTheAccessControlDialog() throws Exception {
        DemoFlow demo = new DemoFlow();
        demo.toNfcReadScreen();
        // The chip's number differs from the scanned MRZ's XA1234567, so the key derived from the
        // scan can't open it.
        tapChipOfAnotherPassport(demo);

        // waitForDialog returns the dialog's view, which serves as the root that tap searches for
        // the button text.
        tap(ScreenWaits.waitForDialog("Chip could not be opened"), "Repeat scan");
        waitFor(demo.sdk, VizScanFragment.class);
        tap(waitFor(demo.sdk, VizConfirmationFragment.class).requireView(), "Confirm");
        waitFor(demo.sdk, NfcReadFragment.class);
        // A second refusal, after a fresh scan, brings the same dialog again; this time it is
        // answered with Cancel.
        tapChipOfAnotherPassport(demo);

        tap(ScreenWaits.waitForDialog("Chip could not be opened"), "Cancel");
        assertTrue(demo.sdk.isFinishing());
        // The user's cancel keeps the reason of the failure before it (FailureRepository).
        assertEquals(FailureReason.NFC_ACCESS_CONTROL_ERROR, ReadIDUI.getFailure().getFailureReason());
    }

    /** The verifier database marks the passports issued from 2006 until March 2014 unsupported: this one expired in 2022. */
    @Test
    public void anUnsupportedDocumentShowsTheWarningAndTryAnywayReadsIt() throws Exception {
        DemoFlow demo = new DemoFlow();
        // Static, and set before the scan screen opens, so the scan reads these MRZ lines and the
        // confirmation and access key come from them.
        DemoFlow.cameraSees(DemoFlow.MRZ_LINE_1, "XA12345679NLD6503101F2201018<<<<<<<<<<<<<<06");
        demo.toScanScreen(true);
        tap(waitFor(demo.sdk, VizConfirmationFragment.class).requireView(), "Confirm");
        waitFor(demo.sdk, NfcReadFragment.class);

        tap(ScreenWaits.waitForDialog("Document not supported"), "Try anyway");
        // The chip is assigned only after Try anyway and before the tap, so the read that follows
        // talks to this chip built with 220101.
        ChipDocument.ChipIsoDep.chip = new ChipDocument().chip(0, "220101");
        ChipDocument.tapTag(demo.adapter);
        ScreenWaits.waitForText(demo.sdk, demo.sdk.getString(R.string.readid_chip_read));
    }

    /** Holds to the phone the chip of a passport with another number: it refuses the key of the scanned MRZ. */
    private static void tapChipOfAnotherPassport(DemoFlow demo) throws Exception {
        // Same dates as the scanned key but a different number, with an empty map passed as the
        // last argument.
        ChipDocument.ChipIsoDep.chip = new DocumentChip("XA7654321", "650310", "300101", new HashMap<>());
        ChipDocument.tapTag(demo.adapter);
    }

    /** Taps the shown view with this text, as a user does. */
    private static void tap(View root, String text) {
        // The failure message lists the texts under root, which shows what was on screen when the
        // text was missing; the idle afterwards runs the click's queued work.
        assertTrue(text + " in " + ScreenTexts.of(root), ScreenClicks.click(root, text));
        ShadowLooper.idleMainLooper();
    }

    /**
     * A depth-first search that returns the first shown TextView whose text equals the given text
     * exactly; contentEquals compares any CharSequence, styled text included.
     */
    private static View shownText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no shown TextView in the subtree matches, which the caller turns into a failed
        // assertion.
        return null;
    }
}
