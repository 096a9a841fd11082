/*
 * Sets the fields of an EDLDocumentContent one call at a time, each method returning the builder
 * so calls chain. Categories gather in the content's own list, while the string setters overwrite
 * their field, so the last call wins.
 */
package nl.galtatia.mrtd.model;

import java.util.List;

/**
 * Fills an EU driving licence's content; given a content, it goes on filling that one.
 */
public class EDLDocumentContentBuilder extends DocumentContentBuilder<EDLDocumentContent, EDLDocumentContentBuilder> {

	public EDLDocumentContentBuilder() {
		// Passing null makes the other constructor create a fresh, empty content.
		this(null);
	}

	public EDLDocumentContentBuilder(final EDLDocumentContent content) {
		// A given content is filled in place, so the caller and the builder work on the same
		// object.
		super(content == null ? new EDLDocumentContent() : content);
	}

	/** Adds the categories to those already there. */
	public EDLDocumentContentBuilder withCategories(final List<CategoryInfo> categories) {
		// Appends without removing duplicates: calls with [A] and then [B] leave [A, B], and a
		// null list throws NullPointerException.
		content.categories.addAll(categories);
		return this;
	}

	public EDLDocumentContentBuilder withNameOfHolderAlt2(final String nameOfHolderAlt2) {
		content.nameOfHolderAlt2 = nameOfHolderAlt2;
		return this;
	}

	public EDLDocumentContentBuilder withPlaceOfBirth(final String placeOfBirth) {
		content.placeOfBirth = placeOfBirth;
		return this;
	}

	public EDLDocumentContentBuilder withSAIString(final String saiString) {
		content.saiString = saiString;
		return this;
	}

	public EDLDocumentContentBuilder clearCategories() {
		// Call this before withCategories to replace the categories rather than add to them.
		content.categories.clear();
		return this;
	}

	public EDLDocumentContentBuilder withCategory(final CategoryInfo category) {
		content.categories.add(category);
		return this;
	}

	public EDLDocumentContentBuilder withPlaceOfBirthAlt(final String placeOfBirthAlt) {
		content.placeOfBirthAlt = placeOfBirthAlt;
		return this;
	}

	public EDLDocumentContentBuilder withSaiType(final String saiType) {
		content.saiType = saiType;
		return this;
	}
}
