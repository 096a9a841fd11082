package nl.galtatia.logging.dataimpl.typewrappers;

/**
 * Simple wrapper for the primitive short type.
 * 
 *
 */
public final class ShortWrapper {
	
	/**
	 * Final; set once by a constructor and never changed.
	 */
	private final short shortValue;
	
	/**
	 * Create an object with the default value.
	 */
	public ShortWrapper() {
		this.shortValue = 0;
	}
	
	/**
	 * Create an object with the given value.
	 * @param val the given value.
	 */
	public ShortWrapper(final short val) {
		this.shortValue = val;
	}

	/**
	 * Create an object with the given value or the default value if null is given.
	 * @param val the given value.
	 */
	public ShortWrapper(final Short val) {
		// A null Short maps to 0, equal to a default-constructed wrapper.
		this(val == null ? 0 : val.shortValue());
	}

	/**
	 * Get the wrapped primitive hidden inside this wrapper.
	 * @return the wrapped primitive.
	 */
	public short getValue() {
		return this.shortValue;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The short widens with its sign: 7 hashes to 38, -1 to 30, Short.MIN_VALUE to -32737.
		result = prime * result + shortValue;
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
		ShortWrapper other = (ShortWrapper) obj;
		if (this.shortValue != other.getValue()) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "ShortWrapper [shortValue=" + this.shortValue + "]";
	}
	
}
