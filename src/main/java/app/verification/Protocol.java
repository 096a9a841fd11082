/*
 * Callbacks that a read makes as it moves through access control, each data group, the LDS as a
 * whole and verification, and finally the document as a whole. There are start and finish methods
 * for access control, the document and each data group; ReadingStats is handed over with every
 * finish.
 */
package app.verification;

import java.security.spec.KeySpec;
import java.util.HashMap;

import nl.galtatia.mrtd.readermodel.DocumentType;
import nl.galtatia.mrtd.readermodel.VerificationStatus;

/**
 * The reading task that the steps of a read report to (nl.galtatia.nfcjmrtd.ConcurrentReadingTask).
 */
public interface Protocol {
    void notifyAccessControlStart(int type, KeySpec keySpec);

    /**
     * type and keySpec identify the access control just as in notifyAccessControlStart, with the
     * resulting status added.
     */
    void notifyAccessControlFinished(int type, KeySpec keySpec, status.ReadStatus state, ReadingStats stats);

    void notifyDocumentStart(DocumentType type);

    void notifyDataGroupStart(int dataGroupNumber);

    void notifyDataGroupFinished(int dataGroupNumber, Object dataGroup, byte[] rawData, ReadingStats stats);

    void notifyLdsFinished(HashMap<Integer, ByteArrayWithTag> dataGroups, ReadingStats stats);

    void notifyVerificationFinished(VerificationStatus status, ReadingStats stats);

    /**
     * This final call takes the whole data group map, the read status, the verification status,
     * the stats and the session state together.
     */
    void notifyDocumentFinished(DocumentType type, HashMap<Integer, ByteArrayWithTag> dataGroups, status.ReadStatus result,
                                VerificationStatus verificationStatus, ReadingStats stats, SessionState readResult);
}
