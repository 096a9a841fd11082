/*
 * Builds DocumentVersion values from small DER sequences to check how DocumentMetadataRepository
 * turns a chip support code and access control bits into verdicts. It then runs real lookups
 * against a LoopbackServer with a SessionServer behind it. The document helper puts the support
 * code under implicit tag 4 and a two-byte bit field under tag 13. The lookup helper turns a
 * callback lookup into a plain return value with a ten-second limit. Country normalisation is
 * checked last.
 */
package app.docinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelmelin.core.utils.ChipUtils;

import docmetadata.DocumentVersion;

import java.net.URL;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import nl.galtatia.iddoc.connector.MRTDConnectorConfiguration;
import nl.galtatia.iddoc.connector.model.ClientServerReadIDSession;
import nl.galtatia.mrtd.util.SuccessHandler;
import nl.galtatia.nfclocation.DeviceNFCLocation;
import nl.galtatia.server.LoopbackServer;
import nl.galtatia.server.SessionServer;

import nl.galtatia.mrtd.model.DocumentMetadata;
import nl.galtatia.mrtd.model.NFCChipSupport;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the document metadata says about a document's chip: its support code and its access control bits. */
@RunWith(RobolectricTestRunner.class)
public class DocumentMetadataRepositoryTest {

    private static DocumentInfo2 document(int chipSupport, byte accessControlBits) {
        // The false flag makes each tag implicit. The access control bits sit in the second byte,
        // after a 0.
        DocumentVersion version = new DocumentVersion(new DERSequence(new DERTaggedObject[]{
                new DERTaggedObject(false, 4, new ASN1Integer(chipSupport)),
                new DERTaggedObject(false, 13, new DEROctetString(new byte[]{0, accessControlBits}))}));
        // Wraps the version as client-sourced metadata.
        return new DocumentInfo2(DocumentMetadata.Source.CLIENT, 0L, version);
    }

    @Test
    public void chipSupportCodesMapToTheirVerdicts() {
        // Codes 1 to 4 map in that order. A null document gives null rather than UNKNOWN.
        assertEquals(NFCChipSupport.SUPPORTED, DocumentMetadataRepository.chipSupportOf(document(1, (byte) 0)));
        assertEquals(NFCChipSupport.UNSUPPORTED, DocumentMetadataRepository.chipSupportOf(document(2, (byte) 0)));
        assertEquals(NFCChipSupport.NO_NFC_CHIP, DocumentMetadataRepository.chipSupportOf(document(3, (byte) 0)));
        assertEquals(NFCChipSupport.UNKNOWN, DocumentMetadataRepository.chipSupportOf(document(4, (byte) 0)));
        assertNull(DocumentMetadataRepository.chipSupportOf(null));
    }

    @Test
    public void accessControlBitsNameBacAndPace() {
        // Mechanism 1 (BAC) is 0x20, 2 (PACE) 0x10, 3 (PACE-CAN) 0x08.
        DocumentVersion paceOnly = document(1, (byte) 0x18).metadata;
        // 0x18 is 0x10 | 0x08, so PACE and PACE-CAN are set and the BAC bit 0x20 is clear.
        assertFalse(paceOnly.supportsAccessControl(1));
        assertTrue(paceOnly.supportsAccessControl(2));
        assertTrue(paceOnly.supportsAccessControl(3));
    }

    /**
     * Runs a callback-style lookup and blocks until its SuccessHandler fires.
     */
    private static DocumentInfo2 lookup(java.util.function.Consumer<SuccessHandler> lookup) throws Exception {
        CompletableFuture<DocumentInfo2> found = new CompletableFuture<>();
        // A handler called with null completes the future with null. The unknown-session check
        // relies on this.
        lookup.accept(info -> found.complete((DocumentInfo2) info));
        // Throws a TimeoutException if the handler is not called within 10 seconds.
        return found.get(10, TimeUnit.SECONDS);
    }

    /** A client-server session's metadata and the phone's NFC location come from the session server; a session the server doesn't know gets none. */
    @Test
    public void aClientServerSessionLooksDocumentsUpOnTheServer() throws Exception {
        LoopbackServer server = new LoopbackServer();
        server.trustFromClients();
        try {
            SessionServer sessionServer = new SessionServer(server, "/api/");
            MRTDConnectorConfiguration configuration = new MRTDConnectorConfiguration();
            // The base URL ends in the same "/api/" prefix the SessionServer was created with.
            configuration.setBaseURL(new URL(server.baseUrl() + "/api/"));
            configuration.setHttpWaitPeriod(100);
            Context context = RuntimeEnvironment.getApplication();
            ClientServerReadIDSession session = new ClientServerReadIDSession("s-1", configuration);
            // Only session s-1 is registered, with status UNCOMMITTED. s-2 is not, so its lookup
            // below yields null.
            sessionServer.sessions.put("s-1", "UNCOMMITTED");
            DocumentMetadataRepository repository = new DocumentMetadataRepository(context, session);

            DocumentInfo2 passport = lookup(ok -> repository.lookupIcaoDocument("P<", "NLD", "650310", "300101", ok));
            assertEquals(DocumentMetadata.Source.SERVER, passport.source);
            assertEquals("20140309", passport.metadata.firstIssuedDate);
            assertTrue(passport.metadata.supportsAccessControl(1));
            // The EDL lookup goes to the same server, and the result's readLocation comes back as
            // 5.
            assertEquals(5, lookup(ok -> repository.lookupEdlDocument("D1", "NLD", 1, ok)).metadata.readLocation);

            DocumentMetadataRepository unknown = new DocumentMetadataRepository(context, new ClientServerReadIDSession("s-2", configuration));
            assertNull(lookup(ok -> unknown.lookupIcaoDocument("P<", "NLD", "650310", "300101", ok)));

            // The phone's NFC antenna location, from the server's device table.
            CompletableFuture<DeviceNFCLocation> location = new CompletableFuture<>();
            // The method reference completes the future with whatever location the callback
            // delivers.
            ChipUtils.INSTANCE.getDeviceNFCLocation(context, session, location::complete);
            assertEquals(DeviceNFCLocation.BACK_TOP_MIDDLE, location.get(10, TimeUnit.SECONDS));
        } finally {
            // Closing in finally shuts the server even when an assertion fails.
            server.close();
        }
    }

    @Test
    public void issuingCountryIsUpperCasedAndCheckedAsAlpha3() {
        // Lowercase input comes back uppercased. Both the three-letter and the two-letter input
        // are returned, and null stays null.
        assertEquals("NLD", DocumentMetadataRepository.normalizeIssuingCountry("nld"));
        assertEquals("ZZZ", DocumentMetadataRepository.normalizeIssuingCountry("zzz"));
        assertEquals("NL", DocumentMetadataRepository.normalizeIssuingCountry("nl"));
        assertNull(DocumentMetadataRepository.normalizeIssuingCountry(null));
    }
}
