/*
 * Declares the hooks a document read reports to: tag discovery, start and finish events for access
 * control, the document, the LDS, each data group and verification, plus data group progress.
 * Every hook receives the ReadIDSession first, and every finish hook ends with a ReadingState
 * result.
 */
package nl.galtatia.nfcjmrtd;

import android.nfc.Tag;

import androidx.annotation.Keep;

import app.verification.ReadingState;

import java.security.spec.KeySpec;
import java.util.Map;

import nl.galtatia.mrtd.model.AccessControlStatus;
import nl.galtatia.mrtd.model.DocumentType;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.model.VerificationStatus;

@Keep
public interface MRTDProgressCallback {
    void onAccessControlFinished(ReadIDSession session, KeySpec keySpec, AccessControlStatus accessControlStatus, ReadingState result);

    void onAccessControlStart(ReadIDSession session, KeySpec keySpec);

    void onDGFinished(ReadIDSession session, int dataGroupNumber, byte[] dataGroupBytes, ReadingState result);

    /**
     * Gives bytes read against the total for one group, next to how many groups are done out of
     * the overall count.
     */
    void onDGProgress(ReadIDSession session, int dataGroupNumber, int bytesRead, int totalBytes, int dataGroupsRead, int dataGroupCount);

    void onDGStart(ReadIDSession session, int dataGroupNumber);

    void onDocumentFinished(ReadIDSession session, byte[] data, Map<Integer, byte[]> dataGroups, ReadingState result);

    /**
     * DocumentType and VerificationStatus here come from the model package, not from the
     * readermodel types of the same names.
     */
    void onDocumentStart(ReadIDSession session, DocumentType documentType);

    void onLDSFinished(ReadIDSession session, byte[] data, Map<Integer, byte[]> dataGroups, ReadingState result);

    /**
     * COM and SOD arrive both as raw bytes and as plain Object values, so an implementation must
     * cast the parsed forms itself.
     */
    void onLDSStart(ReadIDSession session, Map<Integer, Integer> dataGroupSizes, int dataGroupCount, byte[] comBytes, Object com, byte[] sodBytes, Object sod, AccessControlStatus accessControlStatus, VerificationStatus verificationStatus);

    void onTagFound(ReadIDSession session, Tag tag);

    void onVerificationFinished(ReadIDSession session, ReadingState result);

    void onVerificationStart(ReadIDSession session);
}
