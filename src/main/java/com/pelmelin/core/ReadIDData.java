/*
 * Process-wide static state of one SDK flow, reached through INSTANCE or straight through the
 * static members. Results are kept as at most one per concrete class. resetData clears the data of
 * a capture or read, and optionally the settings or the session; clearAllData also drops the flow
 * and the older Configuration objects. The session can be snapshotted with Java serialization and
 * put back later.
 */
package com.pelmelin.core;

import android.content.Context;

import androidx.annotation.Keep;

import com.pelmelin.core.configuration.Configuration;
import com.pelmelin.core.configuration.DocumentInfo;
import com.pelmelin.core.configuration.DocumentType;
import com.pelmelin.core.configuration.InternalDocumentType;
import com.pelmelin.core.configuration.MRZConfiguration;
import com.pelmelin.core.configuration.NFCAccessKey;
import com.pelmelin.core.configuration.NFCConfiguration;
import com.pelmelin.core.configuration.PageType;
import com.pelmelin.core.flows.base.DocumentTypeFlowInterface;
import com.pelmelin.core.flows.base.Flow;
import com.pelmelin.core.flows.base.NFCOnlyFlowInterface;
import com.pelmelin.core.flows.base.VIZFlowInterface;
import com.pelmelin.core.flows.base.VIZOnlyOnePageFlowInterface;
import com.pelmelin.core.results.BaseResult;
import com.pelmelin.core.results.ErrorCode;
import com.pelmelin.core.results.Failure;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import nl.galtatia.mrtd.model.ReadIDSession;

/**
 * The state of the running SDK flow, shared by its screens (through ReadIDDataRepository) and the
 * app (through ReadIDUI): the flow, the session, the chosen document, the results and the failure.
 */
@Keep
public final class ReadIDData {
    /**
     * Holds no state of its own: every field is static, so all callers share one copy, and no
     * access is synchronized.
     */
    public static final ReadIDData INSTANCE = new ReadIDData();

    public static Flow flow;
    public static ReadIDSession readIDSession;
    public static DocumentInfo documentInfo;
    public static Failure failure;
    public static InternalDocumentType internalDocumentType;
    /**
     * Both lists are replaced with new lists on reset rather than cleared, so a list a caller kept
     * keeps its old contents.
     */
    public static List<InternalDocumentType> internalDocumentTypes = new ArrayList<>();
    public static List<InternalDocumentType> selectedInternalDocumentTypes = new ArrayList<>();
    public static PageType lastPageType;
    public static boolean hasBothVizPages;
    public static boolean isQRCodeRequired;
    public static boolean isFallbackRequired;
    public static boolean isManualInputUsed;
    /**
     * Only clearAllData sets this back to zero; resetData leaves it as it is.
     */
    public static int accessControlErrorCount;
    public static float mrzConfidenceScoreThreshold;
    /**
     * Null while the app gave no value; the session's feature flag then decides.
     */
    public static Boolean useVulkan;
    public static Boolean useNfcUXRedesign;
    public static boolean useVideoAnimations;
    public static boolean useNfcHelpCarouselTextualImprovements;
    public static boolean useComposeAnimations;
    public static boolean useNewMRZOCRModel;

    private static NFCAccessKey nfcAccessKey;
    /**
     * Only setResult adds to this list, and it removes any earlier result of the same class first,
     * so each concrete class appears at most once.
     */
    private static final List<Object> results = new ArrayList<>();
    private static boolean shouldPreventRemoveDocumentDialog;
    private static boolean chipRead;
    private static byte[] savedReadIDSessionState;

    /* Older SDK version (ReadID with Configuration objects) */
    private static Configuration configuration;
    private static MRZConfiguration mrzConfiguration;
    private static NFCConfiguration nfcConfiguration;
    private static String taskId;
    private static final Map<ErrorCode, String> errors = new EnumMap<>(ErrorCode.class);

    private ReadIDData() {
    }

    public static ReadIDSession getReadIDSession() {
        return readIDSession;
    }

