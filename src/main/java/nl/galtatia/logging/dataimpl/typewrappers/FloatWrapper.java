package nl.galtatia.logging.dataimpl.typewrappers;

/**
 * Wrapper for floating point data.
 */
public final class FloatWrapper {
	
	private final float floatValue;
	
	/**
	 * Create an object with the default value.
	 */
	public FloatWrapper() {
		this.floatValue = 0;
	}
	
	/**
	 * Create an object with the given value.
	 * @param val the given value.
	 */
	public FloatWrapper(final float val) {
		this.floatValue = val;
	}

	/**
	 * Create an object with the given value or the default value if null is given.
	 * @param val the given value.
	 */
	public FloatWrapper(final Float val) {
		// A null Float maps to 0.0f, equal to a default-constructed wrapper.
		this(val == null ? 0 : val.floatValue());
	}

	/**
	 * Get the wrapped primitive hidden inside this wrapper.
	 * @return the wrapped primitive.
	 */
	public float getValue() {
		return this.floatValue;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Raw bits are the hash input: 1.0f is 0x3F800000 = 1065353216, so the hash is 1065353247.
		result = prime * result + Float.floatToIntBits(floatValue);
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
		FloatWrapper other = (FloatWrapper) obj;
		// Comparing bit patterns treats NaN as equal to itself and 0.0f as different from -0.0f,
		// as hashCode does.
		if (Float.floatToIntBits(this.floatValue) != Float.floatToIntBits(other.getValue())) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "FloatWrapper [floatValue=" + this.floatValue + "]";
	}
	
}
