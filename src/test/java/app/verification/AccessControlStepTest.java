/*
 * Runs AccessControlStep and ComSodReadStep on a ReadingSession over a DocumentChip that holds
 * only EF.COM, then checks the PACE and BAC flag values, the rounds reported to the Protocol
 * listener and the session's read state. Each test builds a fresh session, and the Rounds listener
 * is a field that JUnit creates anew for each test method, so no events carry over.
 */
package app.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.security.spec.KeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import nl.galtatia.mrtd.readermodel.DocumentType;
import nl.galtatia.mrtd.readermodel.VerificationStatus;

import org.jmrtd.BACKey;
import org.jmrtd.PACEKeySpec;
import org.jmrtd.PassportService;
import org.jmrtd.lds.icao.COMFile;
import org.junit.Test;

import standin.nfc.DocumentChip;
import standin.nfc.DocumentChipCardService;

/** Access control (AccessControlStep mode 0) and EF.COM/EF.SOD (ComSodReadStep) against the stand-in chip, which offers BAC only. */
public class AccessControlStepTest {

    /** The access-control rounds the steps report to the reading task: type and BAC verdict at the end. */
    private static final class Rounds implements Protocol {
        /**
         * Each notification appends one line, so a test can assert the exact sequence of rounds.
         */
        final List<String> events = new ArrayList<>();

        /**
         * Logged as start plus the access-control type; the tests below see 2 for a BAC key and 1
         * for a CAN key.
         */
        public void notifyAccessControlStart(int type, KeySpec keySpec) { events.add("start " + type); }
        /**
         * Records the round's type and the BAC verdict from the ReadStatus, which the tests
         * compare with the flag value bacState.
         */
        public void notifyAccessControlFinished(int type, KeySpec keySpec, status.ReadStatus state, ReadingStats stats) {
            events.add("finished " + type + " bac " + state.bacVerdict);
        }
        /**
         * The remaining callbacks are not under test and record nothing.
         */
        public void notifyDocumentStart(DocumentType type) { }
        public void notifyDataGroupStart(int dataGroupNumber) { }
        public void notifyDataGroupFinished(int dataGroupNumber, Object dataGroup, byte[] rawData, ReadingStats stats) { }
        public void notifyLdsFinished(HashMap<Integer, ByteArrayWithTag> dataGroups, ReadingStats stats) { }
        public void notifyVerificationFinished(VerificationStatus status, ReadingStats stats) { }
        public void notifyDocumentFinished(DocumentType type, HashMap<Integer, ByteArrayWithTag> dataGroups, status.ReadStatus result,
                                           VerificationStatus verificationStatus, ReadingStats stats, SessionState readResult) { }
    }

    private final Rounds rounds = new Rounds();

    /** The options the reading task builds by default: BAC on, PACE not preferred, PACE after BAC, BAC assumed. */
    private static ReadingOptions options() {
        return new ReadingOptions(DocumentType.ICAO_MRTD, null, true, true, false, true, true, false, true, 2, 1, 1, 5, null, 256, 223, 1373, true);
    }

    private ReadingSession session() throws Exception {
        // EF.COM lists the tags 0x61 and 0x75, which ComSodReadStep turns into data groups 1 and
        // 2. EF_COM is the only file put on the chip, so there is neither an EF.SOD nor an
        // EF.CardAccess.
        Map<Short, byte[]> files = new HashMap<>();
        files.put(PassportService.EF_COM, new COMFile("1.7", "4.0.0", new int[] {0x61, 0x75}).getEncoded());
        // A BACKey built from these three values opens the chip; the denial test changes only the
        // last one.
        DocumentChipCardService card = new DocumentChipCardService(new DocumentChip("XA0012345", "900101", "300101", files));
        // The empty Stack, the logging lambda that does nothing and a new SessionState give each
        // test a session with no earlier state.
        return new ReadingSession(new Stack<>(), new PassportService(card, 256, 223, false, true), rounds, new ReadingLog(),
                (level, t) -> { }, new SessionState());
    }

