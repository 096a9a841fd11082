/*
 * A mutable record that holds the values logged for one signed-data object: its raw content,
 * sixteen per-data-group hash arrays, digest and signature details, version strings and the signer
 * certificate data. Each of the 28 fields has a plain getter and setter, plus a with-method that
 * calls the setter and returns this, so callers can fill an instance in one chained expression.
 * Timing comes from AbstractWithDuration, whose inherited timestamps toString reads and whose
 * equals and hashCode run before this class compares its own fields. No setter validates its
 * input, so any field may be null.
 */
package nl.galtatia.logging.dataimpl.datagroups;

import java.util.Arrays;

import nl.galtatia.logging.data.datagroups.EFSOD;
import nl.galtatia.logging.dataimpl.AbstractWithDuration;
import nl.galtatia.logging.dataimpl.StringBuilderWrapper;

/**
 * Because the class is final, the instanceof test in equals accepts only instances of exactly this
 * class, so equality stays symmetric between two EFSODImpl objects.
 */
public final class EFSODImpl
extends AbstractWithDuration<EFSOD>
implements EFSOD {
	/**
	 * Raw bytes of the whole object. Like every array field here, it is compared and hashed by its
	 * contents, not by reference.
	 */
	private byte[] content;
	/**
	 * dg1hash through dg16hash each hold one digest as an array. They stay null until set, and
	 * nothing checks their length or that they match the digest algorithm.
	 */
	private byte[] dg1hash;
	private byte[] dg2hash;
	private byte[] dg3hash;
	private byte[] dg4hash;
	private byte[] dg5hash;
	private byte[] dg6hash;
	private byte[] dg7hash;
	private byte[] dg8hash;
	private byte[] dg9hash;
	private byte[] dg10hash;
	private byte[] dg11hash;
	private byte[] dg12hash;
	private byte[] dg13hash;
	private byte[] dg14hash;
	private byte[] dg15hash;
	private byte[] dg16hash;
	/**
	 * Signature bytes taken from the signer info, kept next to the algorithm names that describe
	 * them.
	 */
	private byte[] encryptedDigest;
	/**
	 * The algorithm and version strings below are stored as given, with no check on their format
	 * or on which names are allowed.
	 */
	private String digestAlgorithm;
	private String signerInfoDigestAlgorithm;
	private String digestEncryptionAlgorithm;
	private String ldsVersion;
	private String unicodeVersion;
	private byte[] docSigningCertificate;
	private byte[] issuerX500Principal;
	private String serialNumber;
	/**
	 * Message kept when the signing certificate could not be read. It is independent of
	 * docSigningCertificate, so an instance may carry both a certificate and an error.
	 */
	private String docSigningCertificateError;

	public EFSODImpl() {
		// The base class receives the interface class token. Every field declared here starts as
		// null.
		super(EFSOD.class);
	}

	public byte[] getContent() {
		// Getters return the stored array itself, so the caller sees the same array the setter
		// received.
		return content;
	}

	public void setContent(byte[] value) {
		// Null is accepted. A null array later hashes as 0 and equals only another null, never an
		// empty array.
		this.content = value;
	}

	public byte[] getDg1hash() {
		return dg1hash;
	}

	public void setDg1hash(byte[] value) {
		this.dg1hash = value;
	}

	public byte[] getDg2hash() {
		return dg2hash;
	}

	public void setDg2hash(byte[] value) {
		this.dg2hash = value;
	}

	public byte[] getDg3hash() {
		return dg3hash;
	}

	public void setDg3hash(byte[] value) {
		this.dg3hash = value;
	}

	public byte[] getDg4hash() {
		return dg4hash;
	}

	public void setDg4hash(byte[] value) {
		this.dg4hash = value;
	}

	public byte[] getDg5hash() {
		return dg5hash;
	}

	public void setDg5hash(byte[] value) {
		this.dg5hash = value;
	}

	public byte[] getDg6hash() {
		return dg6hash;
	}

	public void setDg6hash(byte[] value) {
		this.dg6hash = value;
	}

	public byte[] getDg7hash() {
		return dg7hash;
	}

	public void setDg7hash(byte[] value) {
		this.dg7hash = value;
	}

	public byte[] getDg8hash() {
		return dg8hash;
	}

	public void setDg8hash(byte[] value) {
		this.dg8hash = value;
	}

	public byte[] getDg9hash() {
		return dg9hash;
	}

	public void setDg9hash(byte[] value) {
		this.dg9hash = value;
	}

	@Override
	public byte[] getDg10hash() {
		return dg10hash;
	}

	@Override
	public void setDg10hash(byte[] value) {
		this.dg10hash = value;
	}

	@Override
	public byte[] getDg11hash() {
		return dg11hash;
	}

	@Override
	public void setDg11hash(byte[] value) {
		this.dg11hash = value;
	}

	@Override
	public byte[] getDg12hash() {
		return dg12hash;
	}

	@Override
	public void setDg12hash(byte[] value) {
		this.dg12hash = value;
	}

	@Override
	public byte[] getDg13hash() {
		return dg13hash;
	}

	@Override
	public void setDg13hash(byte[] value) {
		this.dg13hash = value;
	}

	@Override
	public byte[] getDg14hash() {
		return dg14hash;
	}

	@Override
	public void setDg14hash(byte[] value) {
		this.dg14hash = value;
	}

	@Override
	public byte[] getDg15hash() {
		return dg15hash;
	}

	@Override
	public void setDg15hash(byte[] value) {
		this.dg15hash = value;
	}

	@Override
	public byte[] getDg16hash() {
		return dg16hash;
	}

	@Override
	public void setDg16hash(byte[] value) {
		this.dg16hash = value;
	}

	public byte[] getEncryptedDigest() {
		return encryptedDigest;
	}

	public void setEncryptedDigest(byte[] value) {
		this.encryptedDigest = value;
	}

	public String getDigestAlgorithm() {
		return digestAlgorithm;
	}

	public void setDigestAlgorithm(String value) {
		this.digestAlgorithm = value;
	}

	@Override
	public String getSignerInfoDigestAlgorithm() {
		return signerInfoDigestAlgorithm;
	}

	@Override
	public void setSignerInfoDigestAlgorithm(String value) {
		this.signerInfoDigestAlgorithm = value;
	}

	public String getDigestEncryptionAlgorithm() {
		return digestEncryptionAlgorithm;
	}

	public void setDigestEncryptionAlgorithm(String value) {
		this.digestEncryptionAlgorithm = value;
	}

	public String getLDSVersion() {
		return ldsVersion;
	}

	public void setLDSVersion(String value) {
		this.ldsVersion = value;
	}

	public String getUnicodeVersion() {
		return unicodeVersion;
	}

	public void setUnicodeVersion(String value) {
		this.unicodeVersion = value;
	}

	public byte[] getDocSigningCertificate() {
		return docSigningCertificate;
	}

	public void setDocSigningCertificate(byte[] value) {
		this.docSigningCertificate = value;
	}

	@Override
	public byte[] getIssuerX500Principal() {
		return issuerX500Principal;
	}

	@Override
	public void setIssuerX500Principal(byte[] value) {
		this.issuerX500Principal = value;
	}

	@Override
	public String getSerialNumber() {
		return serialNumber;
	}

	@Override
	public void setSerialNumber(String value) {
		this.serialNumber = value;
	}

	@Override
	public String getDocSigningCertificateError() {
		return docSigningCertificateError;
	}

	@Override
	public void setDocSigningCertificateError(String value) {
		docSigningCertificateError = value;
	}

	@Override
	public EFSOD withContent(byte[] value) {
		// Every with-method goes through its setter rather than the field, so logic later added to
		// a setter also applies to chained calls, as in new
		// EFSODImpl().withDg1hash(a).withDg2hash(b).
		setContent(value);
		return this;
	}

	@Override
	public EFSOD withDg1hash(byte[] value) {
		setDg1hash(value);
		return this;
	}

	@Override
	public EFSOD withDg2hash(byte[] value) {
		setDg2hash(value);
		return this;
	}

	@Override
	public EFSOD withDg3hash(byte[] value) {
		setDg3hash(value);
		return this;
	}

	@Override
	public EFSOD withDg4hash(byte[] value) {
		setDg4hash(value);
		return this;
	}

	@Override
	public EFSOD withDg5hash(byte[] value) {
		setDg5hash(value);
		return this;
	}

	@Override
	public EFSOD withDg6hash(byte[] value) {
		setDg6hash(value);
		return this;
	}

	@Override
	public EFSOD withDg7hash(byte[] value) {
		setDg7hash(value);
		return this;
	}

	@Override
	public EFSOD withDg8hash(byte[] value) {
		setDg8hash(value);
		return this;
	}

	@Override
	public EFSOD withDg9hash(byte[] value) {
		setDg9hash(value);
		return this;
	}

	@Override
	public EFSOD withDg10hash(byte[] value) {
		setDg10hash(value);
		return this;
	}

	@Override
	public EFSOD withDg11hash(byte[] value) {
		setDg11hash(value);
		return this;
	}

	@Override
	public EFSOD withDg12hash(byte[] value) {
		setDg12hash(value);
		return this;
	}

	@Override
	public EFSOD withDg13hash(byte[] value) {
		setDg13hash(value);
		return this;
	}

	@Override
	public EFSOD withDg14hash(byte[] value) {
		setDg14hash(value);
		return this;
	}

	@Override
	public EFSOD withDg15hash(byte[] value) {
		setDg15hash(value);
		return this;
	}

	@Override
	public EFSOD withDg16hash(byte[] value) {
		setDg16hash(value);
		return this;
	}

	@Override
	public EFSOD withEncryptedDigest(byte[] value) {
		setEncryptedDigest(value);
		return this;
	}

	@Override
	public EFSOD withDigestAlgorithm(String value) {
		setDigestAlgorithm(value);
		return this;
	}

	@Override
	public EFSOD withSignerInfoDigestAlgorithm(String value) {
		setSignerInfoDigestAlgorithm(value);
		return this;
	}

	@Override
	public EFSOD withDigestEncryptionAlgorithm(String value) {
		setDigestEncryptionAlgorithm(value);
		return this;
	}

	@Override
	public EFSOD withLDSVersion(String value) {
		setLDSVersion(value);
		return this;
	}

	@Override
	public EFSOD withUnicodeVersion(String value) {
		setUnicodeVersion(value);
		return this;
	}

	@Override
	public EFSOD withDocSigningCertificate(byte[] value) {
		// Chained like the others. The certificate and its error string are set through separate
		// methods, so setting one leaves the other unchanged.
		setDocSigningCertificate(value);
		return this;
	}

	@Override
	public EFSOD withDocSigningCertificateError(String value) {
		setDocSigningCertificateError(value);
		return this;
	}

	@Override
	public EFSOD withIssuerX500Principal(byte[] value) {
		setIssuerX500Principal(value);
		return this;
	}

	@Override
	public EFSOD withSerialNumber(String value) {
		setSerialNumber(value);
		return this;
	}

	@Override
	public String toString() {
		// Each labelled append adds one name and value pair. The list starts with the inherited
		// start and end timestamps and ends with appendLast, so another field should be added
		// before that final call.
		return new StringBuilderWrapper()
				.append("EFSODImpl [")
				.append("timestamp", getTimestamp())
				.append("endTimestamp", getEndTimestamp())
				.append("content", content)
				.append("dg1hash", dg1hash)
				.append("dg2hash", dg2hash)
				.append("dg3hash", dg3hash)
				.append("dg4hash", dg4hash)
				.append("dg5hash", dg5hash)
				.append("dg6hash", dg6hash)
				.append("dg7hash", dg7hash)
				.append("dg8hash", dg8hash)
				.append("dg9hash", dg9hash)
				.append("dg10hash", dg10hash)
				.append("dg11hash", dg11hash)
				.append("dg12hash", dg12hash)
				.append("dg13hash", dg13hash)
				.append("dg14hash", dg14hash)
				.append("dg15hash", dg15hash)
				.append("dg16hash", dg16hash)
				.append("encryptedDigest", encryptedDigest)
				.append("digestAlgorithm", digestAlgorithm)
				.append("signerInfoDigestAlgorithm", signerInfoDigestAlgorithm)
				.append("digestEncryptionAlgorithm", digestEncryptionAlgorithm)
				.append("ldsVersion", ldsVersion)
				.append("unicodeVersion", unicodeVersion)
				.append("docSigningCertificate", docSigningCertificate)
				.append("docSigningCertificateError", docSigningCertificateError)
				.append("issuerX500Principal", issuerX500Principal)
				.append("serialNumber", serialNumber)
				.appendLast("LDSVersion", ldsVersion)
				.toString();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// The hash starts from the base class result, so two objects whose inherited state differs
		// usually hash differently even when all the fields here match.
		int result = super.hashCode();
		// Arrays.hashCode gives 0 for null and 31 * 1 + b for a one-byte array {b}. So content =
		// {1} adds 32, and the running value becomes 31 * h + 32 for a base hash h. Overflow wraps
		// silently, as int arithmetic does.
		result = prime * result + Arrays.hashCode(content);
		// Fields are folded in name order, so dg10hash comes before dg1hash. Reordering these
		// lines changes every hash value, although equal objects would still hash alike.
		result = prime * result + Arrays.hashCode(dg10hash);
		result = prime * result + Arrays.hashCode(dg11hash);
		result = prime * result + Arrays.hashCode(dg12hash);
		result = prime * result + Arrays.hashCode(dg13hash);
		result = prime * result + Arrays.hashCode(dg14hash);
		result = prime * result + Arrays.hashCode(dg15hash);
		result = prime * result + Arrays.hashCode(dg16hash);
		result = prime * result + Arrays.hashCode(dg1hash);
		result = prime * result + Arrays.hashCode(dg2hash);
		result = prime * result + Arrays.hashCode(dg3hash);
		result = prime * result + Arrays.hashCode(dg4hash);
		result = prime * result + Arrays.hashCode(dg5hash);
		result = prime * result + Arrays.hashCode(dg6hash);
		result = prime * result + Arrays.hashCode(dg7hash);
		result = prime * result + Arrays.hashCode(dg8hash);
		result = prime * result + Arrays.hashCode(dg9hash);
		// A null string adds 0, which matches equals treating two nulls as equal.
		result = prime * result + (digestAlgorithm == null ? 0 : digestAlgorithm.hashCode());
		result = prime * result + (digestEncryptionAlgorithm == null ? 0 : digestEncryptionAlgorithm.hashCode());
		result = prime * result + Arrays.hashCode(docSigningCertificate);
		result = prime * result + (docSigningCertificateError == null ? 0 : docSigningCertificateError.hashCode());
		result = prime * result + Arrays.hashCode(encryptedDigest);
		result = prime * result + Arrays.hashCode(issuerX500Principal);
		result = prime * result + (ldsVersion == null ? 0 : ldsVersion.hashCode());
		result = prime * result + (serialNumber == null ? 0 : serialNumber.hashCode());
		result = prime * result + (signerInfoDigestAlgorithm == null ? 0 : signerInfoDigestAlgorithm.hashCode());
		// Every field compared in equals is also hashed here, so equal objects always get equal
		// hash codes. A new field must go into both methods.
		result = prime * result + (unicodeVersion != null ? unicodeVersion.hashCode() : 0);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Same reference: equal without looking at any field.
		if (this == obj) { return true; }
		// The base comparison runs first, so a difference in inherited state ends the check before
		// any array is scanned.
		if (!super.equals(obj)) { return false; }
		// The cast below depends on this check. A null obj is not an instance of any class, so it
		// yields false here unless the base equals has already returned false.
		if (!(obj instanceof EFSODImpl)) { return false; }
		EFSODImpl other = (EFSODImpl)obj;
		// Arrays.equals matches two nulls, or two arrays of the same length with the same bytes.
		// Null against an empty array is unequal.
		if (!Arrays.equals(content, other.content)) { return false; }
		if (!Arrays.equals(dg10hash, other.dg10hash)) { return false; }
		if (!Arrays.equals(dg11hash, other.dg11hash)) { return false; }
		if (!Arrays.equals(dg12hash, other.dg12hash)) { return false; }
		if (!Arrays.equals(dg13hash, other.dg13hash)) { return false; }
		if (!Arrays.equals(dg14hash, other.dg14hash)) { return false; }
		if (!Arrays.equals(dg15hash, other.dg15hash)) { return false; }
		if (!Arrays.equals(dg16hash, other.dg16hash)) { return false; }
		if (!Arrays.equals(dg1hash, other.dg1hash)) { return false; }
		if (!Arrays.equals(dg2hash, other.dg2hash)) { return false; }
		if (!Arrays.equals(dg3hash, other.dg3hash)) { return false; }
		if (!Arrays.equals(dg4hash, other.dg4hash)) { return false; }
		if (!Arrays.equals(dg5hash, other.dg5hash)) { return false; }
		if (!Arrays.equals(dg6hash, other.dg6hash)) { return false; }
		if (!Arrays.equals(dg7hash, other.dg7hash)) { return false; }
		if (!Arrays.equals(dg8hash, other.dg8hash)) { return false; }
		if (!Arrays.equals(dg9hash, other.dg9hash)) { return false; }
		// The null branch is needed because calling equals on a null field would throw. Two null
		// algorithm names count as equal.
		if (digestAlgorithm == null) {
			if (other.digestAlgorithm != null) { return false; }
		} else if (!digestAlgorithm.equals(other.digestAlgorithm)) { return false; }
		if (digestEncryptionAlgorithm == null) {
			if (other.digestEncryptionAlgorithm != null) { return false; }
		} else if (!digestEncryptionAlgorithm.equals(other.digestEncryptionAlgorithm)) { return false; }
		// Certificate bytes are compared by content, so two separately parsed copies of the same
		// certificate are equal.
		if (!Arrays.equals(docSigningCertificate, other.docSigningCertificate)) { return false; }
		if (docSigningCertificateError == null) {
			if (other.docSigningCertificateError != null) { return false; }
		} else if (!docSigningCertificateError.equals(other.docSigningCertificateError)) { return false; }
		if (!Arrays.equals(encryptedDigest, other.encryptedDigest)) { return false; }
		if (!Arrays.equals(issuerX500Principal, other.issuerX500Principal)) { return false; }
		if (ldsVersion == null) {
			if (other.ldsVersion != null) { return false; }
		} else if (!ldsVersion.equals(other.ldsVersion)) { return false; }
		if (serialNumber == null) {
			if (other.serialNumber != null) { return false; }
		} else if (!serialNumber.equals(other.serialNumber)) { return false; }
		if (signerInfoDigestAlgorithm == null) {
			if (other.signerInfoDigestAlgorithm != null) { return false; }
		} else if (!signerInfoDigestAlgorithm.equals(other.signerInfoDigestAlgorithm)) { return false; }
		// The last field compared. Reaching the final return means all 28 fields declared here and
		// the inherited state have matched.
		if (unicodeVersion == null) {
			if (other.unicodeVersion != null) { return false; }
		} else if (!unicodeVersion.equals(other.unicodeVersion)) { return false; }
		return true;
	}
}
