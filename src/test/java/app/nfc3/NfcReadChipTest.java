package app.nfc3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;

import com.pelmelin.core.ReadIDUI;
import com.pelmelin.core.activities.PortraitOnlyReadIDActivity;
import com.google.android.material.tabs.TabLayout;
import com.pelmelin.core.configuration.DocumentInfo;
import com.pelmelin.core.configuration.DocumentType;
import com.pelmelin.core.configuration.EDLNFCAccessKey;
import com.pelmelin.core.configuration.ICAONFCAccessKey;
import com.pelmelin.core.configuration.InternalDocumentType;
import com.pelmelin.core.configuration.NFCAccessKey;
import com.pelmelin.core.repositories.ReadIDDataRepository;
import com.pelmelin.core.results.FailureReason;
import com.pelmelin.nfc.flows.NFCWithAccessControlFlow;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nl.galtatia.iddoc.connector.model.ClientServerReadIDSession;
import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.server.LoopbackServer;
import nl.galtatia.server.SessionServer;
import standin.nfc.DocumentChip;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowNfcAdapter;

import testutil.ChipDocument;
import testutil.ScreenTexts;
import testutil.ScreenWaits;

/** An NFC flow's read screen: a tag with the stand-in chip is found and read with the flow's access key. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChipDocument.ChipIsoDep.class)
public class NfcReadChipTest {
    private ActivityController<PortraitOnlyReadIDActivity> controller;
    private PortraitOnlyReadIDActivity activity;
    private NfcAdapter adapter;
    private final NFCWithAccessControlFlow flow = new NFCWithAccessControlFlow();
    private LoopbackServer server;

    @After
    public void tearDown() {
        // Destroyed, so the screen's view model stops its read and reads nothing into the next test.
        controller.pause().stop().destroy();
        ReadIDUI.clearAllData();
        if (server != null) {
            server.close();
        }
    }

    /** Opens the read screen of an NFC flow whose access key holds keyDocumentNumber, and holds the chip of document XA1234567 to it. */
    private void tapChip(String keyDocumentNumber) throws Exception {
        tap(new ChipDocument().chip(0), InternalDocumentType.PASSPORT,
                new ICAONFCAccessKey(keyDocumentNumber, "650310", "300101", DocumentType.PASSPORT), null);
    }

    /** Opens the read screen of an NFC flow for a document of the given type and access key, and holds chip to it. */
    private void tap(DocumentChip chip, InternalDocumentType type, NFCAccessKey key, DocumentInfo info) throws Exception {
        ChipDocument.ChipIsoDep.chip = chip;

        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(launcher.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        adapter = NfcAdapter.getDefaultAdapter(launcher);
        shadowOf(adapter).setEnabled(true);
        controller = Robolectric.buildActivity(PortraitOnlyReadIDActivity.class,
                ReadIDUI.createIntent(launcher, flow)).setup();
        activity = controller.get();
        ReadIDDataRepository repository = new ReadIDDataRepository();
        // The loading step ends before the read screen opens: a client-server flow's session comes from the server first.
        for (int i = 0; i < 200 && repository.getReadIDSession() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        repository.setInternalDocumentType(type);
        repository.setNfcAccessData(key, info);

        activity.nextTo(NfcReadFragment.class, null);
        ChipDocument.tapTag(adapter);
    }

    @Test
    public void aFoundTagIsReadAndTheResultShowsTheDocumentNumber() throws Exception {
        tapChip("XA1234567");

        ScreenWaits.waitFor(activity, NfcResultFragment.class);
        assertTrue(ScreenTexts.of(activity).toString(), String.join(" ", ScreenTexts.of(activity)).contains("XA1234567"));
    }

    /** A flow with a base URL and access key: the session comes from the session server, which the reader asks for the document's metadata. */
    @Test
    public void aClientServerFlowReadsWithTheServersMetadata() throws Exception {
        server = new LoopbackServer();
        server.trustFromClients();
        new SessionServer(server, "/api/");
        flow.setBaseURL(server.baseUrl() + "/api/");
        flow.setAccessKey("key-1");
        tap(new ChipDocument().chip(0), InternalDocumentType.PASSPORT, new ICAONFCAccessKey("XA1234567", "650310", "300101", DocumentType.PASSPORT),
                new DocumentInfo("P<", "NLD", "650310", "300101"));

        ScreenWaits.waitFor(activity, NfcResultFragment.class);
        assertTrue(new ReadIDDataRepository().getReadIDSession() instanceof ClientServerReadIDSession);
        assertTrue(server.drainRequests().stream().anyMatch(request -> request.path.equals("/api/documentInfo")
                && request.body.contains("\"documentCode\":\"P<\"") && "key-1".equals(request.header("X-Galtatia-Authorization"))));
        assertTrue(ScreenTexts.of(activity).toString(), String.join(" ", ScreenTexts.of(activity)).contains("XA1234567"));
    }

    /** The chip's IsoDep, taken away from the reader after its first few exchanges (past access control). */
    @Implements(IsoDep.class)
    public static class LostTagIsoDep extends ShadowIsoDep {
        static int exchanges;

        @Implementation
        protected byte[] transceive(byte[] command) throws IOException {
            if (++exchanges > 8) {
                throw new TagLostException("Tag was lost.");
            }
            return ChipDocument.ChipIsoDep.chip.transceive(command);
        }
    }

    @Test
    @Config(shadows = LostTagIsoDep.class)
    public void aTagLostDuringTheReadShowsTheErrorAndReadsAgain() throws Exception {
        LostTagIsoDep.exchanges = 0;
        tapChip("XA1234567");

        ScreenWaits.waitForText(activity, "The chip could not be read. Try again.");
        assertEquals(FailureReason.NFC_ERROR, new ReadIDDataRepository().getFailure().getFailureReason());
        ChipDocument.waitForReaderMode(adapter);
    }

    /** An EU driving licence's chip: its eDL application is opened with BAP from the MRZ string keyMrz. */
    private void tapLicence(String keyMrz) throws Exception {
        tap(new ChipDocument().edlChip(LICENCE_MRZ), InternalDocumentType.EU_DRIVING_LICENCE, new EDLNFCAccessKey(keyMrz),
                new DocumentInfo("D1", "NLD", "1"));
    }

    private static final String LICENCE_MRZ = "D1NLD1NL1234567<<<<<<<<<<<<<<6";

    @Test
    public void aLicenceIsReadAndTheResultShowsHolderAndLicenceNumber() throws Exception {
        tapLicence(LICENCE_MRZ);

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
    public void aLicenceWithAWrongMrzShowsTheAccessControlError() throws Exception {
        tapLicence("D1NLD1NL7654321<<<<<<<<<<<<<<6");

        ScreenWaits.waitForDialog("Chip could not be opened");
        assertEquals(FailureReason.NFC_ACCESS_CONTROL_ERROR, new ReadIDDataRepository().getFailure().getFailureReason());
    }
}