    @Test
    public void bacWithTheMrzKeyOpensTheChipAndAMissingSodEndsTheRead() throws Exception {
        ReadingSession session = session();
        // Access control with the key built from the chip's own document number and dates.
        new AccessControlStep(options(), new BACKey("XA0012345", "900101", "300101"), null).visit(session);

        assertEquals("PACE not offered (no EF.CardAccess)", 2, session.flags.paceState);
        assertEquals("BAC succeeded", 5, session.flags.bacState);
        // Exactly one round is reported: PACE, not being offered, adds no round of its own.
        assertEquals(Arrays.asList("start 2", "finished 2 bac 5"), rounds.events);
        assertEquals(ReadingState.READING, session.readState);

        // Runs on the same session after access control. EF.COM is still parsed into
        // comDataGroups, even though the step then fails because the chip has no EF.SOD.
        new ComSodReadStep(DocumentType.ICAO_MRTD).visit(session);
        assertEquals(Arrays.asList(1, 2), session.comDataGroups);
        assertEquals("no EF.SOD on this chip: the read is fatal", ReadingState.FAILED_FATAL, session.readState);
        assertEquals("no SOD: data group hashes not checked", 2, session.verificationStatus.status.dataGroupStatus);
    }

    @Test
    public void wrongMrzKeyIsDeniedAndEndsTheRead() throws Exception {
        ReadingSession session = session();
        // Only the expiry date differs from the chip's, so the derived key does not match.
        new AccessControlStep(options(), new BACKey("XA0012345", "900101", "310101"), null).visit(session);

        // 4 marks the failed BAC against 5 for success; no second round is reported and the read
        // is fatal.
        assertEquals("BAC failed", 4, session.flags.bacState);
        assertEquals(Arrays.asList("start 2", "finished 2 bac 4"), rounds.events);
        assertEquals(ReadingState.FAILED_FATAL, session.readState);
    }

    @Test
    public void canKeyIsNeverTriedWithBacOnAChipWithoutPace() throws Exception {
        ReadingSession session = session();
        // A CAN key is a PACE secret, and this chip offers no PACE.
        new AccessControlStep(options(), PACEKeySpec.createCANKey("123456"), null).visit(session);

        // bacState is 1 here, unlike the failed 4 and the successful 5 above, because no BAC is
        // done with a CAN key.
        assertEquals(1, session.flags.bacState);
        // Only asserts that the read has stopped, whatever end state the step chose.
        assertTrue(session.readState.terminal);
        assertEquals("only the empty round is reported", Arrays.asList("start 1", "finished 1 bac 1"), rounds.events);
    }

    @Test
    public void dataGroupsToReadFollowTheSodAndTheAllowedFilesButSkipTheEacProtectedOnes() throws Exception {
        ReadingSession session = session();
        // The SOD is taken to list data groups 1, 2, 3, 4 and 15; no EF.SOD is read in this test.
        session.sodDataGroups.addAll(Arrays.asList(1, 2, 3, 4, 15));
        ReadingOptions options = options();
        // File ids 0x0101 to 0x0103 are EF.DG1 to EF.DG3, so only the first three SOD groups are
        // allowed and 4 and 15 drop out.
        options.dataGroups = new ArrayList<>(Arrays.asList((short) 0x0101, (short) 0x0102, (short) 0x0103));
        // This overload takes a document type and no key; the asserts check only the planned
        // lists.
        new AccessControlStep(DocumentType.ICAO_MRTD, options, null).visit(session);

        // pendingEntries keeps DG3, but pendingResponses drops it.
        assertEquals(Arrays.asList(1, 2, 3), session.pendingEntries);
        assertEquals("DG3 needs terminal authentication: not read", Arrays.asList(1, 2), session.pendingResponses);
        assertTrue("no DG14, no security infos", session.dataGroupFiles.isEmpty());
    }
}
