/*
 * Records which optional personal fields a DG11 read found, each as a boolean flag, together with
 * the list of tags that were present. The interface holds presence only, none of the field values
 * themselves. Each flag has a getter, a setter and a with-method returning DG11 for chaining.
 */
package nl.galtatia.logging.data.datagroups;

import java.util.List;
import nl.galtatia.logging.data.WithDuration;

/**
 * What is logged of DG11; DG11Impl holds it.
 */
public interface DG11 extends WithDuration<DG11> {
    boolean isNameOfHolderPresent();
    void setNameOfHolderPresent(boolean value);
    boolean isOtherNamesPresent();
    void setOtherNamesPresent(boolean value);
    boolean isPersonalNumberPresent();
    void setPersonalNumberPresent(boolean value);
    boolean isFullDateOfBirthPresent();
    void setFullDateOfBirthPresent(boolean value);
    boolean isPlaceOfBirthPresent();
    void setPlaceOfBirthPresent(boolean value);
    boolean isPermanentAddressPresent();
    void setPermanentAddressPresent(boolean value);
    boolean isTelephonePresent();
    void setTelephonePresent(boolean value);
    boolean isProfessionPresent();
    void setProfessionPresent(boolean value);
    boolean isTitlePresent();
    void setTitlePresent(boolean value);
    boolean isPersonalSummaryPresent();
    void setPersonalSummaryPresent(boolean value);
    boolean isProofOfCitizenshipPresent();
    void setProofOfCitizenshipPresent(boolean value);
    /**
     * Other valid TD numbers get two flags, one for presence and one for a non-empty value, set
     * independently, so a present but empty entry shows as true and false.
     */
    boolean isOtherValidTDNumbersPresent();
    void setOtherValidTDNumbersPresent(boolean value);
    boolean isOtherValidTDNumbersNotEmpty();
    void setOtherValidTDNumbersNotEmpty(boolean value);
    boolean isCustodyInformationPresent();
    void setCustodyInformationPresent(boolean value);
    /**
     * The tag list is separate from the flags, and nothing here keeps the two in step, so a tag
     * listed here need not have its flag set.
     */
    List<Integer> getTagPresenceList();
    void setTagPresenceList(List<Integer> value);
    DG11 withNameOfHolderPresent(boolean value);
    DG11 withOtherNamesPresent(boolean value);
    DG11 withPersonalNumberPresent(boolean value);
    DG11 withFullDateOfBirthPresent(boolean value);
    DG11 withPlaceOfBirthPresent(boolean value);
    DG11 withPermanentAddressPresent(boolean value);
    DG11 withTelephonePresent(boolean value);
    DG11 withProfessionPresent(boolean value);
    DG11 withTitlePresent(boolean value);
    DG11 withPersonalSummaryPresent(boolean value);
    DG11 withProofOfCitizenshipPresent(boolean value);
    DG11 withOtherValidTDNumbersPresent(boolean value);
    DG11 withOtherValidTDNumbersNotEmpty(boolean value);
    DG11 withCustodyInformationPresent(boolean value);
    DG11 withTagPresenceList(List<Integer> value);
}
