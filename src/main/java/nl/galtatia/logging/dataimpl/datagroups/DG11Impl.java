/*
 * Records, for one logged event, fourteen boolean presence flags and a list of integer tags, next
 * to the timestamps read through getTimestamp and getEndTimestamp. Callers fill it either through
 * the plain setters or through the with methods, which call those setters and return the same
 * instance typed as DG11. hashCode, equals and toString all read every one of these fields. Two
 * instances are therefore equal only when the superclass agrees, all fourteen flags match and the
 * tag lists are equal.
 */
package nl.galtatia.logging.dataimpl.datagroups;

import java.util.List;

import nl.galtatia.logging.data.datagroups.DG11;
import nl.galtatia.logging.dataimpl.AbstractWithDuration;
import nl.galtatia.logging.dataimpl.StringBuilderWrapper;

/**
 * Declared final, so no subclass can add state that the instanceof test in equals and the field
 * set in hashCode would not see.
 */
public final class DG11Impl extends AbstractWithDuration<DG11> implements DG11 {

	/**
	 * Hands DG11.class to the generic superclass. All flags then start false and tagPresenceList
	 * starts null, which hashCode turns into 0.
	 */
	public DG11Impl() {
		super(DG11.class);
	}

	/**
	 * Each getter and setter pair below reads or writes one field with no checks. A flag stays
	 * false until a setter or with method changes it.
	 */
	private boolean nameOfHolderPresent;
	public boolean isNameOfHolderPresent() {
		return this.nameOfHolderPresent;
	}
	public void setNameOfHolderPresent(boolean value) {
		// mutable
		this.nameOfHolderPresent = value;
	}
	private boolean otherNamesPresent;
	public boolean isOtherNamesPresent() {
		return this.otherNamesPresent;
	}
	public void setOtherNamesPresent(boolean value) {
		// mutable
		this.otherNamesPresent = value;
	}
	private boolean personalNumberPresent;
	public boolean isPersonalNumberPresent() {
		return this.personalNumberPresent;
	}
	public void setPersonalNumberPresent(boolean value) {
		// mutable
		this.personalNumberPresent = value;
	}
	private boolean fullDateOfBirthPresent;
	public boolean isFullDateOfBirthPresent() {
		return this.fullDateOfBirthPresent;
	}
	public void setFullDateOfBirthPresent(boolean value) {
		// mutable
		this.fullDateOfBirthPresent = value;
	}
	private boolean placeOfBirthPresent;
	public boolean isPlaceOfBirthPresent() {
		return this.placeOfBirthPresent;
	}
	public void setPlaceOfBirthPresent(boolean value) {
		// mutable
		this.placeOfBirthPresent = value;
	}
	private boolean permanentAddressPresent;
	public boolean isPermanentAddressPresent() {
		return this.permanentAddressPresent;
	}
	public void setPermanentAddressPresent(boolean value) {
		// mutable
		this.permanentAddressPresent = value;
	}
	private boolean telephonePresent;
	public boolean isTelephonePresent() {
		return this.telephonePresent;
	}
	public void setTelephonePresent(boolean value) {
		// mutable
		this.telephonePresent = value;
	}
	private boolean professionPresent;
	public boolean isProfessionPresent() {
		return this.professionPresent;
	}
	public void setProfessionPresent(boolean value) {
		// mutable
		this.professionPresent = value;
	}
	private boolean titlePresent;
	public boolean isTitlePresent() {
		return this.titlePresent;
	}
	public void setTitlePresent(boolean value) {
		// mutable
		this.titlePresent = value;
	}
	private boolean personalSummaryPresent;
	public boolean isPersonalSummaryPresent() {
		return this.personalSummaryPresent;
	}
	public void setPersonalSummaryPresent(boolean value) {
		// mutable
		this.personalSummaryPresent = value;
	}
	private boolean proofOfCitizenshipPresent;
	public boolean isProofOfCitizenshipPresent() {
		return this.proofOfCitizenshipPresent;
	}
	public void setProofOfCitizenshipPresent(boolean value) {
		// mutable
		this.proofOfCitizenshipPresent = value;
	}
	private boolean otherValidTDNumbersPresent;
	public boolean isOtherValidTDNumbersPresent() {
		return this.otherValidTDNumbersPresent;
	}
	public void setOtherValidTDNumbersPresent(boolean value) {
		// mutable
		this.otherValidTDNumbersPresent = value;
	}
	/**
	 * Kept apart from otherValidTDNumbersPresent. Nothing in this class ties the two together, so
	 * NotEmpty can be true while Present is false.
	 */
	private boolean otherValidTDNumbersNotEmpty;
	public boolean isOtherValidTDNumbersNotEmpty() {
		return this.otherValidTDNumbersNotEmpty;
	}
	public void setOtherValidTDNumbersNotEmpty(boolean value) {
		// mutable
		this.otherValidTDNumbersNotEmpty = value;
	}
	private boolean custodyInformationPresent;
	public boolean isCustodyInformationPresent() {
		return this.custodyInformationPresent;
	}
	public void setCustodyInformationPresent(boolean value) {
		// mutable
		this.custodyInformationPresent = value;
	}
	/**
	 * The getter and setter pass the list reference through without copying it. Later changes made
	 * through any holder of that reference show up in equals, hashCode and toString here.
	 */
	private List<Integer> tagPresenceList;
	public List<Integer> getTagPresenceList() {
		return this.tagPresenceList;
	}
	public void setTagPresenceList(List<Integer> value) {
		// mutable
		this.tagPresenceList = value;
	}
	/**
	 * Each with method calls the matching setter and returns this, so one instance can be
	 * configured in a single chained expression. The result is typed as DG11 rather than DG11Impl.
	 */
	public DG11 withNameOfHolderPresent(boolean value) {
		setNameOfHolderPresent(value);
		return this;
	}
	public DG11 withOtherNamesPresent(boolean value) {
		setOtherNamesPresent(value);
		return this;
	}
	public DG11 withPersonalNumberPresent(boolean value) {
		setPersonalNumberPresent(value);
		return this;
	}
	public DG11 withFullDateOfBirthPresent(boolean value) {
		setFullDateOfBirthPresent(value);
		return this;
	}
	public DG11 withPlaceOfBirthPresent(boolean value) {
		setPlaceOfBirthPresent(value);
		return this;
	}
	public DG11 withPermanentAddressPresent(boolean value) {
		setPermanentAddressPresent(value);
		return this;
	}
	public DG11 withTelephonePresent(boolean value) {
		setTelephonePresent(value);
		return this;
	}
	public DG11 withProfessionPresent(boolean value) {
		setProfessionPresent(value);
		return this;
	}
	public DG11 withTitlePresent(boolean value) {
		setTitlePresent(value);
		return this;
	}
	public DG11 withPersonalSummaryPresent(boolean value) {
		setPersonalSummaryPresent(value);
		return this;
	}
	public DG11 withProofOfCitizenshipPresent(boolean value) {
		setProofOfCitizenshipPresent(value);
		return this;
	}
	public DG11 withOtherValidTDNumbersPresent(boolean value) {
		setOtherValidTDNumbersPresent(value);
		return this;
	}
	public DG11 withOtherValidTDNumbersNotEmpty(boolean value) {
		setOtherValidTDNumbersNotEmpty(value);
		return this;
	}
	public DG11 withCustodyInformationPresent(boolean value) {
		setCustodyInformationPresent(value);
		return this;
	}
	/**
	 * Assigns the field directly instead of calling setTagPresenceList. Since the class is final
	 * and that setter only assigns, the effect is the same.
	 */
	public DG11 withTagPresenceList(List<Integer> value) {
		this.tagPresenceList = value;
		return this;
	}

