package nl.galtatia.logging.dataimpl.typewrappers;

/**
 * Simple wrapper for the primitive boolean type.
 * 
 *
 */
public final class BooleanWrapper {
	
	/**
	 * Final and set once, so an instance never changes after construction.
	 */
	private final boolean booleanValue;
	
	/**
	 * Create an object with the default value.
	 */
	public BooleanWrapper() {
		this.booleanValue = false;
	}
	
	/**
	 * Create an object with the given value.
	 * @param val the given value.
	 */
	public BooleanWrapper(final boolean val) {
		this.booleanValue = val;
	}

	/**
	 * Create an object with the given value or the default value if null is given.
	 * @param val the given value.
	 */
	public BooleanWrapper(final Boolean val) {
		// A null Boolean maps to false, so the result equals a wrapper made by the no-arg
		// constructor.
		this(val == null ? false : val.booleanValue());
	}

	/**
	 * Get the wrapped primitive hidden inside this wrapper.
	 * @return the wrapped primitive.
	 */
	public boolean getValue() {
		return this.booleanValue;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Same constants as Boolean.hashCode: true gives 31 + 1231 = 1262, false gives 31 + 1237 =
		// 1268.
		result = prime * result + (this.booleanValue ? 1231 : 1237);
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
		BooleanWrapper other = (BooleanWrapper) obj;
		if (this.booleanValue != other.getValue()) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "BooleanWrapper [intValue=" + this.booleanValue + "]";
	}
	
}
