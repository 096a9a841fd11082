/*
 * Reads the COM and SOD files of a document during a reading session, preferring bytes cached in
 * the session's raw data and falling back to reading the chip, then derives the data group numbers
 * each file lists. visit() stores both parsed files on the session, refills the session's shared
 * comDataGroups and sodDataGroups lists, and logs a message when the two lists differ. A missing
 * or unparsable SOD sets hash tables, passive authentication and data group hashes to (2, 11) in
 * the verification status and moves the session to FAILED_FATAL. A COM failure only goes through
 * handleError and is logged.
 */
package app.verification;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.scuba.smartcards.CardServiceException;
import org.jmrtd.AbstractMRTDCardService;
import nl.galtatia.mrtd.ExceptionLogger;
import nl.galtatia.mrtd.VerificationStatusBuilder;
import nl.galtatia.mrtd.readermodel.DocumentType;

import org.jmrtd.lds.SODFile;

public final class ComSodReadStep implements EventVisitor {
    public final DocumentType documentType;

    public ComSodReadStep(DocumentType documentType) {
        this.documentType = documentType;
    }

    @Override
    public final void visit(ReadingSession session) {
        // Holds the FAILED_FATAL constant for the comparisons below; it is not the session's
        // current state.
        ReadingState readState = ReadingState.FAILED_FATAL;
        ReadingLog readingLog = session.events;
        ExceptionLogger exceptionLogger = session.exceptionLogger;
        ArrayList<Integer> comDgnrs = session.comDataGroups;
        ArrayList<Integer> sodDgnrs = session.sodDataGroups;

        readingLog.logEntry(FeatureEvent.READ_COM_SOD_START);
        // Cleared first so a failed read leaves null rather than a file from an earlier visit.
        session.comFile = null;
        try {
            session.comFile = readComFile(session);
            // A parse that yields no interpreted object is turned into an exception, so it takes
            // the same error path as a failed read.
            if (session.comFile.tag == null) {
                throw new NullPointerException("Interpreted object was null");
            }
        } catch (Exception e) {
            // With false, handleError applies only the state transition and the connection-lost
            // check, not the status-word scan.
            session.handleError(e, false);
            readingLog.logException(ErrorCode.READ_COM_FAILED, e);
            exceptionLogger.log(Level.WARNING, e);
        }

        session.sodFile = null;
        try {
            session.sodFile = readSodFile(session);
            if (session.sodFile.tag == null) {
                throw new NullPointerException("Interpreted security object was null");
            }
        } catch (Exception e2) {
            session.handleError(e2, false);
            // If handleError already made the state FAILED_FATAL (connection lost), attempts stays
            // 3 and the SOD failure is not logged a second time.
            if (session.readState != readState) {
                readState.attempts = 6;
                session.readState = readState;
                readingLog.logException(ErrorCode.READ_SOD_FAILED, e2);
                exceptionLogger.log(Level.WARNING, e2);
            }
        }

        // The list belongs to the session, so it is cleared in place rather than replaced; a
        // failed SOD leaves it empty.
        sodDgnrs.clear();
        ByteArrayWithTag sodFile = session.sodFile;
        if (sodFile == null || sodFile.tag == null) {
            VerificationStatusBuilder verificationStatusBuilder = session.verificationStatus;
            verificationStatusBuilder.setHashTables(2, 11, null);
            verificationStatusBuilder.setPassiveAuthentication(2, 11);
            verificationStatusBuilder.setDataGroupHashes(2, 11, null);
            if (session.readState != readState) {
                readState.attempts = 6;
                session.readState = readState;
            }
        } else {
            SODFile sod = (SODFile) sodFile.tag;
            java.util.logging.Logger logger = PassportFiles.logger;
            ArrayList<Integer> tempDgnrs = new ArrayList<>();
            // The numbers are the keys of the SOD hash map, sorted ascending, so {14, 1, 2}
            // becomes [1, 2, 14].
            tempDgnrs.addAll(sod.getDataGroupHashes().keySet());
            Collections.sort(tempDgnrs);
            sodDgnrs.addAll(tempDgnrs);
        }

        comDgnrs.clear();
        ByteArrayWithTag comFile = session.comFile;
        if (comFile != null && comFile.tag != null) {
            Object comTag = comFile.tag;
            DocumentType docType = documentType;
            // No sort is applied to the COM numbers, so the equals check below also depends on
            // their order.
            comDgnrs.addAll(PassportFiles.getDataGroupNumbers(docType, comTag));
        }

        // When both files fail, both lists are empty and equal, so no mismatch is logged; a
        // mismatch logs, for example, "COM: [1, 2], SOD: [1, 2, 14]".
        if (!sodDgnrs.equals(comDgnrs)) {
            ReadingLog readingLog2 = readingLog;
            ErrorCode errorCode = ErrorCode.READ_COM_SOD_DG_NUMBERS_NOT_EQUAL;
            String sb = "COM: " +
                    comDgnrs.toString() +
                    ", SOD: " +
                    sodDgnrs.toString();
            readingLog2.logMessage(errorCode, sb);
        }

        // The end entry records whatever state the session reached, FAILED_FATAL included.
        readingLog.logCommand(CommandKind.READ_COM_SOD_END, session.readState);
    }

