/*
 * Groups everything one document check produces under a single session id, with an NFCSession
 * created alongside and a map of internal state. Content, chip and consolidated identity data are
 * set after construction and start out null.
 */
package nl.galtatia.mrtd.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.UUID;

/**
 * One document check: what was captured and read, kept together under one session id.
 */
public class ReadIDSession implements Serializable {
    private final String sessionId;
    /**
     * Values must be Serializable so the whole session can be serialized, and the getter hands out
     * this map itself, so callers write into the session's state.
     */
    private final HashMap<String, Serializable> internalState = new HashMap<>();
    private final NFCSession nfcSession = new NFCSession();
    /**
     * Starts as FULL, and no method here changes it.
     */
    private SessionType sessionType = SessionType.FULL;
    private DocumentContent documentContent;
    private Chip chip;
    private ConsolidatedIdentityData consolidatedIdentityData;
    private VIZImages vizImages;

    public ReadIDSession() {
        // A random UUID string gives each new session its own id.
        this(UUID.randomUUID().toString());
    }

    /**
     * The id is stored as given, with no check for null or duplicates.
     */
    public ReadIDSession(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public NFCSession getNFCSession() {
        return this.nfcSession;
    }

    public SessionType getSessionType() {
        return this.sessionType;
    }

    public DocumentContent getDocumentContent() {
        return this.documentContent;
    }

    public void setDocumentContent(DocumentContent documentContent) {
        this.documentContent = documentContent;
    }

    public Chip getChip() {
        return this.chip;
    }

    public void setChip(Chip chip) {
        this.chip = chip;
    }

    public HashMap<String, Serializable> getInternalState$base_core_release() {
        return this.internalState;
    }

    public ConsolidatedIdentityData getConsolidatedIdentityData() {
        return this.consolidatedIdentityData;
    }

    public void setConsolidatedIdentityData(ConsolidatedIdentityData consolidatedIdentityData) {
        this.consolidatedIdentityData = consolidatedIdentityData;
    }

    public VIZImages getVizImages() {
        return this.vizImages;
    }
}
