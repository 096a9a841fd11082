package nl.galtatia.nfcjmrtd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.cert.CertStore;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.camera.session.MultiPurposeHolder;
import app.serial.DeferredAction;

import nl.galtatia.cert.DefaultTrustedCertStore;
import nl.galtatia.iddoc.connector.api.ChipAuthenticationChallenge;
import nl.galtatia.iddoc.connector.data.ChipAuthenticationChallengeProvider;
import nl.galtatia.mrtd.model.ReadIDSession;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.jmrtd.BACKey;
import org.jmrtd.lds.ChipAuthenticationPublicKeyInfo;
import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.icao.COMFile;
import org.jmrtd.lds.icao.DG14File;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.MRZInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowIsoDep;

import passport.nfc.LongPair;
import standin.nfc.DocumentChip;

/** The EAC-CA challenge holder ReadIdReader builds for a session that supplies challenges, in a read of the stand-in chip. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ConcurrentReadingTaskTest.ChipIsoDep.class)
public class ChipAuthenticationChallengeTest {

    @Test
    public void readHandsTheChipsDg14ToTheSessionsChallengeProvider() throws Exception {
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(2048);
        KeyPair dsKeys = rsa.generateKeyPair();
        long now = System.currentTimeMillis();
        X509Certificate ds = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
                new X500Name("CN=Test DS,C=NL"), BigInteger.ONE, new Date(now - 86_400_000L), new Date(now + 86_400_000L),
                new X500Name("CN=Test DS,C=NL"), dsKeys.getPublic()).build(new JcaContentSignerBuilder("SHA256withRSA").build(dsKeys.getPrivate())));
        KeyPairGenerator ec = KeyPairGenerator.getInstance("EC");
        ec.initialize(256);
        byte[] dg1 = new DG1File(new MRZInfo("P<", "NLD", "DE BRUIJN", "WILLEKE", "XA1234567", "NLD", "650310",
                net.sf.scuba.data.Gender.FEMALE, "300101", "")).getEncoded();
        byte[] dg14 = new DG14File(Collections.singletonList(
                new ChipAuthenticationPublicKeyInfo(ec.generateKeyPair().getPublic(), BigInteger.ONE))).getEncoded();
        Map<Integer, byte[]> hashes = new TreeMap<>();
        hashes.put(1, MessageDigest.getInstance("SHA-256").digest(dg1));
        hashes.put(14, MessageDigest.getInstance("SHA-256").digest(dg14));
        Map<Short, byte[]> files = new HashMap<>();
        files.put((short) 0x0101, dg1);
        files.put((short) 0x010E, dg14);
        files.put((short) 0x011E, new COMFile("1.7", "4.0.0", new int[] {0x61, 0x6E}).getEncoded());
        files.put((short) 0x011D, new SODFile("SHA-256", "SHA256withRSA", hashes, dsKeys.getPrivate(), ds).getEncoded());
        ConcurrentReadingTaskTest.ChipIsoDep.chip = new DocumentChip("XA1234567", "650310", "300101", files);

        ReadIDSession session = new ReadIDSession("read-ca");
        AtomicReference<MRTDReadRequest> request = new AtomicReference<>();
        new MRTDReadRequestBuilder(RuntimeEnvironment.getApplication())
                .withICAOMRZData(null, "NLD", "650310", "300101")
                .withEACCAEnabled(true)
                .withCSCAFromTrustedCertStores(Collections.singletonList(new DefaultTrustedCertStore(CertStore.getInstance("Collection",
                        new CollectionCertStoreParameters(Collections.singletonList(ds))))))
                .withMetadataDBFromRawResource$base_nfc_release(new ByteArrayInputStream(new DERSequence(new DERSequence()).getEncoded()))
                .build(session, new BACKey("XA1234567", "650310", "300101"), request::set);

        // The session side of a server that runs chip authentication: it is sent EF.DG14 and has no challenge yet.
        AtomicReference<byte[]> sentDg14 = new AtomicReference<>();
        CountDownLatch asked = new CountDownLatch(1);
        ChipAuthenticationChallengeProvider server = new ChipAuthenticationChallengeProvider() {
            public void requestCAChallenge(byte[] dgList) {
                sentDg14.set(dgList);
            }
            public ChipAuthenticationChallenge getCAChallenge(byte[] dgList) {
                asked.countDown();
                return null;
            }
        };
        CountDownLatch done = new CountDownLatch(1);
        MRTDProgressCallback callback = (MRTDProgressCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {MRTDProgressCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onDocumentFinished")) {
                        done.countDown();
                    }
                    return null;
                });
        NfcReader reader = cancelled -> { };
        ConcurrentReadingTask task = new ConcurrentReadingTask(session, request.get(), new LongPair(0L, 0L),
                new NfcReadLogger(RuntimeEnvironment.getApplication(), session), new MultiPurposeHolder(25, server, reader),
                callback, null, ShadowIsoDep.newInstance(), new DeferredAction(8, reader));
        task.postToMainThread();
        shadowOf(Looper.getMainLooper()).idle();
        task.startReading();

        assertTrue("the read ends", done.await(60, TimeUnit.SECONDS));
        assertArrayEquals(dg14, sentDg14.get());
        assertEquals("the verification asks for the challenge", 0, asked.getCount());
    }
}
