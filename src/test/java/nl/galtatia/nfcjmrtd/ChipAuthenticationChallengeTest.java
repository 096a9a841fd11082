package nl.galtatia.nfcjmrtd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import app.camera.session.MultiPurposeHolder;
import nl.galtatia.iddoc.connector.api.ChipAuthenticationChallenge;
import nl.galtatia.iddoc.connector.data.ChipAuthenticationChallengeProvider;

import org.jmrtd.BACKey;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testutil.ChipDocument;

/** The EAC-CA challenge holder ReadIdReader builds for a session that supplies challenges, in a read of the stand-in chip. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChipDocument.ChipIsoDep.class)
public class ChipAuthenticationChallengeTest {

    @Test
    public void readHandsTheChipsDg14ToTheSessionsChallengeProvider() throws Exception {
        ChipDocument document = new ChipDocument().withChipAuthentication();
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
        NfcReader reader = cancelled -> { };
        document.read(document.chip(0), new BACKey("XA1234567", "650310", "300101"), document.csca,
                new MultiPurposeHolder(25, server, reader));

        assertArrayEquals(document.dataGroups.get(14), sentDg14.get());
        assertEquals("the verification asks for the challenge", 0, asked.getCount());
    }
}
