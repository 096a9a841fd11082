/*
 * Wraps an MRZ string as a JMRTD access key with the algorithm name "BAP". Equality and hash code
 * depend on the MRZ alone.
 */
package bac;

import java.io.UnsupportedEncodingException;
import java.util.Objects;

import org.jmrtd.AccessKeySpec;

/** Basic Access Protection key specification, for use with JMRTD */
public final class BapKeySpec implements AccessKeySpec {
	/** The MRZ string */
	public final String mrz;

	public BapKeySpec(String mrz) {
		this.mrz = mrz;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		BapKeySpec bapKeySpec = (BapKeySpec)o;
		return Objects.equals(mrz, bapKeySpec.mrz);
	}

	@Override
	public final String getAlgorithm() {
		return "BAP";
	}

	@Override
	public final byte[] getKey() {
		try {
			// Strips the first and last character, as doBAC does, and returns the UTF-8 bytes. A
			// null MRZ gives null.
			return mrz == null ? null : mrz.substring(1, mrz.length() - 1).getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("Unsupported characters in MRZ string", e);
		}
	}

	@Override
	public final int hashCode() {
		return Objects.hash(mrz);
	}
}
