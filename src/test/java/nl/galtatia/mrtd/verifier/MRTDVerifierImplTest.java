/*
 * Runs passive authentication through VerifierFactory on a document built in the test.
 * createDocumentPki makes a self-issued CSCA and a document signer under it. verify hashes DG1 and
 * DG2 with SHA-256 into a new SOD, signs it, parses it again from its encoding, and checks it
 * against a cert store holding one trusted certificate. Each test changes one input (the DG2
 * bytes, the signing key or the trusted root) and reads the numeric status and code fields to see
 * which check failed.
 */
package nl.galtatia.mrtd.verifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.cert.CertStore;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import app.verification.VerifierFactory;
import nl.galtatia.cert.DefaultTrustedCertStore;
import nl.galtatia.cert.TrustedCertStore;
import nl.galtatia.mrtd.VerifierConfig;
import nl.galtatia.mrtd.model.HashMatchResult;
import nl.galtatia.mrtd.readermodel.DocumentType;
import nl.galtatia.mrtd.readermodel.VerificationStatus;

import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.MRZInfo;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.ChipDocument;

/**
 * Passive authentication (through VerifierFactory) of a document built here: a throwaway CSCA signs a document signer, which signs the SOD.
 * Runs in Robolectric's class loader, as the reading tests do: the verifier puts its BouncyCastle provider into the JVM-wide provider list.
 */
@RunWith(RobolectricTestRunner.class)
public class MRTDVerifierImplTest {

    private static KeyPair cscaKeys;
    private static X509Certificate csca;
    private static KeyPair dsKeys;
    private static X509Certificate ds;
    private static byte[] dg1;
    private static final byte[] DG2 = {0x75, 0x04, 0x7F, 0x61, 0x01, 0x00};

    @BeforeClass
    public static void createDocumentPki() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        cscaKeys = generator.generateKeyPair();
        dsKeys = generator.generateKeyPair();
        // The CSCA has the same subject, issuer and key pair, with the last argument true. The
        // signer is issued under the CSCA's name and keys, with false.
        csca = ChipDocument.certificate("CN=Test CSCA,C=NL", cscaKeys, "CN=Test CSCA,C=NL", cscaKeys, true);
        ds = ChipDocument.certificate("CN=Test DS,C=NL", dsKeys, "CN=Test CSCA,C=NL", cscaKeys, false);
        dg1 = new DG1File(new MRZInfo("P<", "NLD", "DE BRUIJN", "WILLEKE", "XA1234567", "NLD", "650310", net.sf.scuba.data.Gender.FEMALE, "300101", "")).getEncoded();
    }

    private static VerificationStatus verify(Map<Integer, byte[]> dataGroups, X509Certificate trusted) throws Exception {
        return verify(dataGroups, trusted, dsKeys);
    }

    private static VerificationStatus verify(Map<Integer, byte[]> dataGroups, X509Certificate trusted, KeyPair signer) throws Exception {
        // The SOD hashes always come from the genuine DG1 and DG2, so changed bytes in the
        // dataGroups map show up as a hash mismatch and never as a new valid SOD.
        Map<Integer, byte[]> hashes = new TreeMap<>();
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        hashes.put(1, sha256.digest(dg1));
        hashes.put(2, sha256.digest(DG2));
        // The SOD always names ds as its signer certificate, even when another key signs. That is
        // why the wrong-key test gets a signature failure and not a chain failure.
        SODFile signed = new SODFile("SHA-256", "SHA256withRSA", hashes, signer.getPrivate(), ds);
        // Parsing the encoding gives the verifier a SOD read from bytes, as from a chip, rather
        // than the object that built it.
        SODFile read = new SODFile(new ByteArrayInputStream(signed.getEncoded()));
        TrustedCertStore store = new DefaultTrustedCertStore(CertStore.getInstance("Collection",
                new CollectionCertStoreParameters(Collections.singletonList(trusted))));
        return VerifierFactory.createVerifier(Collections.singletonList(store), null)
                .verify(DocumentType.ICAO_MRTD, new VerifierConfig(DocumentType.ICAO_MRTD, true, true, true), dataGroups, read, null, null);
    }

    private static Map<Integer, byte[]> dataGroups(byte[] dg2) {
        Map<Integer, byte[]> dataGroups = new HashMap<>();
        dataGroups.put(1, dg1);
        dataGroups.put(2, dg2);
        return dataGroups;
    }

    @Test
    public void genuineDocumentPassesHashesSignatureAndChain() throws Exception {
        VerificationStatus status = verify(dataGroups(DG2), csca);
        // In these tests a passing check has status 4 and a failing one status 2. The codes tell
        // the outcome: 1 hashes matched, 5 mismatch, 13 signature checked, 14 signature failure, 4
        // chain built, 3 no chain.
        assertEquals("data group hashes", 4, status.dataGroupStatus);
        assertEquals(1, status.dataGroupCode);
        assertEquals("document signature", 4, status.bacStatus);
        assertEquals(13, status.bacCode);
        assertEquals("certificate chain", 4, status.passiveAuthStatus);
        assertEquals(4, status.passiveAuthCode);
        assertEquals("signer and CSCA", 2, status.passiveAuthResults.size());
        // Status 1 is what active authentication reports here, where the document has no DG15.
        assertEquals("no DG15, no active authentication", 1, status.activeAuthStatus);
    }

    @Test
    public void tamperedDataGroupFailsItsHashOnly() throws Exception {
        byte[] tampered = DG2.clone();
        // Flips the lowest bit of DG2's last byte, so only DG2's hash differs while DG1 and the
        // signature over the SOD stay valid.
        tampered[tampered.length - 1] ^= 1;
        VerificationStatus status = verify(dataGroups(tampered), csca);
        assertEquals(2, status.dataGroupStatus);
        assertEquals("hash mismatch", 5, status.dataGroupCode);
        assertFalse(((HashMatchResult) status.dataGroupResults.get(2)).isMatch());
        assertTrue(((HashMatchResult) status.dataGroupResults.get(1)).isMatch());
        assertEquals("signature still valid", 4, status.bacStatus);
    }

    @Test
    public void securityObjectSignedWithAnotherKeyFailsTheSignature() throws Exception {
        // The CSCA's private key signs while ds stays the named signer, so the hashes pass and
        // only the signature check fails.
        VerificationStatus status = verify(dataGroups(DG2), csca, cscaKeys);
        assertEquals(4, status.dataGroupStatus);
        assertEquals(2, status.bacStatus);
        assertEquals("signature failure", 14, status.bacCode);
    }

    @Test
    public void signerUnderAnotherCscaFailsTheChain() throws Exception {
        // The other root uses the default key size and is also self-issued, so the signer's issuer
        // is not in the trusted store.
        KeyPair otherKeys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        X509Certificate other = ChipDocument.certificate("CN=Other CSCA,C=NL", otherKeys, "CN=Other CSCA,C=NL", otherKeys, true);
        VerificationStatus status = verify(dataGroups(DG2), other);
        assertEquals(4, status.dataGroupStatus);
        assertEquals(2, status.passiveAuthStatus);
        assertEquals("could not build chain", 3, status.passiveAuthCode);
    }
}
