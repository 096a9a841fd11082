package nl.galtatia.logging.dataimpl.typewrappers;

/**
 * Simple wrapper for the primitive long type.
 * 
 *
 */
public final class LongWrapper {
	
	/**
	 * Final and set once; equal values always give equal hashes.
	 */
	private final long longValue;
	
	/**
	 * Create an object with the default value.
	 */
	public LongWrapper() {
		this.longValue = 0;
	}
	
	/**
	 * Create an object with the given value.
	 * @param val the given value.
	 */
	public LongWrapper(final long val) {
		this.longValue = val;
	}

	/**
	 * Create an object with the given value or the default value if null is given.
	 * @param val the given value.
	 */
	public LongWrapper(final Long val) {
		// A null Long maps to 0L, equal to a default-constructed wrapper.
		this(val == null ? 0 : val.longValue());
	}

	/**
	 * Get the wrapped primitive hidden inside this wrapper.
	 * @return the wrapped primitive.
	 */
	public long getValue() {
		return this.longValue;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// XORs the high and low 32-bit halves, as Long.hashCode does; -1L folds to 0, so its hash
		// is 31.
		result = prime * result + (int) (longValue ^ (longValue >>> 32));
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		LongWrapper other = (LongWrapper) obj;
		if (this.longValue != other.getValue()) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "LongWrapper [longValue=" + this.longValue + "]";
	}
	
}
