/*
 * Keeps, in final fields, the public key and the digest and signature algorithm names used to
 * check an active authentication signature, with value equality over all three.
 */
package nl.galtatia.mrtd.model;

import java.io.Serializable;
import java.security.PublicKey;
import java.util.Objects;

/**
 * What active authentication needs: the chip's public key (DG15, or DG13 for a driving licence)
 * and the algorithms to check its signature with.
 */
public class AAConfig implements Serializable {
	private static final long serialVersionUID = -3127408436702127393L;

	private final PublicKey publicKey;
	private final String digestAlgorithm;
	private final String signatureAlgorithm;

	/**
	 * Any argument may be null, since equals and hashCode cope with nulls through Objects.
	 */
	public AAConfig(final PublicKey publicKey, final String digestAlgorithm, final String signatureAlgorithm) {
		this.publicKey = publicKey;
		this.digestAlgorithm = digestAlgorithm;
		this.signatureAlgorithm = signatureAlgorithm;
	}

	public PublicKey getPublicKey() {
		return publicKey;
	}

	public String getDigestAlgorithm() {
		return digestAlgorithm;
	}

	public String getSignatureAlgorithm() {
		return signatureAlgorithm;
	}

	public boolean equals(final Object other) {
		if (this == other) {
			return true;
		}
		// Comparing classes exactly means a subclass instance never equals an AAConfig, which
		// keeps equals symmetric.
		if (other == null || other.getClass() != getClass()) {
			return false;
		}
		AAConfig that = (AAConfig) other;
		return Objects.equals(publicKey, that.publicKey) && Objects.equals(digestAlgorithm, that.digestAlgorithm)
				&& Objects.equals(signatureAlgorithm, that.signatureAlgorithm);
	}

	public int hashCode() {
		// Hashes the same three fields that equals compares, so equal configs give equal hash
		// codes.
		return Objects.hash(publicKey, digestAlgorithm, signatureAlgorithm);
	}

	public String toString() {
		return "AAConfig [publicKey=" + publicKey + ", digestAlgorithm=" + digestAlgorithm + ", signatureAlgorithm=" + signatureAlgorithm + "]";
	}
}
