/*
 * Fills a content object directly through its package-private fields, one with-call per field, and
 * returns the builder typed as its concrete subclass so chains keep subclass methods. The subclass
 * creates the content object and passes it in once, and build returns that same object rather than
 * a copy. Scalar fields are overwritten by the last call, while images are appended until cleared.
 */
package nl.galtatia.mrtd.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fills a document's content field by field; build() hands it out.
 */
public abstract class DocumentContentBuilder<C extends DocumentContent, B extends DocumentContentBuilder<C, B>> {
	/**
	 * This is the one content object that all calls write into, and it is shared with every caller
	 * of build.
	 */
	protected final C content;

	protected DocumentContentBuilder(final C content) {
		this.content = content;
	}

	/**
	 * The unchecked cast holds when a subclass names itself as B, as in Foo extends
	 * DocumentContentBuilder<FooContent, Foo>; otherwise a ClassCastException can surface where
	 * the result is used.
	 */
	@SuppressWarnings("unchecked")
	private B self() {
		return (B) this;
	}

	/**
	 * Calling build and then more with-methods still changes the object build returned, since no
	 * copy is made.
	 */
	public C build() {
		return content;
	}

	public B withDocumentNumber(final String documentNumber) {
		content.documentNumber = documentNumber;
		return self();
	}

	public B withDateOfBirth(final String dateOfBirth) {
		content.dateOfBirth = dateOfBirth;
		return self();
	}

	public B withDateOfExpiry(final String dateOfExpiry) {
		content.dateOfExpiry = dateOfExpiry;
		return self();
	}

	public B withDateOfIssue(final String dateOfIssue) {
		content.dateOfIssue = dateOfIssue;
		return self();
	}

	public B withFullDateOfBirth(final Date fullDateOfBirth) {
		content.fullDateOfBirth = fullDateOfBirth;
		return self();
	}

	public B withFullDateOfExpiry(final Date fullDateOfExpiry) {
		content.fullDateOfExpiry = fullDateOfExpiry;
		return self();
	}

	public B withFullDateOfIssue(final Date fullDateOfIssue) {
		content.fullDateOfIssue = fullDateOfIssue;
		return self();
	}

	public B withInterpretedDateOfBirth(final String interpretedDateOfBirth) {
		content.interpretedDateOfBirth = interpretedDateOfBirth;
		return self();
	}

	public B withInterpretedDateOfExpiry(final String interpretedDateOfExpiry) {
		content.interpretedDateOfExpiry = interpretedDateOfExpiry;
		return self();
	}

	public B withInterpretedDateOfIssue(final String interpretedDateOfIssue) {
		content.interpretedDateOfIssue = interpretedDateOfIssue;
		return self();
	}

	public B withIssuingCountry(final String issuingCountry) {
		content.issuingCountry = issuingCountry;
		return self();
	}

	public B withInterpretedIssuingCountry(final String interpretedIssuingCountry) {
		content.interpretedIssuingCountry = interpretedIssuingCountry;
		return self();
	}

	public B withIssuingAuthority(final String issuingAuthority) {
		content.issuingAuthority = issuingAuthority;
		return self();
	}

	public B withPrimaryIdentifier(final String primaryIdentifier) {
		content.primaryIdentifier = primaryIdentifier;
		return self();
	}

	public B withSecondaryIdentifier(final String secondaryIdentifier) {
		content.secondaryIdentifier = secondaryIdentifier;
		return self();
	}

	public B withNameOfHolder(final String nameOfHolder) {
		content.nameOfHolder = nameOfHolder;
		return self();
	}

	public B withCountryOfBirth(final String countryOfBirth) {
		content.countryOfBirth = countryOfBirth;
		return self();
	}

	public B withPersonalNumber(final String personalNumber) {
		content.personalNumber = personalNumber;
		return self();
	}

	public B withLDSVersion(final String ldsVersion) {
		content.ldsVersion = ldsVersion;
		return self();
	}

	public B withDataGroupNumbers(final List<Integer> dataGroupNumbers) {
		// Copies the given list, so later changes to the caller's list do not reach the content;
		// null stays null.
		content.dataGroupNumbers = dataGroupNumbers == null ? null : new ArrayList<>(dataGroupNumbers);
		return self();
	}

	/** Adds one face image to those already there. */
	public B withFaceImage(final FaceImage faceImage) {
		// For example, withFaceImage(a).withFaceImage(b) leaves [a, b]; a null image is added as a
		// null element, since ArrayList accepts null.
		content.faceImages.add(faceImage);
		return self();
	}

	/** Adds one signature image to those already there. */
	public B withSignatureImage(final Image signatureImage) {
		content.signatureImages.add(signatureImage);
		return self();
	}

	/**
	 * Clearing and then adding replaces the list: clearFaceImages().withFaceImage(c) leaves [c].
	 */
	public B clearFaceImages() {
		content.faceImages.clear();
		return self();
	}

	public B clearSignatureImages() {
		content.signatureImages.clear();
		return self();
	}
}
