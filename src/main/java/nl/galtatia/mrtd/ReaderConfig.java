/*
 * Holds the options for reading a travel document: the document type, an optional list of allowed
 * files, and a deprecated access key. It also records whether BAC by default, PACE, EAC TA, EAC
 * CA, DSCS verification, the AA protocol, AA verification and the CA backup for AA are enabled,
 * plus an optional AA challenge. The public constructors set every field at once. The
 * package-private setters let ReaderConfigBuilder change its own copy before handing it out.
 * Getters return the stored values directly, including the list and the challenge array.
 */
package nl.galtatia.mrtd;

import java.io.Serializable;
import java.security.spec.KeySpec;
import java.util.ArrayList;
import java.util.List;

import nl.galtatia.mrtd.model.DocumentType;

/**
 * Configuration for reading a Machine Readable Travel Document (MRTD).
 */
public class ReaderConfig implements Serializable {

  /**
   * Fixed value, so serialized configs stay readable as long as the fields do not change.
   */
  private static final long serialVersionUID = -2004968844255515153L;
  
  private static final DocumentType DEFAULT_DOCUMENT_TYPE = DocumentType.ICAO_MRTD;
  /**
   * Null means no allowed-file list is set; the constructor keeps null instead of creating an
   * empty list.
   */
  private static final List<Short> DEFAULT_ALLOWED_FILE_LIST = null;
  /**
   * With these defaults a new config has BAC by default, DSCS verification, AA protocol and AA
   * verification on, and PACE, EAC TA, EAC CA and the CA backup for AA off.
   */
  private static final boolean DEFAULT_IS_BAC_BY_DEFAULT_ENABLED = true;
  private static final boolean DEFAULT_IS_PACE_ENABLED = false;
  private static final boolean DEFAULT_IS_EAC_TA_ENABLED = false;
  private static final boolean DEFAULT_IS_DSCS_VERIFICATION_ENABLED = true;
  private static final boolean DEFAULT_IS_EAC_CA_ENABLED = false;
  private static final boolean DEFAULT_IS_AA_PROTOCOL_ENABLED = true;
  private static final boolean DEFAULT_IS_AA_VERIFICATION_ENABLED = true;
  private static final boolean DEFAULT_IS_CA_BACKUP_FOR_AA = false;

  private DocumentType documentType;
  private boolean isPACEEnabled;
  private boolean isBACByDefaultEnabled;
  private boolean isEACTAEnabled;
  /**
   * Transient, so it is left out of serialization and is null after deserialization; all other
   * fields are serialized.
   */
  private transient KeySpec accessKey;
  
  private boolean isDSCSVerificationEnabled;
  private boolean isEACCAEnabled;
  
  private boolean isAAProtocolEnabled;
  private boolean isAAVerificationEnabled;
  /**
   * Filled from the isCABackupForAA constructor argument and read back through isCABackupForAA,
   * despite the different field name.
   */
  private boolean isBackupCAVerificationEnabled;
  
  /** List of allowed files to read. */
  private List<Short> allowedFileList;
  
  /**
   * Optional challenge bytes for AA, null in the default config. The array is stored and returned
   * as given.
   */
  private byte[] aaChallenge;

  
  /**
   * Passes null for both the access key and the AA challenge.
   */
  public ReaderConfig() {
    this(DEFAULT_DOCUMENT_TYPE, DEFAULT_ALLOWED_FILE_LIST,
        DEFAULT_IS_BAC_BY_DEFAULT_ENABLED,
        DEFAULT_IS_PACE_ENABLED,
        DEFAULT_IS_EAC_TA_ENABLED,
        null,
        DEFAULT_IS_DSCS_VERIFICATION_ENABLED,
        DEFAULT_IS_EAC_CA_ENABLED,
        DEFAULT_IS_AA_PROTOCOL_ENABLED,
        DEFAULT_IS_AA_VERIFICATION_ENABLED,
        DEFAULT_IS_CA_BACKUP_FOR_AA,
        null);
  }
  
  /**
   * Copy constructor used by ReaderConfigBuilder. It goes through the main constructor, so the
   * allowed-file list gets a fresh copy while the key and challenge array are shared with the
   * source.
   */
  ReaderConfig(ReaderConfig readerConfig) {
    this(readerConfig.documentType,
        readerConfig.allowedFileList,
        readerConfig.isBACByDefaultEnabled,
        readerConfig.isPACEEnabled,
        readerConfig.isEACTAEnabled,
        readerConfig.accessKey,
        readerConfig.isDSCSVerificationEnabled,
        readerConfig.isEACCAEnabled,
        readerConfig.isAAProtocolEnabled,
        readerConfig.isAAVerificationEnabled,
        readerConfig.isBackupCAVerificationEnabled,
        readerConfig.aaChallenge);
  }
  
