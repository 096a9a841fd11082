package nl.galtatia.mrtd.model;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A data group's hash as stored in the SOD beside the hash computed over what was read.
 */
public class HashMatchResult implements Serializable {
	private static final long serialVersionUID = 263961258911936111L;

	private final byte[] storedHash;
	private final byte[] computedHash;

	public HashMatchResult(final byte[] storedHash, final byte[] computedHash) {
		this.storedHash = storedHash == null ? null : Arrays.copyOf(storedHash, storedHash.length);
		this.computedHash = computedHash == null ? null : Arrays.copyOf(computedHash, computedHash.length);
	}

	public byte[] getStoredHash() {
		return storedHash;
	}

	public byte[] getComputedHash() {
		return computedHash;
	}

	/**
	 * A hash that is missing on either side never matches.
	 */
	public boolean isMatch() {
		return storedHash != null && computedHash != null && Arrays.equals(storedHash, computedHash);
	}

	public boolean equals(final Object other) {
		if (this == other) {
			return true;
		}
		if (other == null || other.getClass() != getClass()) {
			return false;
		}
		HashMatchResult that = (HashMatchResult) other;
		return Arrays.equals(storedHash, that.storedHash) && Arrays.equals(computedHash, that.computedHash);
	}

	public int hashCode() {
		return 11 + 3 * Arrays.hashCode(storedHash) + 5 * Arrays.hashCode(computedHash);
	}
}
