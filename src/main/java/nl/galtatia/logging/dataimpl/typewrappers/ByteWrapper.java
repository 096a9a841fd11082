package nl.galtatia.logging.dataimpl.typewrappers;

/**
 * Simple wrapper for the primitive byte type.
 * 
 *
 */
public final class ByteWrapper {
	
	/**
	 * Final and set once, so instances are immutable and their hash stays stable as map keys.
	 */
	private final byte byteValue;
	
	/**
	 * Create an object with the default value.
	 */
	public ByteWrapper() {
		this.byteValue = 0;
	}
	
	/**
	 * Create an object with the given value.
	 * @param val the given value.
	 */
	public ByteWrapper(final byte val) {
		this.byteValue = val;
	}

	/**
	 * Create an object with the given value or the default value if null is given.
	 * @param val the given value.
	 */
	public ByteWrapper(final Byte val) {
		// A null Byte maps to 0, so the result equals a default-constructed wrapper.
		this(val == null ? 0 : val.byteValue());
	}

	/**
	 * Get the wrapped primitive hidden inside this wrapper.
	 * @return the wrapped primitive.
	 */
	public byte getValue() {
		return this.byteValue;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The byte widens to int with its sign: 5 hashes to 36, -1 to 30.
		result = prime * result + byteValue;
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
		ByteWrapper other = (ByteWrapper) obj;
		if (this.byteValue != other.getValue()) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "ByteWrapper [byteValue=" + this.byteValue + "]";
	}
	
}