  public ReaderConfig(DocumentType documentType, List<Short> allowedFileList, 
      boolean isBACByDefaultEnabled, boolean isPACEEnabled,
      boolean isEACTAEnabled, KeySpec accessKey, 
      boolean isDSCSVerificationEnabled, boolean isEACCAEnabled,
      boolean isAAProtocolEnabled, boolean isAAVerificationEnabled,
      boolean isCABackupForAA, byte[] aaChallenge) {
    this.documentType = documentType;
    // Copying means later changes to the caller's list do not alter this config; null stays null.
    this.allowedFileList = allowedFileList == null ? null :
        new ArrayList<Short>(allowedFileList);
    this.isDSCSVerificationEnabled = isDSCSVerificationEnabled;
    this.isBACByDefaultEnabled = isBACByDefaultEnabled;
    this.isPACEEnabled = isPACEEnabled;
    this.isEACTAEnabled = isEACTAEnabled;
    this.accessKey = accessKey;
    this.isEACCAEnabled = isEACCAEnabled;
    this.isAAProtocolEnabled = isAAProtocolEnabled;
    this.isAAVerificationEnabled = isAAVerificationEnabled;
    this.isBackupCAVerificationEnabled = isCABackupForAA;
    this.aaChallenge = aaChallenge;
  }
  
  public DocumentType getDocumentType() {
    return documentType;
  }
  
  public boolean isBACByDefaultEnabled() {
    return isBACByDefaultEnabled;
  }
  
  public boolean isPACEEnabled() {
    return isPACEEnabled;
  }
  
  /**
   * Returns the access key.
   * 
   * @return Input key for access control such as BAC or PACE.
   */
  @Deprecated
  public KeySpec getAccessKey() {
    return accessKey;
  }
  
  public List<Short> getAllowedFileList() {
    return allowedFileList;
  }
  
  public boolean isDSCSVerificationEnabled() {
    return isDSCSVerificationEnabled;
  }
  
  public boolean isEACCAProtocolEnabled() {
    return isEACCAEnabled;
  }
  
  public boolean isEACTAProtocolEnabled() {
    return isEACTAEnabled;
  }
  
  public boolean isAAProtocolEnabled() {
    return isAAProtocolEnabled;
  }
  
  public boolean isAAVerificationEnabled() {
    return isAAVerificationEnabled;
  }

  public boolean isCABackupForAA() {
    return isBackupCAVerificationEnabled;
  }
  
  public byte[] getAAChallenge() {
    return aaChallenge;
  }
  
  /**
   * Setters are package-private, so outside the package a config changes only through
   * ReaderConfigBuilder, which works on its own copy.
   */
  void setDocumentType(DocumentType documentType) {
    this.documentType = documentType;
  }
  
  void setBACByDefaultEnabled(boolean isBACByDefaultEnabled) {
    this.isBACByDefaultEnabled = isBACByDefaultEnabled;
  }
  
  void setPACEEnabled(boolean isPACEEnabled) {
    this.isPACEEnabled = isPACEEnabled;
  }
  
  void setEACTAEnabled(boolean isEACTAEnabled) {
    this.isEACTAEnabled = isEACTAEnabled;
  }
  
  void setEACCAEnabled(boolean isEACCAEnabled) {
    this.isEACCAEnabled = isEACCAEnabled;
  }
  
  @Deprecated
  void setAccessKey(KeySpec accessKey) {
    this.accessKey = accessKey;
  }
  
  /**
   * Unlike the constructor, this stores the given list reference without copying it.
   */
  void setAllowedFileList(List<Short> allowedFileList) {
    this.allowedFileList = allowedFileList;
  }
  
  void setDSCSVerificationEnabled(boolean isDSCSVerificationEnabled) { 
    this.isDSCSVerificationEnabled = isDSCSVerificationEnabled;
  }
  
  void setAAProtocolEnabled(boolean isAAProtocolEnabled) {
    this.isAAProtocolEnabled = isAAProtocolEnabled;
  }
  
  void setAAVerificationEnabled(boolean isAAVerificationEnabled) { 
    this.isAAVerificationEnabled = isAAVerificationEnabled;
  }
  
  void setCABackupForAA(boolean isBackupCAVerificationEnabled) {
    this.isBackupCAVerificationEnabled = isBackupCAVerificationEnabled;
  }
  
  void setAAChallenge(byte[] aaChallenge) {
    this.aaChallenge = aaChallenge;
  }
}
