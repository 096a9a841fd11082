/*
 * Robolectric tests of the NFC result screen's data page and security page. resultScreen builds
 * the read activity for an NFCWithAccessControlFlow, stores a read session and an NFCResult
 * holding the decoded face in ReadIDDataRepository, then navigates to the fragment class
 * registered for NFC_RESULT. The sessions come from ChipDocument.read with a chip, the BAC key and
 * the document's CSCA; one test instead reaches the result through DemoFlow's read screen.
 * securityPage switches to the second tab, and verdicts are read as the text that follows each
 * label.
 */
package app.nfc3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;
import com.pelmelin.core.ReadIDUI;
import com.pelmelin.core.ServiceLocator;
import com.pelmelin.core.activities.PortraitOnlyReadIDActivity;
import com.pelmelin.core.repositories.ReadIDDataRepository;
import com.pelmelin.core.utils.ReflectionUtils;
import com.pelmelin.nfc.flows.NFCWithAccessControlFlow;
import com.pelmelin.nfc.results.NFCResult;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nl.galtatia.mrtd.model.FaceImage;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.ocr.cameramanager.CameraManager;

import org.jmrtd.BACKey;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import passport.nfc.ImageDecoder2;
import testutil.ChipDocument;
import testutil.DemoFlow;
import testutil.ScreenTexts;
import testutil.ScreenWaits;

/** The NFC result screen after a read of a passport from the stand-in chip: its data page and its security page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChipDocument.ChipIsoDep.class)
public class NfcResultFragmentTest {
    /**
     * jmrtd's BACKey takes the document number, date of birth and date of expiry, the dates as
     * YYMMDD strings.
     */
    private static final BACKey KEY = new BACKey("XA1234567", "650310", "300101");

    @After
    public void tearDown() {
        ReadIDUI.clearAllData();
        // System properties outlive the test, so the camera frames property used on the DemoFlow
        // path is cleared.
        System.clearProperty(CameraManager.FRAMES_PROPERTY);
    }

    /** The result screen of an NFC flow for the read session, reached as the read screen goes on after a successful read. */
    private static PortraitOnlyReadIDActivity resultScreen(ReadIDSession session) throws Exception {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        PortraitOnlyReadIDActivity activity = Robolectric.buildActivity(PortraitOnlyReadIDActivity.class,
                ReadIDUI.createIntent(launcher, new NFCWithAccessControlFlow())).setup().get();
        // The activity's first screen settles before the repository is written, so its startup
        // doesn't run after the session is stored.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        ReadIDDataRepository repository = new ReadIDDataRepository();
        repository.setReadIDSession(session);
        // The session must hold at least one face image; an empty list throws here before any
        // screen is shown.
        FaceImage face = session.getDocumentContent().getFaceImages().get(0);
        repository.setResult(new NFCResult(session, ImageDecoder2.instance.decodeImage(face.getImageData(), face.getMimeType()), null));
        // The fragment class is looked up through ServiceLocator instead of naming
        // NfcResultFragment, so the first test's instanceof check confirms the mapping too.
        activity.nextTo(ServiceLocator.INSTANCE.getFragmentClassRepository().getFragmentClass(ReflectionUtils.NFC.NFC_RESULT), null);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        return activity;
    }

    /** The texts after a tap on the result's "Security" tab. */
    private static List<String> securityPage(Activity activity) {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Selecting the tab only queues the page change; the idle lets it run before the texts are
        // collected.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        return ScreenTexts.of(activity);
    }

    @Test
    public void readPassportShowsNameNumberFaceAndPassingVerdicts() throws Exception {
        // Active and chip authentication are enabled here, so the security page has passing rows
        // for both.
        ChipDocument document = new ChipDocument().withActiveAuthentication().withChipAuthentication();
        PortraitOnlyReadIDActivity activity = resultScreen(document.read(document.chip(0), KEY, document.csca));
        List<String> texts = ScreenTexts.of(activity);
        assertTrue(texts.toString(), activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof NfcResultFragment);
        assertTrue(texts.toString(), texts.containsAll(List.of("WILLEKE", "DE BRUIJN", "XA1234567", "Face image", "Authentic", "Genuine chip", "Valid")));
        Bitmap face = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivImage)).getDrawable()).getBitmap();
        // The check compares the area, 24 × 32 = 768 pixels, so either orientation of the image
        // passes.
        assertEquals("the face image from DG2", 24 * 32, face.getWidth() * face.getHeight());
        texts = securityPage(activity);
        for (String check : List.of("Active authentication", "Chip authentication", "Data group hashes", "Document signer", "Country signer")) {
            // If a label is missing, indexOf gives -1 and get(0) is compared instead, which fails
            // unless the first text happens to be "Succeeded".
            assertEquals(check, "Succeeded", texts.get(texts.indexOf(check) + 1));
        }
        assertFalse(texts.toString(), texts.contains("Failed"));
    }

    /**
     * The demo's read of a passport with DG1 and DG2 only: its data mode ALL lists no other names, places or address (no
     * DG11), and the dates in the flow's order and separator (YYMMDD, hyphens).
     */
    @Test
    public void theDemosReadOfAPassportWithoutDg11ListsItsDataWithTheFlowsDates() throws Exception {
        DemoFlow demo = new DemoFlow();
        demo.toNfcReadScreen();
        demo.tapChip(new ChipDocument());
        NfcResultFragment result = ScreenWaits.waitFor(demo.sdk, NfcResultFragment.class);
        List<String> texts = ScreenTexts.of(demo.sdk);
        // The chip's dates 650310 and 300101 appear as 65-03-10 and 30-01-01, in the flow's YYMMDD
        // order with hyphens.
        assertTrue(texts.toString(), texts.containsAll(List.of("WILLEKE", "DE BRUIJN", "XA1234567", "Face image", "65-03-10", "30-01-01")));
        // Without DG11 the data page has no "Other names" row.
        assertFalse(texts.toString(), texts.contains("Other names"));
        Bitmap face = ((BitmapDrawable) ((ImageView) result.requireView().findViewById(R.id.ivImage)).getDrawable()).getBitmap();
        assertEquals("the face image from DG2", 24 * 32, face.getWidth() * face.getHeight());
    }

    @Test
    public void tamperedDataGroupShowsItsHashFailing() throws Exception {
        ChipDocument document = new ChipDocument();
        // chip(1) is used instead of chip(0); the asserts expect DG1's hash to fail while DG2's
        // still matches.
        PortraitOnlyReadIDActivity activity = resultScreen(document.read(document.chip(1), KEY, document.csca));
        assertTrue(ScreenTexts.of(activity).contains("Not authentic"));
        List<String> texts = securityPage(activity);
        // Row verdicts follow their labels, so "Data group 1" is read one position after its
        // index.
        assertEquals(texts.toString(), "Hash does not match", texts.get(texts.indexOf("Data group 1") + 1));
        assertEquals("Hash matches", texts.get(texts.indexOf("Data group 2") + 1));
    }
}
