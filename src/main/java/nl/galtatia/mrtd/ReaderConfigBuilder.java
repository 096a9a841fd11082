/*
 * Fluent builder for ReaderConfig that starts from either the defaults or a copy of an existing
 * config. Each with-method changes one option on that copy through the package-private setters and
 * returns the builder for chaining, and build hands the config out. Because the copy is made in
 * the constructor, the config passed in is not changed by the setters.
 */
package nl.galtatia.mrtd;

import java.security.spec.KeySpec;
import java.util.List;

import nl.galtatia.mrtd.model.DocumentType;

public class ReaderConfigBuilder {
  
  private ReaderConfig readerConfig;
  
  public ReaderConfigBuilder() {
    this(new ReaderConfig());
  }
  
  public ReaderConfigBuilder(ReaderConfig readerConfig) {
    this.readerConfig = new ReaderConfig(readerConfig);
  }
  
  /**
   * Returns the same instance every time, so with-calls made after build also change a config
   * already returned.
   */
  public ReaderConfig build() {
    return readerConfig;
  }
  
  public ReaderConfigBuilder withDocumentType(DocumentType documentType) {
    readerConfig.setDocumentType(documentType);
    return this;
  }
  
  public ReaderConfigBuilder withBACByDefaultEnabled(
      boolean isBACByDefaultEnabled) {
    readerConfig.setBACByDefaultEnabled(isBACByDefaultEnabled);    
    return this;
  }
  
  @Deprecated
  public ReaderConfigBuilder withAccessKey(KeySpec accessKey) {
    // The key is transient in ReaderConfig, so it is not kept if the built config is serialized.
    readerConfig.setAccessKey(accessKey);
    return this;
  }
  
  public ReaderConfigBuilder withPACEEnabled(boolean isPACEEnabled) {
    readerConfig.setPACEEnabled(isPACEEnabled);
    return this;
  }
  
  public ReaderConfigBuilder withEACTAEnabled(boolean isEACTAEnabled) {
    readerConfig.setEACTAEnabled(isEACTAEnabled);
    return this;
  }
  
  public ReaderConfigBuilder withEACCAEnabled(boolean isEACCAEnabled) {
    readerConfig.setEACCAEnabled(isEACCAEnabled);
    return this;
  }
  
  public ReaderConfigBuilder withAllowedFileList(List<Short> allowedFileList) {
    // The list is stored as given, not copied, unlike in the ReaderConfig constructor.
    readerConfig.setAllowedFileList(allowedFileList);
    return this;
  }
  
  public ReaderConfigBuilder withDSCSVerificationEnabled(
      boolean isDSCSVerificationEnabled) {
    readerConfig.setDSCSVerificationEnabled(isDSCSVerificationEnabled);
    return this;
  }
  
  public ReaderConfigBuilder withAAProtocolEnabled(
      boolean isAAProtocolEnabled) {
    readerConfig.setAAProtocolEnabled(isAAProtocolEnabled);
    return this;
  }

  public ReaderConfigBuilder withAAVerificationEnabled(
      boolean isAAVerificationEnabled) {
    readerConfig.setAAVerificationEnabled(isAAVerificationEnabled);
    return this;
  }

  /**
   * Sets the option that ReaderConfig reports through isCABackupForAA.
   */
  public ReaderConfigBuilder withEACCABackupForAA(
      boolean isCABackupForAA) {
    readerConfig.setCABackupForAA(isCABackupForAA);
    return this;
  }
  
  public ReaderConfigBuilder withAAChallenge(
      byte[] aaChallenge) {
    readerConfig.setAAChallenge(aaChallenge);
    return this;
  }
}
