/*
 * Reads a document built by ChipDocument through the shadowed IsoDep with the reading task, then
 * checks access control, document content and hash verification. A key with a different document
 * number makes BAC fail and leaves the reading state at FAILED_FATAL.
 */
package nl.galtatia.nfcjmrtd;

import static org.junit.Assert.assertEquals;

import app.verification.ReadingState;

import nl.galtatia.mrtd.model.AccessControlStatus;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.model.VerificationStatus;

import org.jmrtd.BACKey;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testutil.ChipDocument;

/** A document the run builds, read from the stand-in chip through the tag's IsoDep by the reading task, and verified. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChipDocument.ChipIsoDep.class)
public class ConcurrentReadingTaskTest {

    @Test
    public void readsDocumentNumberAndVerifiesTheHashes() throws Exception {
        ChipDocument document = new ChipDocument();
        // The key uses the number, birth date and expiry the document was built with; csca is the
        // trust anchor for verification.
        ReadIDSession session = document.read(document.chip(0), new BACKey("XA1234567", "650310", "300101"), document.csca);
        assertEquals(AccessControlStatus.Verdict.PRESENT_SUCCEEDED, document.accessControl.getBAC());
        assertEquals("XA1234567", session.getDocumentContent().getDocumentNumber());
        assertEquals(VerificationStatus.Verdict.PRESENT_SUCCEEDED, session.getNFCSession().getVerificationStatus().getHT());
    }

    @Test
    public void wrongAccessKeyFailsAccessControl() throws Exception {
        ChipDocument document = new ChipDocument();
        // Only the document number differs from the right key, which is enough to fail BAC.
        document.read(document.chip(0), new BACKey("XA7654321", "650310", "300101"), document.csca);
        assertEquals(AccessControlStatus.Verdict.PRESENT_FAILED, document.accessControl.getBAC());
        assertEquals(ReadingState.FAILED_FATAL, document.state);
    }
}
