package nl.galtatia.mrtd.model;

/**
 * Fills an ICAO document's content; given a content, it goes on filling that one.
 */
public class ICAODocumentContentBuilder extends DocumentContentBuilder<ICAODocumentContent, ICAODocumentContentBuilder> {

	public ICAODocumentContentBuilder() {
		this(null);
	}

	public ICAODocumentContentBuilder(final ICAODocumentContent content) {
		super(content == null ? new ICAODocumentContent() : content);
	}

	public ICAODocumentContentBuilder withGender(final ICAODocumentContent.Gender gender) {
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

	public ICAODocumentContentBuilder withMrzString(final String mrzString) {
		content.mrzString = mrzString;
		return this;
	}
}
