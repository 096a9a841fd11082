package app.nfc3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.pelmelin.core.ReadIDUI;
import com.pelmelin.core.activities.PortraitOnlyReadIDActivity;
import com.pelmelin.core.configuration.InternalDocumentType;
import com.pelmelin.core.repositories.ReadIDDataRepository;
import com.pelmelin.nfc.flows.NFCWithAccessControlFlow;

import nl.galtatia.nfciddocshowcase.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import testutil.ScreenTexts;

@RunWith(RobolectricTestRunner.class)
public class NfcReadFragmentTest {

    @After
    public void tearDown() {
        ReadIDUI.clearAllData();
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
