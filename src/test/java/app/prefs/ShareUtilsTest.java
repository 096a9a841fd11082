/*
 * Drives the demo's MainActivity under Robolectric to check what its share actions start. The end
 * screen's data share must open a chooser around a send intent that carries the read document as
 * text and the face image as a FileProvider stream. The header menu's bug report must attach a log
 * that the test reads back through the content resolver. The data-share tests go through
 * shareFromTheEndScreen, which launches the read flow, feeds back a simulated chip-read result
 * through the SDK's statics and returns whatever the share tap started.
 */
package app.prefs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import app.readid.config.NfcFlowSettings;
import app.support.AppServiceHolder;

import com.pelmelin.core.ReadIDData;
import com.pelmelin.demo.app.activities.MainActivity;
import com.pelmelin.nfc.results.NFCResult;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import net.sf.scuba.data.Gender;

import nl.galtatia.mrtd.ICAOInterpreter;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.model.VerificationStatus;
import nl.galtatia.mrtd.model.VerificationStatus.Verdict;
import nl.galtatia.nfciddocshowcase.R;

import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.MRZInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import testutil.ScreenClicks;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {
    /**
     * Set by shareFromTheEndScreen and kept so the first test can later destroy the same activity,
     * which means that helper has to run before controller is used.
     */
    private ActivityController<MainActivity> controller;

    /**
     * Robolectric gives each test an app data folder of its own, where a device keeps one; FileProvider keeps the
     * folders of the first test that shares a file in a static cache, so it is cleared for each test.
     */
    @Before
    public void clearTheFileProvidersFolders() {
        // sCache is FileProvider's static map, reached through reflection; once it is cleared, the
        // next uri built for a shared file uses the current test's folders.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * Reads a document through the demo (the SDK's part as its read leaves it), taps "Share data" on the end screen and
     * returns what that started.
     */
    private Intent shareFromTheEndScreen(boolean sharePersonalData, Bitmap faceImage) {
        // setup() moves the activity through create, start and resume; the one-second idle then
        // runs posted and delayed main-looper work before the first tap.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        NfcFlowSettings settings = (NfcFlowSettings) AppServiceHolder.serviceLocator.preferencesRepository.getValue();
        // The repository's put takes the value first and the key second; this flag is the setting
        // that the second test turns off.
        settings.nfcFlow.put(sharePersonalData, "preference_should_share_personal_data");
        ScreenClicks.click(activity, "Get started");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        // The intent that launched the SDK is kept so the result below can be delivered against
        // it.
        Intent sdk = shadow.getNextStartedActivityForResult().intent;

        // What the SDK's chip read leaves behind: the session with the document's DG1, and the face image.
        ReadIDSession session = new ReadIDSession();
        // MRZInfo takes document code, issuing state, primary and secondary identifiers, document
        // number, nationality, birth date, gender, expiry date and optional data in that order.
        // The expiry lies in the past, which is why the shared text must say Expired.
        session.setDocumentContent(new ICAOInterpreter().withDG1(new DG1File(new MRZInfo("P<", "NLD", "DE<BRUIJN",
                "WILLEKE<LISELOTTE", "SPECI2014", "NLD", "650310", Gender.FEMALE, "240309", "999999990"))).interpret());
        VerificationStatus status = new VerificationStatus();
        status.setHT(Verdict.PRESENT_SUCCEEDED, null, null);
        status.setDS(Verdict.PRESENT_SUCCEEDED, null);
        status.setCS(Verdict.PRESENT_SUCCEEDED, null, null);
        status.setAA(Verdict.PRESENT_FAILED, null, null);
        status.setEACCA(Verdict.PRESENT_SUCCEEDED, null, null);
        session.getNFCSession().setVerificationStatus(status);
        // Both statics are filled before the OK result is delivered, so the end screen built from
        // that result can find the session and the face image.
        ReadIDData.readIDSession = session;
        ReadIDData.setResult(new NFCResult(session, faceImage, null));
        shadow.receiveResult(sdk, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drops the SDK launch from the started-activity queue, so the next started activity is
        // the one opened by the share tap.
        shadow.clearNextStartedActivities();

        assertTrue(ScreenClicks.click(activity, activity.getString(R.string.share_data_action)));
        // Returns null when the tap started nothing, which the second test relies on.
        return shadow.getNextStartedActivity();
    }

    @Test
    public void shareDataOnTheEndScreenSendsTheReadDocumentAndItsFaceImage() {
        // An 8 by 8 bitmap is enough to produce a non-empty image file in the cache.
        Intent chooser = shareFromTheEndScreen(true, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        MainActivity activity = controller.get();
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The MRZ filler '<' turns into a space, and the primary identifier comes before the
        // secondary one in the holder line.
        assertTrue(text, text.startsWith(activity.getString(R.string.readid_name_of_holder) + ": DE BRUIJN WILLEKE LISELOTTE\n"));
        assertTrue(text, text.contains(activity.getString(R.string.readid_document_number) + ": SPECI2014\n"));
        // Hashes and both signatures verified; chip authentication succeeded where active authentication failed.
        assertTrue(text, text.contains("\n\nContent authenticity: Authentic\nChip authenticity: Genuine chip\nExpiration status: Expired\n"));
        Uri face = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream's authority is the package name plus ".fileprovider", so the image is served
        // by the app's own provider.
        assertEquals(activity.getPackageName() + ".fileprovider", face.getAuthority());
        // The file that the shared uri points to lies under cache/images; a non-zero length shows
        // the bitmap was actually written.
        File faceFile = new File(activity.getCacheDir(), "images/face.jpg");
        assertTrue(faceFile.length() > 0);

        // Leaving the app takes the shared files away again.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(faceFile.exists());
    }

    @Test
    public void withoutTheSettingAReadWithoutFaceImageSharesNothing() {
        // The personal data stays in unless the settings allow it; with no face image either, no chooser opens.
        assertNull(shareFromTheEndScreen(false, null));
    }

    @Test
    public void theHeadersMenuIconSharesABugReportWithTheAppsLog() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The menu icon is found by its content description because it shows no text.
        assertTrue(ScreenClicks.click(activity, activity.getString(R.string.menu_content_description)));
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(new String[]{"feedback@example.com"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Problem report", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Describe the problem here.", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri report = send.getParcelableExtra(Intent.EXTRA_STREAM);
        String text;
        // Reading the attachment back through the content resolver, as a receiving app would,
        // checks that the provider really serves the report.
        try (InputStream in = activity.getContentResolver().openInputStream(report)) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(text, text.startsWith("App nl.galtatia.nfciddocshowcase 1.0"));
        // The log of the device holds the app's own lines.
        assertTrue(text, text.contains("Share bug report"));
    }
}