    public static NFCAccessKey getNFCAccessKey() {
        return nfcAccessKey;
    }

    public static void setNFCAccessKey(NFCAccessKey accessKey) {
        nfcAccessKey = accessKey;
    }

    public static void setDocumentInfo(DocumentInfo info) {
        documentInfo = info;
    }

    public static void setFailure(Failure newFailure) {
        failure = newFailure;
    }

    public static void setInternalDocumentType(InternalDocumentType type) {
        internalDocumentType = type;
    }

    public static void setDocumentType(DocumentType documentType) {
        // Maps the public type to the internal one; a null clears the choice instead of failing.
        internalDocumentType = documentType != null ? InternalDocumentType.Companion.fromDocumentType(documentType) : null;
    }

    /**
     * Hands back the boxed field as it is, so callers must handle null.
     */
    public static Boolean useVulkan() {
        return useVulkan;
    }

    public static Boolean useNfcUXRedesign() {
        return useNfcUXRedesign;
    }

    public static boolean shouldPreventRemoveDocumentDialog() {
        return shouldPreventRemoveDocumentDialog;
    }

    public static void setShouldPreventRemoveDocumentDialog(boolean prevent) {
        shouldPreventRemoveDocumentDialog = prevent;
    }

    public static boolean isChipRead() {
        return chipRead;
    }

    public static void setChipRead(boolean read) {
        chipRead = read;
    }

    /**
     * @return the stored result of this class, or null when the flow gave none
     */
    public static <T> T getResult(Class<T> resultClass) {
        // Returns the first match in insertion order, using isInstance, so asking for a supertype
        // matches a stored subclass result.
        for (Object result : results) {
            if (resultClass.isInstance(result)) {
                return resultClass.cast(result);
            }
        }
        return null;
    }

    /**
     * Stores a result; it replaces an earlier result of the same type.
     */
    public static void setResult(BaseResult result) {
        // Walks backwards so that a removal at i does not shift the indices still to be visited.
        for (int i = results.size() - 1; i >= 0; i--) {
            if (results.get(i) instanceof BaseResult && isSameResultType((BaseResult) results.get(i), result)) {
                results.remove(i);
            }
        }
        results.add(result);
    }

    public static boolean isSameResultType(BaseResult result, BaseResult other) {
        // Compares exact classes, not instanceof: a result of a subclass does not replace its
        // parent's result, and both are kept.
        return result.getClass() == other.getClass();
    }

    /**
     * Everything a capture or read added; resetSettings also forgets the chosen document type,
     * resetPortalData also the session.
     */
    public static void resetData(boolean resetPortalData, boolean resetSettings) {
        results.clear();
        failure = null;
        nfcAccessKey = null;
        documentInfo = null;
        lastPageType = null;
        hasBothVizPages = false;
        isQRCodeRequired = false;
        isFallbackRequired = false;
        isManualInputUsed = false;
        chipRead = false;
        // internalDocumentTypes is not touched here; only resetInternalDocumentTypes rebuilds it.
        if (resetSettings) {
            internalDocumentType = null;
            selectedInternalDocumentTypes = new ArrayList<>();
        }
        // The saved snapshot goes too, so restoreReadIDSessionState does nothing until the next
        // save.
        if (resetPortalData) {
            readIDSession = null;
            savedReadIDSessionState = null;
        }
    }

