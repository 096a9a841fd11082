package nl.galtatia.logging.dataimpl.typewrappers;

/**
 * Simple wrapper for the primitive double type.
 * 
 *
 */
public final class DoubleWrapper {
	
	private final double doubleValue;
	
	/**
	 * Create an object with the default value.
	 */
	public DoubleWrapper() {
		this.doubleValue = 0;
	}
	
	/**
	 * Create an object with the given value.
	 * @param val the given value.
	 */
	public DoubleWrapper(final double val) {
		this.doubleValue = val;
	}

	/**
	 * Create an object with the given value or the default value if null is given.
	 * @param val the given value.
	 */
	public DoubleWrapper(final Double val) {
		// A null Double maps to 0.0, equal to a default-constructed wrapper.
		this(val == null ? 0 : val.doubleValue());
	}

	/**
	 * Get the wrapped primitive hidden inside this wrapper.
	 * @return the wrapped primitive.
	 */
	public double getValue() {
		return this.doubleValue;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(doubleValue);
		// Folds the 64 bits into 32 by XOR of the halves; 1.0 has bits 0x3FF0000000000000, giving
		// 0x3FF00000 = 1072693248, plus 31.
		result = prime * result + (int) (temp ^ (temp >>> 32));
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
		DoubleWrapper other = (DoubleWrapper) obj;
		// Bit comparison makes NaN equal to NaN and keeps 0.0 and -0.0 apart, matching hashCode
		// and Double.equals.
		if (Double.doubleToLongBits(this.doubleValue) != Double.doubleToLongBits(other.getValue())) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "DoubleWrapper [doubleValue=" + this.doubleValue + "]";
	}
	
}
