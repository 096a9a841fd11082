/*
 * Holds one ConsolidatedValue per identity field and per chip check, each created at construction
 * and never replaced. Callers feed in candidate values through the contributeTo methods. Each of
 * these forwards to contribute, which ignores null and otherwise lets the field's own consolidate
 * merge the new value in. The order of contributions is up to the caller, and nothing here resets
 * a field.
 */
package nl.galtatia.mrtd.model;

import java.io.Serializable;

/**
 * The identity data of a session consolidated over its sources (the chip, the VIZ): each field keeps
 * the contributed value with the highest confidence.
 */
public class ConsolidatedIdentityData implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * These are nested result enums; OptionalStatus differs from Status only by NOT_AVAILABLE.
	 */
	public enum Status {
		SUCCEEDED,
		FAILED,
		NOT_CHECKED
	}

	public enum OptionalStatus {
		SUCCEEDED,
		FAILED,
		NOT_AVAILABLE,
		NOT_CHECKED
	}

	/**
	 * The fields are final and package-private, so code in the same package reads them directly.
	 * Because they are final, a contribution can only change a value's state and can never swap
	 * the object.
	 */
	final ConsolidatedValue chipVerification = new ConsolidatedValue();
	final ConsolidatedValue chipCloneDetection = new ConsolidatedValue();
	final ConsolidatedValue documentNumber = new ConsolidatedValue();
	final ConsolidatedValue dateOfExpiry = new ConsolidatedValue();
	final ConsolidatedValue issuingCountry = new ConsolidatedValue();
	final ConsolidatedValue primaryIdentifier = new ConsolidatedValue();
	final ConsolidatedValue secondaryIdentifier = new ConsolidatedValue();
	final ConsolidatedValue nameOfHolder = new ConsolidatedValue();
	final ConsolidatedValue personalNumber = new ConsolidatedValue();
	final ConsolidatedValue dateOfBirth = new ConsolidatedValue();
	final ConsolidatedValue documentCode = new ConsolidatedValue();
	final ConsolidatedValue gender = new ConsolidatedValue();
	final ConsolidatedValue nationality = new ConsolidatedValue();
	final ConsolidatedValue placeOfBirth = new ConsolidatedValue();

	/**
	 * A null contribution is skipped, so a source with no value for a field leaves it as it was;
	 * contributing the same value twice still calls consolidate twice.
	 */
	private static void contribute(final ConsolidatedValue field, final ConsolidatedValue value) {
		if (value != null) {
			field.consolidate(value);
		}
	}

	public void contributeToChipVerification(final ConsolidatedValue value) { contribute(chipVerification, value); }

	public void contributeToChipCloneDetection(final ConsolidatedValue value) { contribute(chipCloneDetection, value); }

	public void contributeToDocumentNumber(final ConsolidatedValue value) { contribute(documentNumber, value); }

	public void contributeToDateOfExpiry(final ConsolidatedValue value) { contribute(dateOfExpiry, value); }

	public void contributeToIssuingCountry(final ConsolidatedValue value) { contribute(issuingCountry, value); }

	public void contributeToPrimaryIdentifier(final ConsolidatedValue value) { contribute(primaryIdentifier, value); }

	public void contributeToSecondaryIdentifier(final ConsolidatedValue value) { contribute(secondaryIdentifier, value); }

	public void contributeToNameOfHolder(final ConsolidatedValue value) { contribute(nameOfHolder, value); }

	public void contributeToPersonalNumber(final ConsolidatedValue value) { contribute(personalNumber, value); }

	public void contributeToDateOfBirth(final ConsolidatedValue value) { contribute(dateOfBirth, value); }

	public void contributeToDocumentCode(final ConsolidatedValue value) { contribute(documentCode, value); }

	public void contributeToGender(final ConsolidatedValue value) { contribute(gender, value); }

	public void contributeToNationality(final ConsolidatedValue value) { contribute(nationality, value); }

	public void contributeToPlaceOfBirth(final ConsolidatedValue value) { contribute(placeOfBirth, value); }
}