    /**
     * Returns the parsed COM. The result may still carry a null tag, which visit treats as a
     * failure.
     */
    public final ByteArrayWithTag readComFile(ReadingSession session) throws CardServiceException, IOException {
        SessionState sessionState = session.rawData;
        ReadingLog readingLog = session.events;
        byte[] responseData = sessionState.response;
        // Cached bytes are used when they can be interpreted, otherwise the file is read from the chip
        if (responseData != null) {
            ByteArrayWithTag fileWithTag = PassportFiles.readComFile(documentType, responseData, readingLog);
            if (fileWithTag.tag != null) {
                return fileWithTag;
            }
        }

        AbstractMRTDCardService channel = session.channel;
        Logger logger = PassportFiles.logger;
        byte[] bArr;
        // Ordinals 0 and 1 select different file identifiers; any other type throws, and visit
        // catches that like a read failure.
        switch (DocumentType.values()[documentType.ordinal()].ordinal()) {
            case 0:
                bArr = PassportFiles.readFile(channel, (short) 286);
                break;
            case 1:
                bArr = PassportFiles.readFile(channel, (short) 30);
                break;
            default:
                throw new IllegalArgumentException("Unsupported document type " + documentType);
        }

        // Stores the fresh bytes in the cache so a later call can parse them without reading the
        // chip.
        sessionState.response = bArr;
        return PassportFiles.readComFile(documentType, sessionState.response, readingLog);
    }

    /**
     * Same flow as readComFile, but the cache slot is resumeBytes and the file identifiers differ.
     */
    public final ByteArrayWithTag readSodFile(ReadingSession session) throws CardServiceException, IOException {
        SessionState sessionState = session.rawData;
        ReadingLog readingLog = session.events;
        byte[] responseData = sessionState.resumeBytes;
        if (responseData != null) {
            ByteArrayWithTag fileWithTag = PassportFiles.readSodFile(documentType, responseData, readingLog);
            if (fileWithTag.tag != null) {
                return fileWithTag;
            }
        }

        AbstractMRTDCardService channel = session.channel;
        Logger logger = PassportFiles.logger;
        byte[] bArr;
        switch (DocumentType.values()[documentType.ordinal()].ordinal()) {
            case 0:
                bArr = PassportFiles.readFile(channel, (short) 285);
                break;
            case 1:
                bArr = PassportFiles.readFile(channel, (short) 29);
                break;
            default:
                throw new IllegalArgumentException("Unsupported document type " + documentType);
        }

        // Stores the fresh bytes in resumeBytes so a later call can reuse them.
        sessionState.resumeBytes = bArr;
        return PassportFiles.readSodFile(documentType, sessionState.resumeBytes, readingLog);
    }
}
