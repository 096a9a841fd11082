/*
 * Records, for one logged event, nine boolean presence flags, two strings and a list of integer
 * tags, alongside the timestamps read through getTimestamp and getEndTimestamp. The two strings
 * are personalizationDeviceSerialNumber and personalisationTime. Values arrive through the plain
 * setters or through the with methods, which delegate to them and return the same instance as
 * DG12. hashCode, equals and toString all read all twelve fields, and equality also requires
 * super.equals to agree.
 */
package nl.galtatia.logging.dataimpl.datagroups;

import java.util.List;

import nl.galtatia.logging.data.datagroups.DG12;
import nl.galtatia.logging.dataimpl.AbstractWithDuration;
import nl.galtatia.logging.dataimpl.StringBuilderWrapper;

/**
 * Declared final, so the field set used by equals and hashCode cannot be extended by a subclass.
 */
public final class DG12Impl extends AbstractWithDuration<DG12> implements DG12 {

	/**
	 * Hands DG12.class to the generic superclass. Flags start false and the two strings and the
	 * list start null, all of which hashCode maps to fixed values.
	 */
	public DG12Impl() {
		super(DG12.class);
	}

	/**
	 * Each getter and setter pair reads or writes a single field with no validation.
	 */
	private boolean issuingAuthorityPresent;
	public boolean isIssuingAuthorityPresent() {
		return this.issuingAuthorityPresent;
	}
	public void setIssuingAuthorityPresent(boolean value) {
		// mutable
		this.issuingAuthorityPresent = value;
	}
	private boolean dateOfIssuePresent;
	public boolean isDateOfIssuePresent() {
		return this.dateOfIssuePresent;
	}
	public void setDateOfIssuePresent(boolean value) {
		// mutable
		this.dateOfIssuePresent = value;
	}
	private boolean otherPersonDetailsPresent;
	public boolean isOtherPersonDetailsPresent() {
		return this.otherPersonDetailsPresent;
	}
	public void setOtherPersonDetailsPresent(boolean value) {
		// mutable
		this.otherPersonDetailsPresent = value;
	}
	private boolean endorsementsObservationsPresent;
	public boolean isEndorsementsObservationsPresent() {
		return this.endorsementsObservationsPresent;
	}
	public void setEndorsementsObservationsPresent(boolean value) {
		// mutable
		this.endorsementsObservationsPresent = value;
	}
	private boolean taxExitRequirementsPresent;
	public boolean isTaxExitRequirementsPresent() {
		return this.taxExitRequirementsPresent;
	}
	public void setTaxExitRequirementsPresent(boolean value) {
		// mutable
		this.taxExitRequirementsPresent = value;
	}
	private boolean imageOfFrontPresent;
	public boolean isImageOfFrontPresent() {
		return this.imageOfFrontPresent;
	}
	public void setImageOfFrontPresent(boolean value) {
		// mutable
		this.imageOfFrontPresent = value;
	}
	private boolean imageOfBackPresent;
	public boolean isImageOfBackPresent() {
		return this.imageOfBackPresent;
	}
	public void setImageOfBackPresent(boolean value) {
		// mutable
		this.imageOfBackPresent = value;
	}
	/**
	 * personalizationTimePresent and the string personalisationTime are set independently. Nothing
	 * here keeps the flag true only when the string is non-null, so callers must set both.
	 */
	private boolean personalizationTimePresent;
	public boolean isPersonalizationTimePresent() {
		return this.personalizationTimePresent;
	}
	public void setPersonalizationTimePresent(boolean value) {
		// mutable
		this.personalizationTimePresent = value;
	}
	/**
	 * As with the time, this flag and personalizationDeviceSerialNumber are not linked. A true
	 * flag with a null serial number is accepted.
	 */
	private boolean personalizationDeviceSerialNumberPresent;
	public boolean isPersonalizationDeviceSerialNumberPresent() {
		return this.personalizationDeviceSerialNumberPresent;
	}
	public void setPersonalizationDeviceSerialNumberPresent(boolean value) {
		// mutable
		this.personalizationDeviceSerialNumberPresent = value;
	}
	/**
	 * Null is accepted. hashCode maps null to 0, and equals treats two nulls as equal.
	 */
	private String personalizationDeviceSerialNumber;
	public String getPersonalizationDeviceSerialNumber() {
		return this.personalizationDeviceSerialNumber;
	}
	public void setPersonalizationDeviceSerialNumber(String value) {
		// mutable
		this.personalizationDeviceSerialNumber = value;
	}
	/**
	 * The list reference is stored and returned without copying. Mutating it later changes this
	 * object's hash and equality.
	 */
	private List<Integer> tagPresenceList;
	public List<Integer> getTagPresenceList() {
		return this.tagPresenceList;
	}
	public void setTagPresenceList(List<Integer> value) {
		// mutable
		this.tagPresenceList = value;
	}
	private String personalisationTime;
	public String getPersonalisationTime() {
		return this.personalisationTime;
	}
	public void setPersonalisationTime(String value) {
		// mutable
		this.personalisationTime = value;
	}
	/**
	 * Each with method calls the matching setter and returns this as DG12, so several values can
	 * be set in one chained expression.
	 */
	public DG12 withIssuingAuthorityPresent(boolean value) {
		setIssuingAuthorityPresent(value);
		return this;
	}
	public DG12 withDateOfIssuePresent(boolean value) {
		setDateOfIssuePresent(value);
		return this;
	}
	public DG12 withOtherPersonDetailsPresent(boolean value) {
		setOtherPersonDetailsPresent(value);
		return this;
	}
	public DG12 withEndorsementsObservationsPresent(boolean value) {
		setEndorsementsObservationsPresent(value);
		return this;
	}
	public DG12 withTaxExitRequirementsPresent(boolean value) {
		setTaxExitRequirementsPresent(value);
		return this;
	}
	public DG12 withImageOfFrontPresent(boolean value) {
		setImageOfFrontPresent(value);
		return this;
	}
	public DG12 withImageOfBackPresent(boolean value) {
		setImageOfBackPresent(value);
		return this;
	}
	public DG12 withPersonalizationTimePresent(boolean value) {
		setPersonalizationTimePresent(value);
		return this;
	}
	public DG12 withPersonalizationDeviceSerialNumberPresent(boolean value) {
		setPersonalizationDeviceSerialNumberPresent(value);
		return this;
	}
	public DG12 withPersonalizationDeviceSerialNumber(String value) {
		setPersonalizationDeviceSerialNumber(value);
		return this;
	}
	public DG12 withPersonalisationTime(String value) {
		setPersonalisationTime(value);
		return this;
	}
	/**
	 * Assigns the field directly rather than through setTagPresenceList. With a final class and a
	 * plain setter, the outcome is identical.
	 */
	public DG12 withTagPresenceList(List<Integer> value) {
		this.tagPresenceList = value;
		return this;
	}

