/*
 * Builds a whole chip read in memory and passes it, together with the session, to
 * NfcFinishedEventMapper. The read has DG1 from an MRZ, an empty DG2, an EF.COM, and an SOD over
 * both groups' SHA-256 hashes, signed with a freshly generated self-signed RSA certificate. The
 * map helper sets the session's document type, content and access control status before mapping,
 * so the two tests differ only in session internal state. The second test turns on the exclusion
 * flag and expects the data group values and raw SOD left out, while the per-group results remain.
 */
package app.metadata2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.TreeMap;
import java.util.UUID;

import nl.galtatia.analytics.AnalyticsManager;
import nl.galtatia.analytics.models.AccessControlVerdict;
import nl.galtatia.analytics.models.DgResult;
import nl.galtatia.analytics.models.FieldInfo;
import nl.galtatia.analytics.models.GenderType;
import nl.galtatia.analytics.models.NfcDocument;
import nl.galtatia.analytics.models.NfcFinishedDataNfc;
import nl.galtatia.analytics.models.SessionEvent;
import nl.galtatia.mrtd.model.AccessControlStatus;
import nl.galtatia.mrtd.model.DocumentType;
import nl.galtatia.mrtd.model.ICAODocumentContentBuilder;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.model.ReadIDSessionInternalStateProxy;
import nl.galtatia.nfcjmrtd.MRTDReadRequestBuilder;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.icao.COMFile;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.icao.MRZInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The NFC-finished event built at the end of a chip read from what the read gave (as ReadIdReader hands it over). */
@RunWith(RobolectricTestRunner.class)
public class NfcFinishedEventMapperTest {