    public static void resetInternalDocumentTypes() {
        internalDocumentType = null;
        internalDocumentTypes = new ArrayList<>();
        selectedInternalDocumentTypes = new ArrayList<>();
        // Without document selection the screens work with the flow's first document type until
        // the MRZ tells, as MRZActivity does; an NFC-only flow with the type of its access key.
        if (flow instanceof VIZFlowInterface && !((VIZFlowInterface) flow).shouldShowDocumentSelection()) {
            // Allowed document types take precedence over allowed page types. A flow that offers
            // neither gives an empty list, and the type becomes null.
            List<InternalDocumentType> types = flow instanceof DocumentTypeFlowInterface
                    ? InternalDocumentType.Companion.fromDocumentTypes(((DocumentTypeFlowInterface) flow).getAllowedDocumentTypes())
                    : flow instanceof VIZOnlyOnePageFlowInterface
                    ? InternalDocumentType.Companion.fromPageTypes(((VIZOnlyOnePageFlowInterface) flow).getAllowedPageTypes())
                    : new ArrayList<>();
            internalDocumentType = types.isEmpty() ? null : types.get(0);
        } else if (flow instanceof NFCOnlyFlowInterface && ((NFCOnlyFlowInterface) flow).getNFCAccessKey() != null) {
            // An NFC-only flow reads the document its access key is for.
            internalDocumentType = InternalDocumentType.Companion.fromDocumentType(((NFCOnlyFlowInterface) flow).getNFCAccessKey().getDocumentType());
        }
    }

    /**
     * Clears all data, the flow and its session included.
     */
    public static void clearAllData() {
        // Runs before flow is nulled; resetInternalDocumentTypes then sees a null flow, matches
        // neither branch, and leaves the type null.
        resetData(true, true);
        flow = null;
        resetInternalDocumentTypes();
        accessControlErrorCount = 0;
        shouldPreventRemoveDocumentDialog = false;
        configuration = null;
        mrzConfiguration = null;
        nfcConfiguration = null;
        errors.clear();
    }

    /**
     * Keeps a copy of the session as it is now, for restoreReadIDSessionState.
     */
    public static void saveReadIDSessionState() {
        // A null session or one that is not Serializable clears the snapshot instead of keeping an
        // older one.
        savedReadIDSessionState = readIDSession instanceof Serializable ? serialize((Serializable) readIDSession) : null;
    }

    /**
     * Puts the session saved last back in place; with saveBeforeRestore the current session is
     * kept as the saved one instead.
     */
    public static void restoreReadIDSessionState(boolean saveBeforeRestore) {
        if (savedReadIDSessionState == null) {
            return;
        }
        // Takes the old snapshot before saving, because saveReadIDSessionState overwrites the
        // field. With saveBeforeRestore, the current and saved sessions trade places; without it,
        // the snapshot stays, and each restore deserializes a new copy.
        byte[] restore = savedReadIDSessionState;
        if (saveBeforeRestore) {
            saveReadIDSessionState();
        }
        readIDSession = (ReadIDSession) deserialize(restore);
    }

    private static byte[] serialize(Serializable object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            // close flushes what ObjectOutputStream has buffered; without it, toByteArray could
            // miss the end of the stream.
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            // An unchecked exception here propagates out of saveReadIDSessionState and
            // restoreReadIDSessionState.
            throw new IllegalStateException("Unable to save the session state", e);
        }
    }

    private static Object deserialize(byte[] bytes) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // A stream error or a class that cannot be found when the bytes are read back both
            // reach the caller as IllegalStateException.
            throw new IllegalStateException("Unable to restore the session state", e);
        }
    }

    /* Older SDK version */

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static void setConfiguration(Configuration newConfiguration) {
        configuration = newConfiguration;
    }

    public static MRZConfiguration getMRZConfiguration() {
        return mrzConfiguration;
    }

    public static void setMRZConfiguration(MRZConfiguration configuration) {
        mrzConfiguration = configuration;
    }

    public static NFCConfiguration getNFCConfiguration() {
        return nfcConfiguration;
    }

    public static void setNFCConfiguration(NFCConfiguration configuration) {
        nfcConfiguration = configuration;
    }

    public static void setTaskId(String id) {
        taskId = id;
    }

    /**
     * Hands out the live map, not a copy; a caller's changes show up here, and clearAllData
     * empties it for every holder.
     */
    public static Map<ErrorCode, String> getErrors() {
        return errors;
    }

    public static void deleteDebugFile(Context context) {
        // The path is cacheDir/logs/debuglog.txt; a missing file is simply skipped.
        File debugFile = new File(new File(context.getCacheDir(), "logs"), "debuglog.txt");
        if (debugFile.exists()) {
            debugFile.delete();
        }
    }
}
