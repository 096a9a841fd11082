/*
 * Launches MainActivity under Robolectric and checks what the user sees, depending on the install
 * source the package manager reports. Both tests declare NFC support. Only the first records the
 * Play Store package as installer, and it then sees the welcome title and the get-started text
 * without the invalid-installation dialog. The second records no install source and sees that
 * dialog's title. launch() collects texts from both the activity and the latest dialog, because a
 * dialog draws in its own window outside the activity's view tree.
 */
package com.pelmelin.demo.app.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.List;

import nl.galtatia.nfciddocshowcase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testutil.ScreenTexts;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The texts of the launched screen and of the dialog it shows, if any. */
    private static List<String> launch() {
        // setup() takes the activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Running the main looper's pending tasks lets work posted during startup, such as showing
        // a dialog, happen before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = ScreenTexts.of(activity);
        // This is null when no dialog was ever created; the isShowing check below skips one that
        // was dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.addAll(ScreenTexts.of(dialog.getWindow().getDecorView()));
        }
        return texts;
    }

    @Test
    public void launchShowsTheWelcomeScreen() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // Records the Play Store package name as this app's install source, which the first test
        // needs to avoid the dialog.
        shadowOf(context.getPackageManager()).setInstallSourceInfo(context.getPackageName(), "com.android.vending", "com.android.vending");
        List<String> texts = launch();
        assertTrue(texts.toString(), texts.contains(context.getString(R.string.welcome_title)));
        assertTrue(texts.toString(), texts.contains(context.getString(R.string.get_started)));
        // Passing texts.toString() as the message prints every collected text when the assertion
        // fails.
        assertFalse(texts.toString(), texts.contains(context.getString(R.string.dialog_app_invalid_installation_source_title)));
    }

    @Test
    public void aSideLoadedAppShowsTheInvalidInstallationSourceDialog() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // No install source is set here, which is the side-loaded case.
        List<String> texts = launch();
        assertTrue(texts.toString(), texts.contains(context.getString(R.string.dialog_app_invalid_installation_source_title)));
    }
}
