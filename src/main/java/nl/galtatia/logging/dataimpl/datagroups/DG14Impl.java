/*
 * Holds one raw byte array for a logged event together with the timestamps that toString reads.
 * The class offers a setter, a chained with method, and hashCode and equals that look at the
 * array's contents rather than its identity.
 */
package nl.galtatia.logging.dataimpl.datagroups;

import java.util.Arrays;

import nl.galtatia.logging.data.datagroups.DG14;
import nl.galtatia.logging.dataimpl.AbstractWithDuration;
import nl.galtatia.logging.dataimpl.StringBuilderWrapper;

public final class DG14Impl extends AbstractWithDuration<DG14> implements DG14 {

	public DG14Impl() {
		super(DG14.class);
	}

	/**
	 * The array reference is stored and returned as is. Writing into it through any holder changes
	 * this object's hash and equality.
	 */
	private byte[] content;
	public byte[] getContent() {
		return this.content;
	}
	public void setContent(byte[] value) {
		// mutable
		this.content = value;
	}
	public DG14 withContent(byte[] value) {
		setContent(value);
		return this;
	}

	/**
	 * Arrays.hashCode hashes element by element, so two separate arrays with the same bytes hash
	 * alike, and a null array adds 0.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + Arrays.hashCode(this.content);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (!(obj instanceof DG14Impl))
			return false;
		DG14Impl other = (DG14Impl) obj;
		// Arrays.equals compares contents. Two null arrays are equal, but a null array and an
		// empty array are not.
		if (!Arrays.equals(this.content, other.content))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return new StringBuilderWrapper()
				.append("DG14Impl [")
				.append("timestamp", this.getTimestamp())
				.append("endTimestamp", this.getEndTimestamp())
				.appendLast("content", this.content).toString();
	}

}
