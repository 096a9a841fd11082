package nl.galtatia.logging.dataimpl.typewrappers;

/**
 * Wrapper for the 32 bit signed integer primitive type.
 */
public final class IntegerWrapper {
	
	/**
	 * Final, so the value fixed at construction is the only state hashCode and equals see.
	 */
	private final int intValue;
	
	/**
	 * Create an object with the default value.
	 */
	public IntegerWrapper() {
		this.intValue = 0;
	}
	
	/**
	 * Create an object with the given value.
	 * @param val the given value.
	 */
	public IntegerWrapper(final int val) {
		this.intValue = val;
	}

	/**
	 * Create an object with the given value or the default value if null is given.
	 * @param val the given value.
	 */
	public IntegerWrapper(final Integer val) {
		// A null Integer maps to 0, so it equals a default-constructed wrapper.
		this(val == null ? 0 : val.intValue());
	}

	/**
	 * Get the wrapped primitive hidden inside this wrapper.
	 * @return the wrapped primitive.
	 */
	public int getValue() {
		return this.intValue;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Overflow wraps silently: 5 hashes to 36, Integer.MAX_VALUE to Integer.MIN_VALUE + 30.
		result = prime * result + intValue;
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
		IntegerWrapper other = (IntegerWrapper) obj;
		if (this.intValue != other.getValue()) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "IntWrapper [intValue=" + this.intValue + "]";
	}
	
}
