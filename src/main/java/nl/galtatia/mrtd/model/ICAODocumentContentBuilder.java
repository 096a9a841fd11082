/*
 * Fills an ICAODocumentContent field by field, each method writing straight into the content and
 * returning the builder so calls chain. Every setter overwrites its field, so with repeated calls
 * the last value wins, and passing null clears the field.
 */
package nl.galtatia.mrtd.model;

/**
 * Fills an ICAO document's content; given a content, it goes on filling that one.
 */
public class ICAODocumentContentBuilder extends DocumentContentBuilder<ICAODocumentContent, ICAODocumentContentBuilder> {

	/**
	 * Delegates with null so the other constructor makes a fresh content.
	 */
	public ICAODocumentContentBuilder() {
		this(null);
	}

	/**
	 * A given content is written in place, so the caller and the builder share that object and see
	 * each other's changes.
	 */
	public ICAODocumentContentBuilder(final ICAODocumentContent content) {
		super(content == null ? new ICAODocumentContent() : content);
	}

	public ICAODocumentContentBuilder withGender(final ICAODocumentContent.Gender gender) {
		// Stores the constant as it is; null is accepted and leaves the gender unset.
		content.gender = gender;
		return this;
	}

	public ICAODocumentContentBuilder withNationality(final String nationality) {
		content.nationality = nationality;
		return this;
	}

	public ICAODocumentContentBuilder withInterpretedNationality(final String interpretedNationality) {
		content.interpretedNationality = interpretedNationality;
		return this;
	}

	public ICAODocumentContentBuilder withDocumentCode(final String documentCode) {
		content.documentCode = documentCode;
		return this;
	}

	public ICAODocumentContentBuilder withUnicodeVersion(final String unicodeVersion) {
		content.unicodeVersion = unicodeVersion;
		return this;
	}

	/**
	 * Holds the whole MRZ string, which is not checked against an MRZType length here.
	 */
	public ICAODocumentContentBuilder withMrzString(final String mrzString) {
		content.mrzString = mrzString;
		return this;
	}

	public ICAODocumentContentBuilder withMrzPrimaryIdentifier(final String mrzPrimaryIdentifier) {
		content.mrzPrimaryIdentifier = mrzPrimaryIdentifier;
		return this;
	}

	public ICAODocumentContentBuilder withMrzSecondaryIdentifier(final String mrzSecondaryIdentifier) {
		content.mrzSecondaryIdentifier = mrzSecondaryIdentifier;
		return this;
	}

	public ICAODocumentContentBuilder withOptionalData(final String optionalData) {
		content.optionalData = optionalData;
		return this;
	}

	public ICAODocumentContentBuilder withOptionalData2(final String optionalData2) {
		content.optionalData2 = optionalData2;
		return this;
	}

	/**
	 * Keeps the caller's list itself, so adding to that list later also changes the content's
	 * other names.
	 */
	public ICAODocumentContentBuilder withOtherNames(final java.util.List<String> otherNames) {
		content.otherNames = otherNames;
		return this;
	}

	public ICAODocumentContentBuilder withProfession(final String profession) {
		content.profession = profession;
		return this;
	}

	public ICAODocumentContentBuilder withTelephone(final String telephone) {
		content.telephone = telephone;
		return this;
	}

	/**
	 * As with withOtherNames, the address list is not copied.
	 */
	public ICAODocumentContentBuilder withPermanentAddress(final java.util.List<String> permanentAddress) {
		content.permanentAddress = permanentAddress;
		return this;
	}

	/**
	 * Stores the list rather than a copy, and an empty list stays empty instead of becoming null.
	 */
	public ICAODocumentContentBuilder withPlaceOfBirth(final java.util.List<String> placeOfBirth) {
		content.placeOfBirth = placeOfBirth;
		return this;
	}

	public ICAODocumentContentBuilder withCustodian(final String custodian) {
		content.custodian = custodian;
		return this;
	}

	public ICAODocumentContentBuilder withTitle(final String title) {
		content.title = title;
		return this;
	}
}
