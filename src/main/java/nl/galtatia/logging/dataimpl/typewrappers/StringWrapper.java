package nl.galtatia.logging.dataimpl.typewrappers;

/**
 * Wrapper for string values.
 */
public final class StringWrapper {
	
	private final String stringValue;
	
	/**
	 * Create an object with the default value.
	 */
	public StringWrapper() {
		this.stringValue = "";
	}
	
	/**
	 * Create an object with the given value.
	 * @param val the given value.
	 */
	public StringWrapper(final String val) {
		// null is stored as "", so stringValue is never null and a null input equals the no-arg
		// wrapper.
		this.stringValue = val == null ? "" : val;
	}

	/**
	 * Get the wrapped value hidden inside this wrapper.
	 * @return the wrapped value.
	 */
	public String getValue() {
		return this.stringValue;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((stringValue == null) ? 0 : stringValue.hashCode());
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
		StringWrapper other = (StringWrapper) obj;
		// Comparison is by content through String.equals, so it is case-sensitive.
		if (stringValue == null) {
			if (other.stringValue != null) {
				return false;
			}
		} else if (!stringValue.equals(other.stringValue)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Capacity is the value length plus room for the fixed label text; length() relies on the
		// value being non-null.
		final StringBuilder builder = new StringBuilder(this.stringValue.length() + 30).append("StringWrapper [");
		if (stringValue != null) {
			builder.append("stringValue=")
			.append(this.stringValue);
		}
		return builder.append("]")
				.toString();
	}
	
}
