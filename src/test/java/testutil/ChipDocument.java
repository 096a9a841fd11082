package testutil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.cert.CertStore;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import org.robolectric.shadows.ShadowLooper;

import app.serial.DeferredAction;
import app.verification.ChallengeProvider;
import app.verification.ReadingState;
import nl.galtatia.cert.DefaultTrustedCertStore;
import nl.galtatia.mrtd.model.AccessControlStatus;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.nfcjmrtd.ConcurrentReadingTask;
import nl.galtatia.nfcjmrtd.MRTDProgressCallback;
import nl.galtatia.nfcjmrtd.MRTDReadRequest;
import nl.galtatia.nfcjmrtd.MRTDReadRequestBuilder;
import nl.galtatia.nfcjmrtd.NfcReadLogger;
import nl.galtatia.nfcjmrtd.NfcReader;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.jmrtd.AccessKeySpec;
import org.jmrtd.lds.ChipAuthenticationInfo;
import org.jmrtd.lds.ChipAuthenticationPublicKeyInfo;
import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.SecurityInfo;
import org.jmrtd.lds.icao.COMFile;
import org.jmrtd.lds.icao.DG14File;
import org.jmrtd.lds.icao.DG15File;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.icao.MRZInfo;
import org.jmrtd.lds.iso19794.FaceImageInfo;
import org.jmrtd.lds.iso19794.FaceInfo;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import net.sf.scuba.tlv.TLVUtil;
import passport.nfc.LongPair;
import standin.nfc.DocumentChip;

/**
 * A passport the run builds (DG1, a JPEG face in DG2, optionally DG14 and DG15, EF.COM, EF.SOD signed by a
 * document signer under a throwaway CSCA) on the stand-in chip behind the tag's IsoDep (tests name the shadow
 * {@link ChipIsoDep}), read by the reading task as ReadIdReader starts it.
 */
