/*
 * Base for the content of a read document: plain package-private fields that
 * DocumentContentBuilder in the same package fills in, and public getters that hand them out.
 * Dates appear in up to three forms: raw as read, as a Date and as an interpreted string. The
 * issuing country is kept both raw and interpreted.
 */
package nl.galtatia.mrtd.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * What was read from a document's chip, as read (MRZ-style fields) and interpreted (readable dates,
 * country names); the fields every kind of document shares.
 */
public abstract class DocumentContent implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Every scalar field starts null and stays null unless a builder sets it, in which case its
	 * getter returns null.
	 */
	String documentNumber;
	String dateOfBirth;
	String dateOfExpiry;
	String dateOfIssue;
	Date fullDateOfBirth;
	Date fullDateOfExpiry;
	Date fullDateOfIssue;
	String interpretedDateOfBirth;
	String interpretedDateOfExpiry;
	String interpretedDateOfIssue;
	String issuingCountry;
	String interpretedIssuingCountry;
	String issuingAuthority;
	String primaryIdentifier;
	String secondaryIdentifier;
	String nameOfHolder;
	String countryOfBirth;
	String personalNumber;
	String ldsVersion;
	/**
	 * Unlike the image lists, the data group numbers may be null when they were never set.
	 */
	List<Integer> dataGroupNumbers;
	/**
	 * The image lists are final and start empty, so they are never null. getFaceImages and
	 * getSignatureImages return these same lists, so a caller that changes a returned list changes
	 * the content.
	 */
	final List<FaceImage> faceImages = new ArrayList<>();
	final List<Image> signatureImages = new ArrayList<>();

	public String getDocumentNumber() {
		return documentNumber;
	}

	/** The date of birth as the chip holds it (YYMMDD in the MRZ). */
	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public String getDateOfExpiry() {
		return dateOfExpiry;
	}

	public String getDateOfIssue() {
		return dateOfIssue;
	}

	/**
	 * Returns the stored Date object itself; Date is mutable, so changing the returned value
	 * changes this content.
	 */
	public Date getFullDateOfBirth() {
		return fullDateOfBirth;
	}

	public Date getFullDateOfExpiry() {
		return fullDateOfExpiry;
	}

	public Date getFullDateOfIssue() {
		return fullDateOfIssue;
	}

	public String getInterpretedDateOfBirth() {
		return interpretedDateOfBirth;
	}

	public String getInterpretedDateOfExpiry() {
		return interpretedDateOfExpiry;
	}

	public String getInterpretedDateOfIssue() {
		return interpretedDateOfIssue;
	}

	public String getIssuingCountry() {
		return issuingCountry;
	}

	public String getInterpretedIssuingCountry() {
		return interpretedIssuingCountry;
	}

	public String getIssuingAuthority() {
		return issuingAuthority;
	}

	public String getPrimaryIdentifier() {
		return primaryIdentifier;
	}

	public String getSecondaryIdentifier() {
		return secondaryIdentifier;
	}

	public String getNameOfHolder() {
		return nameOfHolder;
	}

	public String getCountryOfBirth() {
		return countryOfBirth;
	}

	public String getPersonalNumber() {
		return personalNumber;
	}

	public String getLDSVersion() {
		return ldsVersion;
	}

	public List<Integer> getDataGroupNumbers() {
		return dataGroupNumbers;
	}

	public List<FaceImage> getFaceImages() {
		return faceImages;
	}

	public List<Image> getSignatureImages() {
		return signatureImages;
	}
}
