/*
 * Holds one candidate value with a confidence in the 0 to 1 range and the source it came from.
 * consolidate replaces all three only when offered a strictly higher confidence, so the most
 * confident candidate seen is kept.
 */
package nl.galtatia.mrtd.model;

import java.io.Serializable;

public final class ConsolidatedValue<T extends Serializable> implements Serializable {
	public enum SourceType {
		VISUAL_AUTOMATIC,
		VISUAL_MANUAL,
		CHIP
	}

	public static class Source implements Serializable {
		protected final SourceType type;
		protected final String name;

		public Source(final SourceType type, final String name) {
			this.type = type;
			this.name = name;
		}

		public SourceType getType() {
			return type;
		}

		public String getName() {
			return name;
		}
	}

	float confidence = 0.0f;
	T value = null;

	Source source = null;

	public ConsolidatedValue() {
	}

	public ConsolidatedValue(final T value, final float confidence, final Source source) {
		// The range check runs only when Java assertions are enabled; otherwise any float is
		// stored.
		assert (confidence >= 0.0f && confidence <= 1.0f) : "confidence must be >= 0.0f and <= 1.0f";
		this.value = value;
		this.confidence = confidence;
		this.source = source;
	}

	public final boolean consolidate(final ConsolidatedValue<T> consolidatedValue) {
		// A null candidate changes nothing and returns false.
		if (consolidatedValue != null) {
			return consolidate(consolidatedValue.getValue(), consolidatedValue.getConfidence(), consolidatedValue.getSource());
		}
		return false;
	}

	public final boolean consolidate(final T value, final float confidence, final Source source) {
		assert (confidence >= 0.0f && confidence <= 1.0f) : "confidence must be >= 0.0f and <= 1.0f";
		// Ties keep the current value: with 0.2 held, a new 0.2 returns false while 0.5 replaces
		// it. A fresh instance holds 0.0, so any positive confidence replaces it.
		if (confidence > this.confidence) {
			this.value = value;
			this.source = source;
			this.confidence = confidence;
			return true;
		}
		return false;
	}

	public final float getConfidence() {
		return confidence;
	}

	public final Source getSource() {
		return source;
	}

	public final T getValue() {
		return value;
	}
}