public final class ChipDocument {
    /** Waits until the screen's reader is on: a tag is found only then. */
    public static void waitForReaderMode(NfcAdapter adapter) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end && !shadowOf(adapter).isInReaderMode()) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue("reader mode is on", shadowOf(adapter).isInReaderMode());
    }

    /** Once the reader is on, holds the chip (ChipIsoDep.chip) to the phone as Android hands it over: a tag offering IsoDep (technology 3). */
    public static void tapTag(NfcAdapter adapter) throws Exception {
        waitForReaderMode(adapter);
        Tag tag = (Tag) Tag.class.getMethod("createMockTag", byte[].class, int[].class, Bundle[].class, long.class)
                .invoke(null, new byte[] {1, 2, 3, 4}, new int[] {3}, new Bundle[] {new Bundle()}, 0L);
        CountDownLatch mainThreadRan = new CountDownLatch(1);
        ChipIsoDep.mainThreadRan = mainThreadRan;
        shadowOf(adapter).dispatchTagDiscovered(tag);
        // The main thread runs what the reading task posts to it at once, as Android's does, before the read gets far:
        // the chip answers once it has (this chip answers at once, a real one takes its time).
        ShadowLooper.idleMainLooper();
        mainThreadRan.countDown();
    }

    /** Where Android hands the reader the tag's IsoDep: its commands go to the stand-in chip. */
    @Implements(IsoDep.class)
    public static class ChipIsoDep extends ShadowIsoDep {
        public static DocumentChip chip;
        static volatile CountDownLatch mainThreadRan = new CountDownLatch(0);

        @Implementation
        protected byte[] transceive(byte[] command) {
            try {
                mainThreadRan.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return chip.transceive(command);
        }
    }

    public final Map<Integer, byte[]> dataGroups = new TreeMap<>();
    public final X509Certificate csca;
    private final KeyPair dsKeys;
    private final X509Certificate ds;
    private KeyPair aaKeys;
    private KeyPair caKeys;
    public AccessControlStatus accessControl;
    public ReadingState state;

    public ChipDocument() throws Exception {
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(2048);
        KeyPair cscaKeys = rsa.generateKeyPair();
        dsKeys = rsa.generateKeyPair();
        csca = certificate("CN=Test CSCA,C=NL", cscaKeys, "CN=Test CSCA,C=NL", cscaKeys, true);
        ds = certificate("CN=Test DS,C=NL", dsKeys, "CN=Test CSCA,C=NL", cscaKeys, false);
        dataGroups.put(1, new DG1File(new MRZInfo("P<", "NLD", "DE BRUIJN", "WILLEKE", "XA1234567", "NLD", "650310",
                net.sf.scuba.data.Gender.FEMALE, "300101", "")).getEncoded());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(24, 32, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        FaceImageInfo face = new FaceImageInfo(net.sf.scuba.data.Gender.FEMALE, FaceImageInfo.EyeColor.UNSPECIFIED, 0, 0, 0,
                new int[3], new int[3], FaceImageInfo.FACE_IMAGE_TYPE_FULL_FRONTAL, 0, 0, 0, 0, null, 24, 32,
                new ByteArrayInputStream(jpeg.toByteArray()), jpeg.size(), FaceImageInfo.IMAGE_DATA_TYPE_JPEG);
        dataGroups.put(2, new DG2File(Collections.singletonList(new FaceInfo(Collections.singletonList(face)))).getEncoded());
    }

    /** A certificate valid from yesterday for a year: a CSCA's (ca) or a document signer's, each with its own serial number. */
    public static X509Certificate certificate(String subject, KeyPair keys, String issuer, KeyPair issuerKeys, boolean ca) throws Exception {
        long now = System.currentTimeMillis();
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(new X500Name(issuer), BigInteger.valueOf(System.nanoTime()),
                new Date(now - 86_400_000L), new Date(now + 365 * 86_400_000L), new X500Name(subject), keys.getPublic());
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(ca));
        builder.addExtension(Extension.keyUsage, true, new KeyUsage(ca ? KeyUsage.keyCertSign | KeyUsage.cRLSign : KeyUsage.digitalSignature));
        return new JcaX509CertificateConverter().getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(issuerKeys.getPrivate())));
    }

    /** DG15 with the chip's Active Authentication key (RSA 1024). */
    public ChipDocument withActiveAuthentication() throws Exception {
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(1024);
        aaKeys = rsa.generateKeyPair();
        dataGroups.put(15, new DG15File(aaKeys.getPublic()).getEncoded());
        return this;
    }

    /** DG14 with the chip's Chip Authentication key (ECDH P-256, 3DES secure messaging). */
    public ChipDocument withChipAuthentication() throws Exception {
        KeyPairGenerator ec = KeyPairGenerator.getInstance("EC");
        ec.initialize(256);
        caKeys = ec.generateKeyPair();
        dataGroups.put(14, new DG14File(Arrays.<SecurityInfo>asList(new ChipAuthenticationPublicKeyInfo(caKeys.getPublic(), BigInteger.ONE),
                new ChipAuthenticationInfo(SecurityInfo.ID_CA_ECDH_3DES_CBC_CBC, 1, BigInteger.ONE))).getEncoded());
        return this;
    }

    /** The chip with these files and keys; EF.SOD holds the hashes of the data groups as built, before any tampering. */
    public DocumentChip chip(int tamperedDataGroup) throws Exception {
        return chip(tamperedDataGroup, "300101");
    }

    /** The same, opened with the access key of this passport expiring on dateOfExpiry (yyMMdd) instead. */
    public DocumentChip chip(int tamperedDataGroup, String dateOfExpiry) throws Exception {
        Map<Integer, byte[]> hashes = new TreeMap<>();
        Map<Short, byte[]> files = new HashMap<>();
        int[] tags = new int[dataGroups.size()];
        int i = 0;
        for (Map.Entry<Integer, byte[]> dg : dataGroups.entrySet()) {
            hashes.put(dg.getKey(), MessageDigest.getInstance("SHA-256").digest(dg.getValue()));
            byte[] bytes = dg.getValue().clone();
            if (dg.getKey() == tamperedDataGroup) {
                bytes[bytes.length - 1] ^= 1;
            }
            files.put((short) (0x0100 | dg.getKey()), bytes);
            tags[i++] = dg.getValue()[0] & 0xFF;
        }
        files.put((short) 0x011E, new COMFile("1.7", "4.0.0", tags).getEncoded());
        files.put((short) 0x011D, new SODFile("SHA-256", "SHA256withRSA", hashes, dsKeys.getPrivate(), ds).getEncoded());
        return new DocumentChip("XA1234567", "650310", dateOfExpiry, files)
                .withActiveAuthenticationKey(aaKeys == null ? null : aaKeys.getPrivate())
                .withChipAuthenticationKey(caKeys == null ? null : caKeys.getPrivate());
    }

    /**
     * The same holder's EU driving licence on the chip of the eDL application, opened with the MRZ string edlMrz: DG1 as
     * app.tlv.DG1File reads it (licence number NL1234567, no categories), this document's face as DG6, EF.COM, EF.SOD.
     */
    public DocumentChip edlChip(String edlMrz) throws Exception {
        byte[] details = tlv(0x5F02, tlv(0x5F03, "NLD".getBytes()), tlv(0x5F04, "DE BRUIJN".getBytes()), tlv(0x5F05, "WILLEKE".getBytes()),
                tlv(0x5F06, new byte[] {0x10, 0x03, 0x19, 0x65}), tlv(0x5F0A, new byte[] {0x01, 0x01, 0x20, 0x20}),
                tlv(0x5F0B, new byte[] {0x01, 0x01, 0x20, 0x30}), tlv(0x5F0E, "NL1234567".getBytes()));
        byte[] dg1 = tlv(0x61, tlv(0x5F01, "D1".getBytes()), details, tlv(0x7F63, new byte[] {0x02, 0x01, 0x00}));
        byte[] dg6 = dataGroups.get(2); // the face as in DG2, under the same tag (75)
        Map<Integer, byte[]> hashes = new TreeMap<>();
        hashes.put(1, MessageDigest.getInstance("SHA-256").digest(dg1));
        hashes.put(6, MessageDigest.getInstance("SHA-256").digest(dg6));
        Map<Short, byte[]> files = new HashMap<>();
        files.put((short) 0x0001, dg1);
        files.put((short) 0x0006, dg6);
        files.put((short) 0x001E, tlv(0x60, tlv(0x5F01, "0100".getBytes()), tlv(0x5C, new byte[] {0x61, 0x75})));
        files.put((short) 0x001D, new SODFile("SHA-256", "SHA256withRSA", hashes, dsKeys.getPrivate(), ds).getEncoded());
        return new DocumentChip(edlMrz, files);
    }

    private static byte[] tlv(int tag, byte[]... values) {
        return TLVUtil.wrapDO(tag, org.bouncycastle.util.Arrays.concatenate(values));
    }

    public ReadIDSession read(DocumentChip chip, AccessKeySpec key, X509Certificate trusted) throws Exception {
        return read(chip, key, trusted, null);
    }

    /**
     * Reads the chip with the key, AA and EAC-CA requested, the trusted certificate as the CSCA store and the session's
     * chip-authentication challenge provider (null: the reader makes the challenge); returns the session.
     */
    public ReadIDSession read(DocumentChip chip, AccessKeySpec key, X509Certificate trusted, ChallengeProvider challengeProvider) throws Exception {
        ChipIsoDep.chip = chip;
        ReadIDSession session = new ReadIDSession("read-" + System.nanoTime());
        AtomicReference<MRTDReadRequest> request = new AtomicReference<>();
        new MRTDReadRequestBuilder(RuntimeEnvironment.getApplication())
                .withICAOMRZData(null, "NLD", "650310", "300101")
                .withAAEnabled(true)
                .withEACCAEnabled(true)
                .withCSCAFromTrustedCertStores(Collections.singletonList(new DefaultTrustedCertStore(CertStore.getInstance("Collection",
                        new CollectionCertStoreParameters(Collections.singletonList(trusted))))))
                .withMetadataDBFromRawResource$base_nfc_release(new ByteArrayInputStream(new DERSequence(new DERSequence()).getEncoded()))
                .build(session, key, request::set);
        CountDownLatch done = new CountDownLatch(1);
        MRTDProgressCallback callback = (MRTDProgressCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {MRTDProgressCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onAccessControlFinished")) {
                        accessControl = (AccessControlStatus) args[2];
                    } else if (method.getName().equals("onDocumentFinished")) {
                        state = (ReadingState) args[3];
                        done.countDown();
                    }
                    return null;
                });
        NfcReader reader = cancelled -> { };
        ConcurrentReadingTask task = new ConcurrentReadingTask(session, request.get(), new LongPair(0L, 0L),
                new NfcReadLogger(RuntimeEnvironment.getApplication(), session), challengeProvider, callback, null,
                ShadowIsoDep.newInstance(), new DeferredAction(8, reader));
        task.postToMainThread();
        shadowOf(Looper.getMainLooper()).idle();
        task.startReading();
        if (!done.await(60, TimeUnit.SECONDS)) {
            throw new AssertionError("the read did not end");
        }
        return session;
    }
}
