/*
 * Drives MainActivity's welcome and end screens under Robolectric. Get started launches the SDK
 * activity for a result, and an OK result brings up CallToActionFragment. Results are fed back
 * with ShadowActivity.receiveResult against the started intent, and the successful-scan counter in
 * NfcFlowSettings is checked after OK and cancelled results. start builds the activity and lets it
 * settle, and shown takes the last fragment in the manager as the visible screen.
 */
package app.screens2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.readid.config.NfcFlowSettings;
import app.support.AppServiceHolder;

import com.pelmelin.demo.app.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import nl.galtatia.nfciddocshowcase.R;
import testutil.DemoFlow;
import testutil.ScreenClicks;
import testutil.ScreenTexts;

@RunWith(RobolectricTestRunner.class)
public class WelcomeFragmentTest {
    private static FragmentActivity start() {
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The one-second idle lets posted and delayed startup work finish before the first tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /**
     * Treats the last fragment added as the one on show; it throws if the manager holds no
     * fragments.
     */
    private static Fragment shown(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    @Test
    public void getStartedLaunchesTheSdkAndAnOkResultOpensTheEndScreen() {
        FragmentActivity activity = start();
        assertTrue(ScreenClicks.click(activity, "Get started"));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        Intent sdk = shadow.getNextStartedActivityForResult().intent;
        // Only the end of the class name is checked, so any activity class whose name ends in
        // ReadIDActivity passes.
        assertTrue(sdk.getComponent().getClassName(), sdk.getComponent().getClassName().endsWith("ReadIDActivity"));

        shadow.receiveResult(sdk, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(CallToActionFragment.class, shown(activity).getClass());
    }

    @Test
    public void scanAgainOnTheEndScreenCountsAnOkResultAsASuccessfulScan() {
        FragmentActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        ScreenClicks.click(activity, "Get started");
        shadowOf(Looper.getMainLooper()).idle();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Reaching the end screen counts the scan that led there.
        NfcFlowSettings settings = (NfcFlowSettings) AppServiceHolder.serviceLocator.preferencesRepository.getValue();
        // The counter is read with 0 as the default, so a missing key would count as no scans;
        // after the first OK result it must be 1.
        assertEquals(1, settings.nfcFlow.get(0, "key_settings_successful_scans"));

        assertTrue(ScreenClicks.click(activity, "Scan again"));
        shadowOf(Looper.getMainLooper()).idle();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        // A cancelled result leaves the counter at 1; only the OK result after the second Scan
        // again raises it to 2.
        assertEquals(1, settings.nfcFlow.get(0, "key_settings_successful_scans"));
        ScreenClicks.click(activity, "Scan again");
        shadowOf(Looper.getMainLooper()).idle();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, settings.nfcFlow.get(0, "key_settings_successful_scans"));
    }

    @Test
    public void backOnTheWelcomeScreenClosesTheApp() {
        FragmentActivity activity = new DemoFlow().main;
        // DemoFlow's main activity is expected to start on the welcome screen, which makes this
        // back press the first one.
        assertEquals(WelcomeFragment.class, shown(activity).getClass());

        // Back is sent through the OnBackPressedDispatcher, the path a system back press takes.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDeviceWithoutNfcShowsTheUnsupportedDialog() {
        Context context = RuntimeEnvironment.getApplication();
        // The install source is set before start(), because the dialog is expected as soon as the
        // activity has started, without any tap.
        shadowOf(context.getPackageManager()).setInstallSourceInfo(context.getPackageName(), "com.android.vending", "com.android.vending");
        FragmentActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog returns null when no dialog has been shown, hence the null check before
        // isShowing.
        assertTrue(dialog != null && dialog.isShowing());
        List<String> texts = ScreenTexts.of(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.unsupported_nfc_reader_title)));
    }
}
