package nl.galtatia.nfcjmrtd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.nfc.tech.IsoDep;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.cert.CertStore;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509Certificate;
import java.security.spec.KeySpec;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import android.nfc.Tag;

import app.serial.DeferredAction;
import app.verification.ReadingState;

import nl.galtatia.cert.DefaultTrustedCertStore;
import nl.galtatia.mrtd.model.AccessControlStatus;
import nl.galtatia.mrtd.model.DocumentType;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.model.VerificationStatus;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.jmrtd.BACKey;
import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.icao.COMFile;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.icao.MRZInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import passport.nfc.LongPair;
import standin.nfc.DocumentChip;

/** A document the run builds, read from the stand-in chip through the tag's IsoDep by the reading task, and verified. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ConcurrentReadingTaskTest.ChipIsoDep.class)
public class ConcurrentReadingTaskTest {

    /** Where Android hands the reader the tag's IsoDep: its commands go to the stand-in chip. */
    @Implements(IsoDep.class)
    public static class ChipIsoDep extends ShadowIsoDep {
        static DocumentChip chip;

        @Implementation
        protected byte[] transceive(byte[] command) {
            return chip.transceive(command);
        }
    }

    /** What the reading reports at its end. */
    private static final class Result {
        final CountDownLatch done = new CountDownLatch(1);
        AccessControlStatus accessControl;
        ReadingState state;
    }

    private static X509Certificate certificate(String subject, KeyPair keys, String issuer, KeyPair issuerKeys, boolean ca) throws Exception {
        long now = System.currentTimeMillis();
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(new X500Name(issuer), BigInteger.valueOf(now),
                new Date(now - 86_400_000L), new Date(now + 365 * 86_400_000L), new X500Name(subject), keys.getPublic());
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(ca));
        builder.addExtension(Extension.keyUsage, true, new KeyUsage(ca ? KeyUsage.keyCertSign | KeyUsage.cRLSign : KeyUsage.digitalSignature));
        return new JcaX509CertificateConverter().getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(issuerKeys.getPrivate())));
    }

    private static Result read(ReadIDSession session, BACKey key) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair cscaKeys = generator.generateKeyPair();
        KeyPair dsKeys = generator.generateKeyPair();
        X509Certificate csca = certificate("CN=Test CSCA,C=NL", cscaKeys, "CN=Test CSCA,C=NL", cscaKeys, true);
        X509Certificate ds = certificate("CN=Test DS,C=NL", dsKeys, "CN=Test CSCA,C=NL", cscaKeys, false);
        byte[] dg1 = new DG1File(new MRZInfo("P<", "NLD", "DE BRUIJN", "WILLEKE", "XA1234567", "NLD", "650310",
                net.sf.scuba.data.Gender.FEMALE, "300101", "")).getEncoded();
        byte[] dg2 = new DG2File(Collections.emptyList()).getEncoded();
        Map<Integer, byte[]> hashes = new TreeMap<>();
        hashes.put(1, MessageDigest.getInstance("SHA-256").digest(dg1));
        hashes.put(2, MessageDigest.getInstance("SHA-256").digest(dg2));
        Map<Short, byte[]> files = new HashMap<>();
        files.put((short) 0x0101, dg1);
        files.put((short) 0x0102, dg2);
        files.put((short) 0x011E, new COMFile("1.7", "4.0.0", new int[] {0x61, 0x75}).getEncoded());
        files.put((short) 0x011D, new SODFile("SHA-256", "SHA256withRSA", hashes, dsKeys.getPrivate(), ds).getEncoded());
        ChipIsoDep.chip = new DocumentChip("XA1234567", "650310", "300101", files);

        MRTDReadRequestBuilder builder = new MRTDReadRequestBuilder(RuntimeEnvironment.getApplication())
                .withICAOMRZData(null, "NLD", "650310", "300101")
                .withCSCAFromTrustedCertStores(Collections.singletonList(new DefaultTrustedCertStore(CertStore.getInstance("Collection",
                        new CollectionCertStoreParameters(Collections.singletonList(csca))))))
                .withMetadataDBFromRawResource$base_nfc_release(new ByteArrayInputStream(new DERSequence(new DERSequence()).getEncoded()));
        AtomicReference<MRTDReadRequest> request = new AtomicReference<>();
        builder.build(session, key, request::set);

        Result result = new Result();
        MRTDProgressCallback callback = new MRTDProgressCallback() {
            public void onAccessControlFinished(ReadIDSession s, KeySpec k, AccessControlStatus status, ReadingState state) {
                result.accessControl = status;
            }
            public void onAccessControlStart(ReadIDSession s, KeySpec k) {}
            public void onDGFinished(ReadIDSession s, int dg, byte[] bytes, ReadingState state) {}
            public void onDGProgress(ReadIDSession s, int dg, int read, int total, int dgsRead, int dgCount) {}
            public void onDGStart(ReadIDSession s, int dg) {}
            public void onDocumentFinished(ReadIDSession s, byte[] data, Map<Integer, byte[]> dgs, ReadingState state) {
                result.state = state;
                result.done.countDown();
            }
            public void onDocumentStart(ReadIDSession s, DocumentType type) {}
            public void onLDSFinished(ReadIDSession s, byte[] data, Map<Integer, byte[]> dgs, ReadingState state) {}
            public void onLDSStart(ReadIDSession s, Map<Integer, Integer> sizes, int count, byte[] com, Object comFile, byte[] sod,
                                   Object sodFile, AccessControlStatus a, VerificationStatus v) {}
            public void onTagFound(ReadIDSession s, Tag tag) {}
            public void onVerificationFinished(ReadIDSession s, ReadingState state) {}
            public void onVerificationStart(ReadIDSession s) {}
        };
        NfcReader reader = cancelled -> { };
        ConcurrentReadingTask task = new ConcurrentReadingTask(session, request.get(), new LongPair(0L, 0L),
                new NfcReadLogger(RuntimeEnvironment.getApplication(), session), null, callback, null,
                ShadowIsoDep.newInstance(), new DeferredAction(8, reader));
        task.postToMainThread();
        shadowOf(Looper.getMainLooper()).idle();
        task.startReading();
        assertTrue("the read ends", result.done.await(60, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void readsDocumentNumberAndVerifiesTheHashes() throws Exception {
        ReadIDSession session = new ReadIDSession("read-1");
        Result result = read(session, new BACKey("XA1234567", "650310", "300101"));
        assertEquals(AccessControlStatus.Verdict.PRESENT_SUCCEEDED, result.accessControl.getBAC());
        assertEquals("XA1234567", session.getDocumentContent().getDocumentNumber());
        assertEquals(VerificationStatus.Verdict.PRESENT_SUCCEEDED, session.getNFCSession().getVerificationStatus().getHT());
    }

    @Test
    public void wrongAccessKeyFailsAccessControl() throws Exception {
        ReadIDSession session = new ReadIDSession("read-2");
        Result result = read(session, new BACKey("XA7654321", "650310", "300101"));
        assertEquals(AccessControlStatus.Verdict.PRESENT_FAILED, result.accessControl.getBAC());
        assertEquals(ReadingState.FAILED_FATAL, result.state);
    }
}