    private static NfcFinishedDataNfc map(ReadIDSession session) throws Exception {
        // The last MRZInfo argument is empty optional data. The names and document number are the
        // values later hashed or measured, not sent.
        DG1File dg1 = new DG1File(new MRZInfo("P<", "NLD", "DE BRUIJN", "WILLEKE", "XA1234567", "NLD", "650310",
                net.sf.scuba.data.Gender.FEMALE, "300101", ""));
        // An empty list gives a DG2 with no face images.
        DG2File dg2 = new DG2File(Collections.emptyList());
        // Hashes are keyed by data group number and taken over each file's encoding, so the SOD
        // matches the groups handed to the mapper.
        TreeMap<Integer, byte[]> hashes = new TreeMap<>();
        hashes.put(1, MessageDigest.getInstance("SHA-256").digest(dg1.getEncoded()));
        hashes.put(2, MessageDigest.getInstance("SHA-256").digest(dg2.getEncoded()));
        // Each call generates a new 2048-bit key pair, which makes each map call slow.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        // Issuer and subject are the same name, so the certificate is self-signed. It is valid
        // from now for 86,400,000 ms, which is 24 hours.
        JcaX509v3CertificateBuilder ds = new JcaX509v3CertificateBuilder(new X500Name("CN=Test DS,C=NL"), BigInteger.ONE,
                new Date(), new Date(System.currentTimeMillis() + 86_400_000L), new X500Name("CN=Test DS,C=NL"), keys.getPublic());
        // The same private key signs both the certificate and the SOD.
        SODFile sod = new SODFile("SHA-256", "SHA256withRSA", hashes, keys.getPrivate(),
                new JcaX509CertificateConverter().getCertificate(ds.build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate()))));
        // EF.COM lists DG1, DG2 and DG14; DG14 was not read.
        COMFile com = new COMFile("1.7", "4.0.0", new int[] {0x75, 0x61, 0x6e});

        session.getNFCSession().setDocumentType(DocumentType.ICAO_MRTD);
        // The content lists groups 1, 2 and 14, but only 1 and 2 are put in dataGroups below. That
        // is why DG14 comes out PRESENT_FAILED while DG11, which is not listed, is NOT_PRESENT.
        session.setDocumentContent(new ICAODocumentContentBuilder().withDataGroupNumbers(Arrays.asList(1, 2, 14)).build());
        AccessControlStatus accessControl = new AccessControlStatus();
        // BAC succeeded and PACE is absent, in line with the BAC_ONLY option given to the mapper.
        accessControl.setBAC(AccessControlStatus.Verdict.PRESENT_SUCCEEDED, AccessControlStatus.ReasonCode.SUCCEEDED, null, null);
        accessControl.setPACE(AccessControlStatus.Verdict.NOT_PRESENT, AccessControlStatus.ReasonCode.NOT_SUPPORTED, null, null, null);
        session.getNFCSession().setAccessControlStatus(accessControl);
        TreeMap<Integer, Object> dataGroups = new TreeMap<>();
        dataGroups.put(1, dg1);
        dataGroups.put(2, dg2);

        // A static context, set before the mapper runs.
        MetadataEventSender.appContext = RuntimeEnvironment.getApplication();
        // Positional arguments: session, the data groups, EF.COM, the SOD, the access control
        // option, and a list of tag technologies naming IsoDep. The remaining arguments are left
        // null, false or constant.
        NfcFinishedEventMapper mapper = new NfcFinishedEventMapper(session, null, null, null, dataGroups, com, sod,
                MRTDReadRequestBuilder.AccessControlOption.BAC_ONLY, false, false, 0, null, true, 65546, false, null,
                null, null, null, Collections.singletonList("android.nfc.tech.IsoDep"), null);
        // Base event data of type NFC_FINISHED, with random ids.
        AnalyticsManager.SessionEventData base = new AnalyticsManager.SessionEventData(UUID.randomUUID(), "NFC_FINISHED", 1,
                UUID.randomUUID(), null, SessionEvent.Source.ReadIDPeriodSDKPeriodBase, 0L, 1, UUID.randomUUID());
        // Only the NFC part of the mapped event's data is returned.
        return mapper.invoke(base).getData().getNfc();
    }

    @Test
    public void readDocumentBecomesNfcFinishedData() throws Exception {
        NfcFinishedDataNfc nfc = map(new ReadIDSession("map-1"));

        assertEquals(AccessControlVerdict.PRESENT_SUCCEEDED, nfc.getChip().getAccessControlStatus().getBac().getVerdict());
        NfcDocument document = nfc.getDocument();
        assertEquals(NfcDocument.DocumentType.ICAO_MRTD, document.getDocumentType());
        assertEquals(DgResult.PRESENT_SUCCEEDED, document.getDgResult().getDataGroupDG1());
        assertEquals(DgResult.PRESENT_FAILED, document.getDgResult().getDataGroupDG14());
        assertEquals(DgResult.NOT_PRESENT, document.getDgResult().getDataGroupDG11());
        // DG1 goes out as presence and lengths, never the values.
        assertEquals("P", document.getIcao().getDg1().getDocumentCode());
        // A FEMALE gender is reported only as SPECIFIED.
        assertEquals(GenderType.SPECIFIED, document.getIcao().getDg1().getGenderType());
        // 88 is the length of a TD3 MRZ, two lines of 44 characters each.
        assertEquals(Integer.valueOf(88), document.getIcao().getDg1().getMrzLength());
        assertEquals(FieldInfo.Presence.PRESENT, document.getIcao().getDg1().getPrimaryIdentifierInfo().getPresence());
        // The EF.COM tags 0x75, 0x61 and 0x6e appear in decimal: 0x61 = 97, 0x6e = 110, 0x75 =
        // 117, in ascending order.
        assertEquals("97,110,117", document.getIcao().getEfCom().getTagList());
        assertEquals("SHA-256", document.getIcao().getEfSod().getDigestAlgorithm());
        assertNotNull(document.getIcao().getEfSod().getRawData());
        assertNotNull(nfc.getDocumentCorrelationId());
    }

    @Test
    public void excludedDataGroupsKeepOnlyResultsAndTheHashedDocumentNumber() throws Exception {
        ReadIDSession session = new ReadIDSession("map-2");
        // The exclusion flag goes into the session's internal state before map builds and maps the
        // read.
        ReadIDSessionInternalStateProxy.INSTANCE.setInternalState(session, "AnalyticsExcludeVizAndDataGroupsData", true);
        NfcFinishedDataNfc nfc = map(session);

        // With the flag set, DG1, DG2 and the raw SOD are null.
        assertNull(nfc.getDocument().getIcao().getDg1());
        assertNull(nfc.getDocument().getIcao().getDg2());
        assertNull(nfc.getDocument().getIcao().getEfSod().getRawData());
        // The per-group results and the correlation id are still filled in.
        assertEquals(DgResult.PRESENT_SUCCEEDED, nfc.getDocument().getDgResult().getDataGroupDG1());
        assertNotNull(nfc.getDocumentCorrelationId());
    }
}
