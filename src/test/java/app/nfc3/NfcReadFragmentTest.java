package app.nfc3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.ScreenWaits.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.readid.viz.DocumentSelectionFragment;
import app.readid.viz.VizAnimationFragment;
import app.readid.viz.VizConfirmationFragment;
import app.readid.viz.VizScanFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelmelin.demo.app.activities.MainActivity;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import nl.galtatia.ocr.cameramanager.CameraManager;
import testutil.ChipDocument;
import testutil.ScreenClicks;
import testutil.ScreenTexts;

@RunWith(RobolectricTestRunner.class)
public class NfcReadFragmentTest {

    @After
    public void tearDown() {
        ReadIDUI.clearAllData();
        System.clearProperty(CameraManager.FRAMES_PROPERTY);
    }

    private static void idle(int times) {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
    }

    /**
     * From MainActivity with the demo's settings and NFC on: Get started, passport, its instructions, its MRZ read by
     * the camera, Confirm: the SDK's host on the NFC read screen.
     */
    private static FragmentActivity openFromMainActivity() throws Exception {
        BufferedImage image = new BufferedImage(760, 140, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 760, 140);
        graphics.setColor(Color.BLACK);
        graphics.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 24));
        graphics.drawString("P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<", 24, 56);
        graphics.drawString("L898902C36UTO7408122F1204159ZE184226B<<<<<10", 24, 104);
        File file = File.createTempFile("mrz", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        System.setProperty(CameraManager.FRAMES_PROPERTY, file.getPath());
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(2);
        assertTrue(ScreenClicks.click(main, "Get started"));
        idle(1);
        Intent sdk = shadowOf(main).getNextStartedActivityForResult().intent;
        FragmentActivity activity;
        try {
            activity = Robolectric.buildActivity(Class.forName(sdk.getComponent().getClassName()).asSubclass(FragmentActivity.class), sdk).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        waitFor(activity, DocumentSelectionFragment.class).binding.buttonContainer.getChildAt(0).performClick();
        waitFor(activity, VizAnimationFragment.class).requireView().findViewById(R.id.btnPrimary).performClick();
        waitFor(activity, VizScanFragment.class);
        waitFor(activity, VizConfirmationFragment.class).requireView().findViewById(R.id.btnPrimary).performClick();
        waitFor(activity, NfcReadFragment.class);
        idle(3);
        return activity;
    }

    @Test
    public void theReadScreenShowsItsInstructionAndItsHelpOpensTheCarousel() throws Exception {
        FragmentActivity activity = openFromMainActivity();

        List<String> texts = ScreenTexts.of(activity);
        assertTrue(texts.toString(), texts.containsAll(List.of("Read the chip",
                "Place your phone on the passport where the chip is", "Help", "Start reading")));

        activity.findViewById(R.id.help).performClick();
        idle(2);
        BottomSheetDialog help = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        // The carousel's pages, on the passport.
        texts = ScreenTexts.of(help.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Keep your phone on the passport while it is read."));
    }

    @Test
    public void backOnTheInstructionReturnsToTheConfirmationAndTheFlowGoesOnFromThere() throws Exception {
        FragmentActivity activity = openFromMainActivity();

        activity.getOnBackPressedDispatcher().onBackPressed();
        waitFor(activity, VizConfirmationFragment.class).requireView().findViewById(R.id.btnPrimary).performClick();
        waitFor(activity, NfcReadFragment.class);
        idle(3);
        assertTrue(ScreenTexts.of(activity).contains("Place your phone on the passport where the chip is"));
    }

    @Test
    public void backInAnNfcOnlyFlowCancelsIt() throws Exception {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        NFCOnlyFlow flow = new NFCOnlyFlow(new ICAONFCAccessKey("XA1234567", "650310", "300101", DocumentType.PASSPORT));
        PortraitOnlyReadIDActivity activity = Robolectric.buildActivity(PortraitOnlyReadIDActivity.class,
                ReadIDUI.createIntent(launcher, flow).putExtra("use_nfc_ux_redesign", true)).setup().get();
        waitFor(activity, NfcReadFragment.class);

        activity.getOnBackPressedDispatcher().onBackPressed();
        idle(2);
        assertTrue(activity.isFinishing());
        assertEquals(FailureReason.USER_CANCELLED, ReadIDUI.getFailure().getFailureReason());
    }

    /** Without instructions the screen opens on its reading side; no chip within 50 s shows the error, the help 5 s later. */
    @Test
    public void noChipWithinTheTimeoutShowsTheErrorAndThenTheHelp() throws Exception {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        NFCWithAccessControlFlow flow = new NFCWithAccessControlFlow();
        flow.setInstructionsPlayCount(0);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        PortraitOnlyReadIDActivity activity = Robolectric.buildActivity(PortraitOnlyReadIDActivity.class,
                ReadIDUI.createIntent(launcher, flow)).setup().get();
        idle(1);
        ReadIDDataRepository repository = new ReadIDDataRepository();
        repository.setInternalDocumentType(InternalDocumentType.PASSPORT);
        repository.setReadIDSession(new ChipDocument.ServerSession());
        repository.setNfcAccessData(new ICAONFCAccessKey("XA1234567", "650310", "300101", DocumentType.PASSPORT), null);
        activity.nextTo(NfcReadFragment.class, null);
        idle(2);
        String error = activity.getString(R.string.readid_nfc_read_error);
        assertTrue(ScreenTexts.of(activity).toString(), ScreenTexts.of(activity).contains(activity.getString(R.string.readid_waiting_for_chip)));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertFalse(ScreenTexts.of(activity).contains(error));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(ScreenTexts.of(activity).toString(), ScreenTexts.of(activity).contains(error));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withNfcOffTheReadScreenAsksToTurnItOnInTheSettings() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        PortraitOnlyReadIDActivity activity = Robolectric.buildActivity(PortraitOnlyReadIDActivity.class,
                ReadIDUI.createIntent(launcher, new NFCWithAccessControlFlow())).setup().get();
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The document type the loading screen settles on before the NFC step.
        new ReadIDDataRepository().setInternalDocumentType(InternalDocumentType.PASSPORT);

        activity.nextTo(NfcReadFragment.class, null);
        ShadowLooper.idleMainLooper();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(String.valueOf(shown), shown instanceof NfcReadFragment);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> texts = ScreenTexts.of(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("NFC is off"));
        assertTrue(texts.toString(), texts.contains("Turn on NFC in the settings to read the chip."));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_NFC_SETTINGS, started.getAction());
    }
}
