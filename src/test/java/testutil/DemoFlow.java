package testutil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.nfc3.NfcReadFragment;
import app.readid.viz.DocumentSelectionFragment;
import app.readid.viz.VizAnimationFragment;
import app.readid.viz.VizConfirmationFragment;

import com.pelmelin.demo.app.activities.MainActivity;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.ocr.cameramanager.CameraManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNfcAdapter;

/**
 * The demo as a user runs it on a phone with NFC, the app installed from the store, tapping only shown views by their texts: MainActivity, "Get started",
 * Passport, the instructions' "Start scanning", the camera reads the MRZ of {@link ChipDocument}'s passport (frames from an image of it), "Confirm", up to
 * the NFC read screen; {@link #tapChip} holds that passport's chip to the phone.
 */
public final class DemoFlow {
    public static final String MRZ_LINE_1 = "P<NLDDE<BRUIJN<<WILLEKE<<<<<<<<<<<<<<<<<<<<<";
    public static final String MRZ_LINE_2 = "XA12345679NLD6503101F3001019<<<<<<<<<<<<<<04";

    public final FragmentActivity main;
    public FragmentActivity sdk;
    public NfcAdapter adapter;
    private Intent sdkIntent;

    public DemoFlow() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(context.getPackageManager()).setInstallSourceInfo(context.getPackageName(), "com.android.vending", "com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        adapter = NfcAdapter.getDefaultAdapter(main);
        shadowOf(adapter).setEnabled(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Camera frames showing the two MRZ lines. */
    public static void cameraSees(String line1, String line2) throws Exception {
        BufferedImage image = new BufferedImage(760, 140, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 760, 140);
        graphics.setColor(Color.BLACK);
        graphics.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 24));
        graphics.drawString(line1, 24, 56);
        graphics.drawString(line2, 24, 104);
        File file = File.createTempFile("mrz", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        System.setProperty(CameraManager.FRAMES_PROPERTY, file.getPath());
    }

    /** Get started, Passport, the camera's MRZ, Confirm: the SDK host shows the NFC read screen. */
    public NfcReadFragment toNfcReadScreen() throws Exception {
        return toNfcReadScreen(true, NfcReadFragment.class);
    }

    /** The same with the SDK's use_nfc_ux_redesign extra set to redesign: the host shows readScreen. */
    public <T extends Fragment> T toNfcReadScreen(boolean redesign, Class<T> readScreen) throws Exception {
        cameraSees(MRZ_LINE_1, MRZ_LINE_2);
        toScanScreen(redesign);
        ScreenWaits.waitFor(sdk, VizConfirmationFragment.class);
        assertTrue(ScreenClicks.click(sdk, sdk.getString(R.string.readid_viz_confirmation_primary_button)));
        return ScreenWaits.waitFor(sdk, readScreen);
    }

    /** Get started (the extra set as above), Passport, the instructions' "Start scanning": the SDK host shows the camera's MRZ scan. */
    public void toScanScreen(boolean redesign) throws Exception {
        toInstructions(redesign);
        assertTrue(ScreenClicks.click(sdk, sdk.getString(R.string.readid_viz_animation_primary_button)));
    }

    /** Get started (the extra set as above), Passport: the SDK host shows the instructions, the classic screen or the Compose one, by the demo's settings. */
    public VizAnimationFragment toInstructions(boolean redesign) throws Exception {
        assertTrue(ScreenClicks.click(main, "Get started"));
        shadowOf(Looper.getMainLooper()).idle();
        sdkIntent = shadowOf(main).getNextStartedActivityForResult().intent.putExtra("use_nfc_ux_redesign", redesign);
        sdk = (FragmentActivity) Robolectric.buildActivity(Class.forName(sdkIntent.getComponent().getClassName())
                .asSubclass(Activity.class), sdkIntent).setup().get();
        ScreenWaits.waitFor(sdk, DocumentSelectionFragment.class);
        assertTrue(ScreenClicks.click(sdk, "Passport"));
        return ScreenWaits.waitFor(sdk, VizAnimationFragment.class);
    }

    /** Holds the chip to the phone once the read screen's reader is on. */
    public void tapChip(ChipDocument document) throws Exception {
        ChipDocument.ChipIsoDep.chip = document.chip(0);
        ChipDocument.tapTag(adapter);
    }

    /** Waits until the SDK host finishes, and hands its result to the demo as Android does. */
    public ShadowActivity finish() throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!sdk.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            Thread.sleep(50);
        }
        ShadowActivity result = shadowOf(sdk);
        shadowOf(main).receiveResult(sdkIntent, result.getResultCode(), result.getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return result;
    }
}