	/**
	 * Uses the same 31-multiplier fold as the other data groups, starting from super.hashCode()
	 * and taking fields alphabetically. Booleans add 1231 or 1237, and strings add
	 * String.hashCode, for example 65 for "A".
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + (this.dateOfIssuePresent ? 1231 : 1237);
		result = prime * result + (this.endorsementsObservationsPresent ? 1231 : 1237);
		result = prime * result + (this.imageOfBackPresent ? 1231 : 1237);
		result = prime * result + (this.imageOfFrontPresent ? 1231 : 1237);
		result = prime * result + (this.issuingAuthorityPresent ? 1231 : 1237);
		result = prime * result + (this.otherPersonDetailsPresent ? 1231 : 1237);
		result = prime * result + ((this.personalisationTime == null) ? 0 : this.personalisationTime.hashCode());
		// Null maps to 0, but an empty string also hashes to 0. So null and "" collide here,
		// although equals still tells them apart.
		result = prime * result + ((this.personalizationDeviceSerialNumber == null) ? 0
				: this.personalizationDeviceSerialNumber.hashCode());
		result = prime * result + (this.personalizationDeviceSerialNumberPresent ? 1231 : 1237);
		result = prime * result + (this.personalizationTimePresent ? 1231 : 1237);
		// The null test is written the other way round from the string fields, with the same
		// outcome: a null list adds 0 and an empty list adds 1.
		result = prime * result + ((this.tagPresenceList != null) ? this.tagPresenceList.hashCode() : 0);
		result = prime * result + (this.taxExitRequirementsPresent ? 1231 : 1237);
		return result;
	}

	/**
	 * Tests identity, then super.equals, then the runtime type before casting, then each field in
	 * hashCode's order. It returns false at the first difference.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (!(obj instanceof DG12Impl))
			return false;
		DG12Impl other = (DG12Impl) obj;
		if (this.dateOfIssuePresent != other.dateOfIssuePresent)
			return false;
		if (this.endorsementsObservationsPresent != other.endorsementsObservationsPresent)
			return false;
		if (this.imageOfBackPresent != other.imageOfBackPresent)
			return false;
		if (this.imageOfFrontPresent != other.imageOfFrontPresent)
			return false;
		if (this.issuingAuthorityPresent != other.issuingAuthorityPresent)
			return false;
		if (this.otherPersonDetailsPresent != other.otherPersonDetailsPresent)
			return false;
		// Null equals only null. Otherwise String.equals is case-sensitive, so "abc" and "ABC"
		// differ.
		if (this.personalisationTime == null) {
			if (other.personalisationTime != null)
				return false;
		} else if (!this.personalisationTime.equals(other.personalisationTime))
			return false;
		if (this.personalizationDeviceSerialNumber == null) {
			if (other.personalizationDeviceSerialNumber != null)
				return false;
		} else if (!this.personalizationDeviceSerialNumber.equals(other.personalizationDeviceSerialNumber))
			return false;
		if (this.personalizationDeviceSerialNumberPresent != other.personalizationDeviceSerialNumberPresent)
			return false;
		if (this.personalizationTimePresent != other.personalizationTimePresent)
			return false;
		// Lists must hold equal elements in the same order. A null list never equals an empty one.
		if (this.tagPresenceList == null) {
			if (other.tagPresenceList != null)
				return false;
		} else if (!this.tagPresenceList.equals(other.tagPresenceList))
			return false;
		if (this.taxExitRequirementsPresent != other.taxExitRequirementsPresent)
			return false;
		return true;
	}

	/**
	 * Prints the timestamps, then the fields in declaration order. tagPresenceList is moved before
	 * personalisationTime, which closes the output through appendLast.
	 */
	@Override
	public String toString() {
		return new StringBuilderWrapper()
				.append("DG12Impl [")
				.append("timestamp", this.getTimestamp())
				.append("endTimestamp", this.getEndTimestamp())
				.append("issuingAuthorityPresent", this.issuingAuthorityPresent)
				.append("dateOfIssuePresent", this.dateOfIssuePresent)
				.append("otherPersonDetailsPresent", this.otherPersonDetailsPresent)
				.append("endorsementsObservationsPresent", this.endorsementsObservationsPresent)
				.append("taxExitRequirementsPresent", this.taxExitRequirementsPresent)
				.append("imageOfFrontPresent", this.imageOfFrontPresent)
				.append("imageOfBackPresent", this.imageOfBackPresent)
				.append("personalizationTimePresent", this.personalizationTimePresent)
				.append("personalizationDeviceSerialNumberPresent", this.personalizationDeviceSerialNumberPresent)
				.append("personalizationDeviceSerialNumber", this.personalizationDeviceSerialNumber)
				.append("tagPresenceList", this.tagPresenceList)
				.appendLast("personalisationTime", this.personalisationTime).toString();
	}

}
