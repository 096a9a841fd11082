package nl.galtatia.mrtd.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What was read from an EU driving licence (ISO 18013).
 */
public class EDLDocumentContent extends DocumentContent {
	private static final long serialVersionUID = 1L;

	final List<CategoryInfo> categories = new ArrayList<>();
	String saiString;
	String nameOfHolderAlt2;
	String placeOfBirth;
	String placeOfBirthAlt;
	String saiType;

	public String getPlaceOfBirth() {
		return placeOfBirth;
	}

	public List<CategoryInfo> getCategories() {
		return categories;
	}

	/** Field 2 of the licence: the holder's other (given) names. */
	public String getNameOfHolderAlt2() {
		return nameOfHolderAlt2;
	}

	/** The scanning area identifier (DG12), the driving licence's counterpart of the MRZ. */
	public String getSAIString() {
		return saiString;
	}
}
