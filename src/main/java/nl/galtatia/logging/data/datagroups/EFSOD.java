/*
 * Records what was read from the EF.SOD security object: data group hashes as byte arrays, the
 * digest and signature algorithms, the signing certificate with its issuer and serial number, and
 * any error met with that certificate.
 */
package nl.galtatia.logging.data.datagroups;

import nl.galtatia.logging.data.WithDuration;

/**
 * What is logged of EFSOD; EFSODImpl holds it.
 */
public interface EFSOD extends WithDuration<EFSOD> {
    /**
     * Getters and setters exist only for the DG10 to DG16 hashes, the signer-info digest
     * algorithm, the issuer, the serial number and the certificate error.
     */
    byte[] getDg10hash();
    void setDg10hash(byte[] value);
    byte[] getDg11hash();
    void setDg11hash(byte[] value);
    byte[] getDg12hash();
    void setDg12hash(byte[] value);
    byte[] getDg13hash();
    void setDg13hash(byte[] value);
    byte[] getDg14hash();
    void setDg14hash(byte[] value);
    byte[] getDg15hash();
    void setDg15hash(byte[] value);
    byte[] getDg16hash();
    void setDg16hash(byte[] value);
    String getSignerInfoDigestAlgorithm();
    void setSignerInfoDigestAlgorithm(String value);
    byte[] getIssuerX500Principal();
    void setIssuerX500Principal(byte[] value);
    String getSerialNumber();
    void setSerialNumber(String value);
    String getDocSigningCertificateError();
    void setDocSigningCertificateError(String value);
    /**
     * The with-methods cover more than the getters do: content, the DG1 to DG9 hashes, encrypted
     * digest, digest and encryption algorithms, LDS and Unicode versions and the certificate can
     * be given here but not read back through this interface.
     */
    EFSOD withContent(byte[] value);
    EFSOD withDg1hash(byte[] value);
    EFSOD withDg2hash(byte[] value);
    EFSOD withDg3hash(byte[] value);
    EFSOD withDg4hash(byte[] value);
    EFSOD withDg5hash(byte[] value);
    EFSOD withDg6hash(byte[] value);
    EFSOD withDg7hash(byte[] value);
    EFSOD withDg8hash(byte[] value);
    EFSOD withDg9hash(byte[] value);
    EFSOD withDg10hash(byte[] value);
    EFSOD withDg11hash(byte[] value);
    EFSOD withDg12hash(byte[] value);
    EFSOD withDg13hash(byte[] value);
    EFSOD withDg14hash(byte[] value);
    EFSOD withDg15hash(byte[] value);
    EFSOD withDg16hash(byte[] value);
    EFSOD withEncryptedDigest(byte[] value);
    EFSOD withDigestAlgorithm(String value);
    EFSOD withSignerInfoDigestAlgorithm(String value);
    EFSOD withDigestEncryptionAlgorithm(String value);
    EFSOD withLDSVersion(String value);
    EFSOD withUnicodeVersion(String value);
    EFSOD withDocSigningCertificate(byte[] value);
    EFSOD withDocSigningCertificateError(String value);
    EFSOD withIssuerX500Principal(byte[] value);
    EFSOD withSerialNumber(String value);
}
