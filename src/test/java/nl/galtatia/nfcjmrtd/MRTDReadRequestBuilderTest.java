/*
 * Tests what MRTDReadRequestBuilder.build hands to its callback. The helper sets MRZ data, an
 * access-control option and an empty metadata database, builds with a session and key, and
 * captures the request through an AtomicReference. The tests cover how the key type selects PACE
 * or BAC, and how the session keeps the first key so later builds may pass null.
 */
package nl.galtatia.nfcjmrtd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.concurrent.atomic.AtomicReference;

import nl.galtatia.mrtd.model.ReadIDSession;

import org.bouncycastle.asn1.DERSequence;
import org.jmrtd.AccessKeySpec;
import org.jmrtd.BACKey;
import org.jmrtd.PACEKeySpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The read request a builder makes: which access control the chip is read with, and the key it keeps. */
@RunWith(RobolectricTestRunner.class)
public class MRTDReadRequestBuilderTest {

    private static MRTDReadRequest build(MRTDReadRequestBuilder.AccessControlOption option, ReadIDSession session, AccessKeySpec key) throws Exception {
        // An empty, unencrypted metadata database: the request is built without document metadata.
        byte[] database = new DERSequence(new DERSequence()).getEncoded();
        MRTDReadRequestBuilder builder = new MRTDReadRequestBuilder(RuntimeEnvironment.getApplication())
                .withICAOMRZData(null, "NLD", "650310", "300101")
                .withAccessControlOption(option)
                .withMetadataDBFromRawResource$base_nfc_release(new ByteArrayInputStream(database));
        AtomicReference<MRTDReadRequest> request = new AtomicReference<>();
        // The request is read right after build returns, so the helper relies on the callback
        // having run by then.
        builder.build(session, key, request::set);
        return request.get();
    }

    @Test
    public void bacKeyIsReadWithBacAndPaceKeyWithPace() throws Exception {
        BACKey bacKey = new BACKey("XA1234567", "650310", "300101");
        MRTDReadRequest bac = build(MRTDReadRequestBuilder.AccessControlOption.AUTO, new ReadIDSession("s1"), bacKey);
        assertSame(bacKey, bac.getAccessKeySpec());
        // A BAC key under AUTO leaves PACE not preferred, while BAC by default and active
        // authentication are on.
        assertFalse(bac.isPACEPreferredOverBAC());
        assertTrue(bac.isBACByDefaultEnabled());
        assertTrue(bac.isAAEnabled());

        // A CAN key makes PACE preferred even under BAC_ONLY, and the option is still stored as
        // given.
        MRTDReadRequest pace = build(MRTDReadRequestBuilder.AccessControlOption.BAC_ONLY, new ReadIDSession("s2"),
                PACEKeySpec.createCANKey("123456"));
        assertTrue(pace.isPACEPreferredOverBAC());
        assertEquals(MRTDReadRequestBuilder.AccessControlOption.BAC_ONLY, pace.getAccessControlOption());
    }

    @Test
    public void keyIsRequiredOnceAndKeptInTheSession() throws Exception {
        ReadIDSession session = new ReadIDSession("s3");
        // With no key kept in the session yet, a null key throws IllegalArgumentException. After
        // one build with a key, the same session returns that exact key for a null argument.
        assertThrows(IllegalArgumentException.class, () -> build(MRTDReadRequestBuilder.AccessControlOption.AUTO, session, null));
        BACKey key = new BACKey("XA1234567", "650310", "300101");
        build(MRTDReadRequestBuilder.AccessControlOption.AUTO, session, key);
        assertSame(key, build(MRTDReadRequestBuilder.AccessControlOption.AUTO, session, null).getAccessKeySpec());
    }
}
