package nl.galtatia.nfcjmrtd;

import static org.junit.Assert.assertEquals;

import app.verification.ReadingState;

import nl.galtatia.mrtd.model.AccessControlStatus;
import nl.galtatia.mrtd.model.ReadIDSession;

import org.jmrtd.PACEKeySpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testutil.ChipDocument;

/** A chip that offers PACE, read by the reading task with a card access number (as a CAN flow hands it over). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChipDocument.ChipIsoDep.class)
public class PaceReadingTest {

    @Test
    public void cardAccessNumberReadsTheDocumentOverPace() throws Exception {
        ChipDocument document = new ChipDocument();
        // chip(0) alters no data group, because data groups are keyed from 1, so the EF.SOD hashes
        // match; withPace and createCANKey get the same six digits here.
        ReadIDSession session = document.read(document.chip(0).withPace("123456"), PACEKeySpec.createCANKey("123456"), document.csca);
        assertEquals(AccessControlStatus.Verdict.PRESENT_SUCCEEDED, document.accessControl.getPACE());
        assertEquals("XA1234567", session.getDocumentContent().getDocumentNumber());
        assertEquals("DE BRUIJN", session.getDocumentContent().getPrimaryIdentifier());
    }

    @Test
    public void wrongCardAccessNumberFailsAccessControl() throws Exception {
        ChipDocument document = new ChipDocument();
        // This is the same chip, but the CAN key's digits differ from the chip's, so the verdict
        // expected is a failed PACE and a fatal end to the read.
        document.read(document.chip(0).withPace("123456"), PACEKeySpec.createCANKey("654321"), document.csca);
        assertEquals(AccessControlStatus.Verdict.PRESENT_FAILED, document.accessControl.getPACE());
        assertEquals(ReadingState.FAILED_FATAL, document.state);
        assertEquals("access denied", 4, document.state.attempts);
    }
}
