/*
 * Stores one string, typeOfPublicKey, for a logged event next to the timestamps read by toString.
 * The setter and the chained with method both write that field. hashCode and equals depend on that
 * string plus whatever super.hashCode and super.equals cover.
 */
package nl.galtatia.logging.dataimpl.datagroups;

import nl.galtatia.logging.data.datagroups.DG15;
import nl.galtatia.logging.dataimpl.AbstractWithDuration;
import nl.galtatia.logging.dataimpl.StringBuilderWrapper;

public final class DG15Impl extends AbstractWithDuration<DG15> implements DG15 {

	public DG15Impl() {
		super(DG15.class);
	}

	/**
	 * Null is allowed and is handled explicitly in hashCode and equals.
	 */
	private String typeOfPublicKey;
	public java.lang.String getTypeOfPublicKey() {
		return this.typeOfPublicKey;
	}
	public void setTypeOfPublicKey(java.lang.String value) {
		// mutable
		this.typeOfPublicKey = value;
	}
	public DG15 withTypeOfPublicKey(java.lang.String value) {
		setTypeOfPublicKey(value);
		return this;
	}

	/**
	 * The result is 31 times the superclass hash plus the string's hash, or 0 for null. For
	 * example, a superclass hash of 7 and a null key give 31 * 7 + 0 = 217.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((this.typeOfPublicKey == null) ? 0 : this.typeOfPublicKey.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (!(obj instanceof DG15Impl))
			return false;
		DG15Impl other = (DG15Impl) obj;
		// Null equals only null. An empty string also hashes to 0 like null, yet equals still
		// reports them as different.
		if (this.typeOfPublicKey == null) {
			if (other.typeOfPublicKey != null)
				return false;
		} else if (!this.typeOfPublicKey.equals(other.typeOfPublicKey))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return new StringBuilderWrapper()
				.append("DG15Impl [")
				.append("timestamp", this.getTimestamp())
				.append("endTimestamp", this.getEndTimestamp())
				.appendLast("typeOfPublicKey", this.typeOfPublicKey).toString();
	}

}
