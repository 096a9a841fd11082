/*
 * Plain data holder for one document's security object. It has one byte-array field for each of
 * dg1hash through dg16hash, plus algorithm names, certificate bytes with an error text, the
 * encrypted digest, issuer bytes, serial number, versions and raw bytes. Every field has a setter
 * and none has a getter, so values go in through setters. When PassportFiles is handled by Gson,
 * these fields are read by reflection under their Java names.
 */
package passport;

public final class SecurityObjectData {
   /**
    * There are sixteen hash fields, dg1hash to dg16hash, declared out of numeric order; Gson
    * matches them by name, so their order does not matter.
    */
   private byte[] dg10hash;
   private byte[] dg11hash;
   private byte[] dg12hash;
   private byte[] dg13hash;
   private byte[] dg14hash;
   private byte[] dg15hash;
   private byte[] dg16hash;
   private byte[] dg1hash;
   private byte[] dg2hash;
   private byte[] dg3hash;
   private byte[] dg4hash;
   private byte[] dg5hash;
   private byte[] dg6hash;
   private byte[] dg7hash;
   private byte[] dg8hash;
   private byte[] dg9hash;
   /**
    * Algorithm names and versions are kept as plain strings, with no check on their content.
    */
   private String digestAlgorithm;
   private String digestEncryptionAlgorithm;
   /**
    * Each byte-array field holds whatever reference its setter got. With default Gson settings,
    * each one is written as a JSON array of numbers.
    */
   private byte[] docSigningCertificate;
   private String docSigningCertificateError;
   private byte[] encryptedDigest;
   private byte[] issuerX500Principal;
   private String ldsVersion;
   private byte[] rawData;
   private String serialNumber;
   private String signerInfoDigestAlgorithm;
   private String unicodeVersion;


   /**
    * Setters only assign. Their order does not matter, and calling one again replaces the earlier
    * value.
    */
   public final void setUnicodeVersion(String unicodeVersion) {
      this.unicodeVersion = unicodeVersion;
   }

   /**
    * The array is stored, not copied, so later writes to the caller's array show through here.
    */
   public final void setDg10hash(byte[] dg10hash) {
      this.dg10hash = dg10hash;
   }

   public final void setDg11hash(byte[] dg11hash) {
      this.dg11hash = dg11hash;
   }

   public final void setDg12hash(byte[] dg12hash) {
      this.dg12hash = dg12hash;
   }

   public final void setDg13hash(byte[] dg13hash) {
      this.dg13hash = dg13hash;
   }

   public final void setDg14hash(byte[] dg14hash) {
      this.dg14hash = dg14hash;
   }

   public final void setDg15hash(byte[] dg15hash) {
      this.dg15hash = dg15hash;
   }

   public final void setDg16hash(byte[] dg16hash) {
      this.dg16hash = dg16hash;
   }

   public final void setDg1hash(byte[] dg1hash) {
      this.dg1hash = dg1hash;
   }

   public final void setDg2hash(byte[] dg2hash) {
      this.dg2hash = dg2hash;
   }

   public final void setDg3hash(byte[] dg3hash) {
      this.dg3hash = dg3hash;
   }

   public final void setDg4hash(byte[] dg4hash) {
      this.dg4hash = dg4hash;
   }

   public final void setDg5hash(byte[] dg5hash) {
      this.dg5hash = dg5hash;
   }

   public final void setDg6hash(byte[] dg6hash) {
      this.dg6hash = dg6hash;
   }

   public final void setDg7hash(byte[] dg7hash) {
      this.dg7hash = dg7hash;
   }

   public final void setDg8hash(byte[] dg8hash) {
      this.dg8hash = dg8hash;
   }

   public final void setDg9hash(byte[] dg9hash) {
      this.dg9hash = dg9hash;
   }

   /**
    * A null argument simply sets the field to null.
    */
   public final void setDigestAlgorithm(String digestAlgorithm) {
      this.digestAlgorithm = digestAlgorithm;
   }

   public final void setDigestEncryptionAlgorithm(String digestEncryptionAlgorithm) {
      this.digestEncryptionAlgorithm = digestEncryptionAlgorithm;
   }

   public final void setDocSigningCertificate(byte[] docSigningCertificate) {
      this.docSigningCertificate = docSigningCertificate;
   }

   public final void setDocSigningCertificateError(String docSigningCertificateError) {
      this.docSigningCertificateError = docSigningCertificateError;
   }

   public final void setEncryptedDigest(byte[] encryptedDigest) {
      this.encryptedDigest = encryptedDigest;
   }

   public final void setIssuerX500Principal(byte[] issuerX500Principal) {
      this.issuerX500Principal = issuerX500Principal;
   }

   public final void setLdsVersion(String ldsVersion) {
      this.ldsVersion = ldsVersion;
   }

   public final void setRawData(byte[] rawData) {
      this.rawData = rawData;
   }

   public final void setSerialNumber(String serialNumber) {
      this.serialNumber = serialNumber;
   }

   public final void setSignerInfoDigestAlgorithm(String signerInfoDigestAlgorithm) {
      this.signerInfoDigestAlgorithm = signerInfoDigestAlgorithm;
   }
}
