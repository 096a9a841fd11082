/*
 * Carries the settings for one chip read as nullable boxed values, each with a getter and a
 * setter, where null means the caller left the setting unset. Nothing here validates, combines or
 * defaults values: each setter stores what it is given and each getter returns it.
 */
package nl.galtatia.mrtd.model;

import java.io.Serializable;
import java.util.List;

/**
 * Settings of one chip read. A null value means not set; readers apply their own default then.
 */
public class MRTDConfiguration implements Serializable {

    /**
     * Which access control to try, and in which order.
     */
    public enum AccessControlPriority {
        BAC, PACE, BAC_PACE, PACE_BAC
    }

    /**
     * A fixed serialVersionUID keeps serialized settings readable across builds of this class as
     * long as its fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed types let null mean unset, and unboxing a null getter result into a boolean or int
     * throws NullPointerException, so callers must check for null first.
     */
    private Boolean aaEnabled;
    private AccessControlPriority accessControlPriority;
    /**
     * File identifiers are held as Short values, and setAllowedFIDs stores the caller's list
     * itself, so later changes to that list show here.
     */
    private List<Short> allowedFIDs;
    private Boolean bacByDefaultEnabled;
    /**
     * Only the key store's type name is held, not a key store.
     */
    private String cscaKeyStoreTypeName;
    private Boolean debugModeEnabled;
    private DocumentType documentType;
    private Boolean dscsEnabled;
    private Boolean eaccaEnabled;
    private Boolean extendedLengthAPDUEnabled;
    /**
     * No range is enforced here, so zero or negative sizes are stored as given.
     */
    private Integer extendedLengthMaxBufferBlockSize;
    /**
     * Timing values are likewise stored with no check on sign or range.
     */
    private Integer nfcMinimalIsoDepTimeout;
    private Integer nfcReaderModePresenceCheckDelay;
    private Boolean paceEnabled;

    public Boolean getAaEnabled() { return aaEnabled; }

    public void setAaEnabled(Boolean aaEnabled) { this.aaEnabled = aaEnabled; }

    public AccessControlPriority getAccessControlPriority() { return accessControlPriority; }

    public void setAccessControlPriority(AccessControlPriority accessControlPriority) { this.accessControlPriority = accessControlPriority; }

    public List<Short> getAllowedFIDs() { return allowedFIDs; }

    public void setAllowedFIDs(List<Short> allowedFIDs) { this.allowedFIDs = allowedFIDs; }

    public Boolean getBacByDefaultEnabled() { return bacByDefaultEnabled; }

    public void setBacByDefaultEnabled(Boolean bacByDefaultEnabled) { this.bacByDefaultEnabled = bacByDefaultEnabled; }

    public String getCscaKeyStoreTypeName() { return cscaKeyStoreTypeName; }

    public void setCscaKeyStoreTypeName(String cscaKeyStoreTypeName) { this.cscaKeyStoreTypeName = cscaKeyStoreTypeName; }

    public Boolean getDebugModeEnabled() { return debugModeEnabled; }

    public void setDebugModeEnabled(Boolean debugModeEnabled) { this.debugModeEnabled = debugModeEnabled; }

    public DocumentType getDocumentType() { return documentType; }

    public void setDocumentType(DocumentType documentType) { this.documentType = documentType; }

    public Boolean getDscsEnabled() { return dscsEnabled; }

    public void setDscsEnabled(Boolean dscsEnabled) { this.dscsEnabled = dscsEnabled; }

    public Boolean getEaccaEnabled() { return eaccaEnabled; }

    public void setEaccaEnabled(Boolean eaccaEnabled) { this.eaccaEnabled = eaccaEnabled; }

    public Boolean getExtendedLengthAPDUEnabled() { return extendedLengthAPDUEnabled; }

    public void setExtendedLengthAPDUEnabled(Boolean extendedLengthAPDUEnabled) { this.extendedLengthAPDUEnabled = extendedLengthAPDUEnabled; }

    public Integer getExtendedLengthMaxBufferBlockSize() { return extendedLengthMaxBufferBlockSize; }

    public void setExtendedLengthMaxBufferBlockSize(Integer extendedLengthMaxBufferBlockSize) { this.extendedLengthMaxBufferBlockSize = extendedLengthMaxBufferBlockSize; }

    public Integer getNfcMinimalIsoDepTimeout() { return nfcMinimalIsoDepTimeout; }

    public void setNfcMinimalIsoDepTimeout(Integer nfcMinimalIsoDepTimeout) { this.nfcMinimalIsoDepTimeout = nfcMinimalIsoDepTimeout; }

    public Integer getNfcReaderModePresenceCheckDelay() { return nfcReaderModePresenceCheckDelay; }

    public void setNfcReaderModePresenceCheckDelay(Integer nfcReaderModePresenceCheckDelay) { this.nfcReaderModePresenceCheckDelay = nfcReaderModePresenceCheckDelay; }

    public Boolean getPaceEnabled() { return paceEnabled; }

    /**
     * As with every setter here, a null argument puts the setting back to unset.
     */
    public void setPaceEnabled(Boolean paceEnabled) { this.paceEnabled = paceEnabled; }
}
