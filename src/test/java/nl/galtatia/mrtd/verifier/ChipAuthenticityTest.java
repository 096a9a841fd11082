package nl.galtatia.mrtd.verifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.security.KeyPairGenerator;
import java.util.EnumSet;

import nl.galtatia.mrtd.model.VerificationStatus;
import nl.galtatia.mrtd.model.VerificationStatus.ReasonCode;
import nl.galtatia.mrtd.model.VerificationStatus.Verdict;

import org.jmrtd.BACKey;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.nfc.DocumentChip;
import testutil.ChipDocument;

/**
 * Active authentication (DG15) and chip authentication (DG14) of a passport read from the stand-in chip: the reading
 * engine runs both with the chip, the verifier (VerifierFactory -> MRTDVerifierImpl) gives each verdict with its reason.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChipDocument.ChipIsoDep.class)
public class ChipAuthenticityTest {
    private static final BACKey KEY = new BACKey("XA1234567", "650310", "300101");

    @Test
    public void chipAnsweringWithTheKeysOfDg15AndDg14PassesBoth() throws Exception {
        ChipDocument document = new ChipDocument().withActiveAuthentication().withChipAuthentication();
        VerificationStatus status = document.read(document.chip(0), KEY, document.csca).getNFCSession().getVerificationStatus();
        assertEquals(Verdict.PRESENT_SUCCEEDED, status.getAA());
        assertEquals(ReasonCode.SIGNATURE_CHECKED, status.getAAReason());
        assertEquals(Verdict.PRESENT_SUCCEEDED, status.getEACCA());
        assertEquals(ReasonCode.SUCCEEDED, status.getEACCAReason());
        assertEquals(Verdict.PRESENT_SUCCEEDED, status.getCS());
    }

    @Test
    public void chipWithOtherKeysThanDg15AndDg14FailsBoth() throws Exception {
        ChipDocument document = new ChipDocument().withActiveAuthentication().withChipAuthentication();
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(1024);
        KeyPairGenerator ec = KeyPairGenerator.getInstance("EC");
        ec.initialize(256);
        DocumentChip chip = document.chip(0).withActiveAuthenticationKey(rsa.generateKeyPair().getPrivate())
                .withChipAuthenticationKey(ec.generateKeyPair().getPrivate());
        VerificationStatus status = document.read(chip, KEY, document.csca).getNFCSession().getVerificationStatus();
        assertEquals(Verdict.PRESENT_FAILED, status.getAA());
        // The other key's signature opened with DG15's key is random bytes: nearly always without the ISO 9796-2 trailer,
        // one time in 256 with it but a wrong hash.
        assertTrue(String.valueOf(status.getAAReason()), EnumSet.of(ReasonCode.UNEXPECTED_EXCEPTION_FAILURE,
                ReasonCode.SIGNATURE_FAILURE).contains(status.getAAReason()));
        assertEquals(Verdict.PRESENT_FAILED, status.getEACCA());
        assertEquals(ReasonCode.SIGNATURE_FAILURE, status.getEACCAReason());
        assertEquals("the document itself stays genuine", Verdict.PRESENT_SUCCEEDED, status.getHT());
    }
}
