package app.nfc3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import com.google.android.material.tabs.TabLayout;
import com.pelmelin.core.ReadIDUI;
import com.pelmelin.core.activities.PortraitOnlyReadIDActivity;
import com.pelmelin.core.configuration.DocumentInfo;
import com.pelmelin.core.configuration.EDLNFCAccessKey;
import com.pelmelin.core.configuration.InternalDocumentType;
import com.pelmelin.core.repositories.ReadIDDataRepository;
import com.pelmelin.core.results.FailureReason;
import com.pelmelin.nfc.flows.NFCWithAccessControlFlow;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nl.galtatia.nfciddocshowcase.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNfcAdapter;

import testutil.ChipDocument;
import testutil.ScreenTexts;
import testutil.ScreenWaits;

/** An NFC flow's read screen for an EU driving licence: the chip's eDL application is opened with BAP from the MRZ string. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChipDocument.ChipIsoDep.class)
public class NfcReadEdlTest {
    private static final String MRZ = "D1NLD1NL1234567<<<<<<<<<<<<<<6";
    private ActivityController<PortraitOnlyReadIDActivity> controller;
    private PortraitOnlyReadIDActivity activity;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        ReadIDUI.clearAllData();
    }

    /** Opens the read screen of an NFC flow whose access key is the MRZ string keyMrz, and holds the licence's chip to it. */
    private void tapLicence(String keyMrz) throws Exception {
        ChipDocument.ChipIsoDep.chip = new ChipDocument().edlChip(MRZ);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(launcher.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(launcher);
        shadowOf(adapter).setEnabled(true);
        controller = Robolectric.buildActivity(PortraitOnlyReadIDActivity.class,
                ReadIDUI.createIntent(launcher, new NFCWithAccessControlFlow())).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        ReadIDDataRepository repository = new ReadIDDataRepository();
        repository.setInternalDocumentType(InternalDocumentType.EU_DRIVING_LICENCE);
        repository.setReadIDSession(new ChipDocument.ServerSession());
        repository.setNfcAccessData(new EDLNFCAccessKey(keyMrz), new DocumentInfo("D1", "NLD", "1"));
        activity.nextTo(NfcReadFragment.class, null);
        ChipDocument.tapTag(adapter);
    }

    @Test
    public void aLicenceIsReadAndTheResultShowsHolderAndLicenceNumber() throws Exception {
        tapLicence(MRZ);

        ScreenWaits.waitFor(activity, NfcResultFragment.class);
        List<String> data = ScreenTexts.of(activity);
        assertTrue(data.toString(), data.containsAll(List.of("WILLEKE", "DE BRUIJN", "NL1234567", "Face image")));
        // The security page: the hashes of DG1 and the face (DG6) match those the document signer signed.
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        List<String> security = ScreenTexts.of(activity);
        assertEquals(security.toString(), "Hash matches", security.get(security.indexOf("Data group 1") + 1));
        assertEquals(security.toString(), "Hash matches", security.get(security.indexOf("Data group 6") + 1));
    }

    @Test
    public void aWrongMrzShowsTheAccessControlError() throws Exception {
        tapLicence("D1NLD1NL7654321<<<<<<<<<<<<<<6");

        for (int i = 0; i < 200 && new ReadIDDataRepository().getFailure() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(FailureReason.NFC_ACCESS_CONTROL_ERROR, new ReadIDDataRepository().getFailure().getFailureReason());
    }
}