	/**
	 * Starts from super.hashCode() and folds in each field as result = 31 * result + fieldHash.
	 * Booleans contribute 1231 for true and 1237 for false, the values Boolean.hashCode uses. The
	 * int arithmetic wraps silently on overflow, which does not break the contract.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Fields are taken in alphabetical order, the same order equals uses. Every field compared
		// in equals also feeds this sum, so equal objects always hash alike.
		result = prime * result + (this.custodyInformationPresent ? 1231 : 1237);
		result = prime * result + (this.fullDateOfBirthPresent ? 1231 : 1237);
		result = prime * result + (this.nameOfHolderPresent ? 1231 : 1237);
		result = prime * result + (this.otherNamesPresent ? 1231 : 1237);
		result = prime * result + (this.otherValidTDNumbersNotEmpty ? 1231 : 1237);
		result = prime * result + (this.otherValidTDNumbersPresent ? 1231 : 1237);
		result = prime * result + (this.permanentAddressPresent ? 1231 : 1237);
		result = prime * result + (this.personalNumberPresent ? 1231 : 1237);
		result = prime * result + (this.personalSummaryPresent ? 1231 : 1237);
		result = prime * result + (this.placeOfBirthPresent ? 1231 : 1237);
		result = prime * result + (this.professionPresent ? 1231 : 1237);
		result = prime * result + (this.proofOfCitizenshipPresent ? 1231 : 1237);
		// A null list adds 0, but an empty list adds its List.hashCode of 1. So null and empty
		// hash differently, and equals also treats them as unequal.
		result = prime * result + ((this.tagPresenceList == null) ? 0 : this.tagPresenceList.hashCode());
		result = prime * result + (this.telephonePresent ? 1231 : 1237);
		result = prime * result + (this.titlePresent ? 1231 : 1237);
		return result;
	}

	/**
	 * Checks identity first, then super.equals, then the runtime type, then each field in the same
	 * order as hashCode. The first mismatch returns false without looking further.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// The cast below depends on this test, since super.equals passing does not by itself
		// guarantee obj is a DG11Impl.
		if (!(obj instanceof DG11Impl))
			return false;
		DG11Impl other = (DG11Impl) obj;
		if (this.custodyInformationPresent != other.custodyInformationPresent)
			return false;
		if (this.fullDateOfBirthPresent != other.fullDateOfBirthPresent)
			return false;
		if (this.nameOfHolderPresent != other.nameOfHolderPresent)
			return false;
		if (this.otherNamesPresent != other.otherNamesPresent)
			return false;
		if (this.otherValidTDNumbersNotEmpty != other.otherValidTDNumbersNotEmpty)
			return false;
		if (this.otherValidTDNumbersPresent != other.otherValidTDNumbersPresent)
			return false;
		if (this.permanentAddressPresent != other.permanentAddressPresent)
			return false;
		if (this.personalNumberPresent != other.personalNumberPresent)
			return false;
		if (this.personalSummaryPresent != other.personalSummaryPresent)
			return false;
		if (this.placeOfBirthPresent != other.placeOfBirthPresent)
			return false;
		if (this.professionPresent != other.professionPresent)
			return false;
		if (this.proofOfCitizenshipPresent != other.proofOfCitizenshipPresent)
			return false;
		// A null list equals only a null list. Otherwise List.equals compares elements in order,
		// so [3, 5] and [5, 3] are not equal.
		if (this.tagPresenceList == null) {
			if (other.tagPresenceList != null)
				return false;
		} else if (!this.tagPresenceList.equals(other.tagPresenceList))
			return false;
		if (this.telephonePresent != other.telephonePresent)
			return false;
		if (this.titlePresent != other.titlePresent)
			return false;
		return true;
	}

	/**
	 * Prints timestamp and endTimestamp first, then the fields in declaration order. The exception
	 * is that tagPresenceList comes before custodyInformationPresent, which is passed to
	 * appendLast as the closing entry.
	 */
	@Override
	public String toString() {
		return new StringBuilderWrapper()
				.append("DG11Impl [")
				.append("timestamp", this.getTimestamp())
				.append("endTimestamp", this.getEndTimestamp())
				.append("nameOfHolderPresent", this.nameOfHolderPresent)
				.append("otherNamesPresent", this.otherNamesPresent)
				.append("personalNumberPresent", this.personalNumberPresent)
				.append("fullDateOfBirthPresent", this.fullDateOfBirthPresent)
				.append("placeOfBirthPresent", this.placeOfBirthPresent)
				.append("permanentAddressPresent", this.permanentAddressPresent)
				.append("telephonePresent", this.telephonePresent)
				.append("professionPresent", this.professionPresent)
				.append("titlePresent", this.titlePresent)
				.append("personalSummaryPresent", this.personalSummaryPresent)
				.append("proofOfCitizenshipPresent", this.proofOfCitizenshipPresent)
				.append("otherValidTDNumbersPresent", this.otherValidTDNumbersPresent)
				.append("otherValidTDNumbersNotEmpty", this.otherValidTDNumbersNotEmpty)
				.append("tagPresenceList", this.tagPresenceList)
				.appendLast("custodyInformationPresent", this.custodyInformationPresent).toString();
	}

}
