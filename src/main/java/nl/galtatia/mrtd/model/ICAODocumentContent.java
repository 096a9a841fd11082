/*
 * Holds the values read from an ICAO document's chip in package-private fields that
 * ICAODocumentContentBuilder writes directly, while the getters here only read them.
 */
package nl.galtatia.mrtd.model;

import java.util.List;

/**
 * What was read from an ICAO document (passport, identity card).
 */
public class ICAODocumentContent extends DocumentContent {
	private static final long serialVersionUID = 1L;

	/**
	 * UNSPECIFIED and UNKNOWN are separate constants, so a check for one does not catch the other.
	 */
	public static enum Gender {
		MALE,
		FEMALE,
		UNSPECIFIED,
		UNKNOWN
	}

	/**
	 * Every field stays null until a builder sets it, since nothing here gives defaults.
	 */
	Gender gender;
	String nationality;
	String interpretedNationality;
	String documentCode;
	String unicodeVersion;
	/**
	 * List fields hold the very list the builder was given, not a copy.
	 */
	List<String> otherNames;
	String profession;
	String telephone;
	List<String> permanentAddress;
	List<String> placeOfBirth;
	String custodian;
	String title;
	String mrzString;
	String mrzPrimaryIdentifier;
	String mrzSecondaryIdentifier;
	String optionalData;
	String optionalData2;

	public Gender getGender() {
		return gender;
	}

	public String getNationality() {
		return nationality;
	}

	public String getInterpretedNationality() {
		return interpretedNationality;
	}

	public String getDocumentCode() {
		return documentCode;
	}

	public String getUnicodeVersion() {
		return unicodeVersion;
	}

	public List<String> getOtherNames() {
		return otherNames;
	}

	public String getProfession() {
		return profession;
	}

	public String getTelephone() {
		return telephone;
	}

	public List<String> getPlaceOfBirth() {
		return placeOfBirth;
	}

	public List<String> getPermanentAddress() {
		return permanentAddress;
	}

	public String getCustodian() {
		return custodian;
	}

	public String getTitle() {
		return title;
	}

	/** The MRZ as DG1 holds it, all lines run together. */
	public String getMRZString() {
		return mrzString;
	}
}
