/*
 * Records what a DG12 read found: presence flags for the issuing authority, date of issue, other
 * persons, endorsements, tax or exit requirements, front and back images, personalisation time and
 * device serial. It also keeps the serial number and personalisation time themselves as strings,
 * and a list of the tags seen. Each property has a getter, a setter and a with-method returning
 * DG12.
 */
package nl.galtatia.logging.data.datagroups;

import java.util.List;
import nl.galtatia.logging.data.WithDuration;

/**
 * What is logged of DG12; DG12Impl holds it.
 */
public interface DG12 extends WithDuration<DG12> {
    boolean isIssuingAuthorityPresent();
    void setIssuingAuthorityPresent(boolean value);
    boolean isDateOfIssuePresent();
    void setDateOfIssuePresent(boolean value);
    boolean isOtherPersonDetailsPresent();
    void setOtherPersonDetailsPresent(boolean value);
    boolean isEndorsementsObservationsPresent();
    void setEndorsementsObservationsPresent(boolean value);
    boolean isTaxExitRequirementsPresent();
    void setTaxExitRequirementsPresent(boolean value);
    boolean isImageOfFrontPresent();
    void setImageOfFrontPresent(boolean value);
    boolean isImageOfBackPresent();
    void setImageOfBackPresent(boolean value);
    /**
     * Flag and value are separate properties with separate setters, so callers set both; the value
     * is spelled PersonalisationTime while its flag is PersonalizationTimePresent.
     */
    boolean isPersonalizationTimePresent();
    void setPersonalizationTimePresent(boolean value);
    boolean isPersonalizationDeviceSerialNumberPresent();
    void setPersonalizationDeviceSerialNumberPresent(boolean value);
    String getPersonalizationDeviceSerialNumber();
    void setPersonalizationDeviceSerialNumber(String value);
    List<Integer> getTagPresenceList();
    void setTagPresenceList(List<Integer> value);
    String getPersonalisationTime();
    void setPersonalisationTime(String value);
    DG12 withIssuingAuthorityPresent(boolean value);
    DG12 withDateOfIssuePresent(boolean value);
    DG12 withOtherPersonDetailsPresent(boolean value);
    DG12 withEndorsementsObservationsPresent(boolean value);
    DG12 withTaxExitRequirementsPresent(boolean value);
    DG12 withImageOfFrontPresent(boolean value);
    DG12 withImageOfBackPresent(boolean value);
    DG12 withPersonalizationTimePresent(boolean value);
    DG12 withPersonalizationDeviceSerialNumberPresent(boolean value);
    DG12 withPersonalizationDeviceSerialNumber(String value);
    DG12 withPersonalisationTime(String value);
    DG12 withTagPresenceList(List<Integer> value);
}
