/*
 * Turns the outcome of a chip read session into weighted values for a ConsolidatedIdentityData
 * record. contributeSession first derives one confidence from the verification verdicts and
 * reports chip verification and clone detection. It then passes each document field through
 * toConsolidatedValue with that same confidence. Every value is tagged with the shared
 * readIdSource, and null inputs become null values rather than being dropped; fields beyond the
 * common set depend on whether the content is ICAO or EDL.
 */
package app.identity;

import java.io.Serializable;


import nl.galtatia.mrtd.model.ConsolidatedIdentityData;
import nl.galtatia.mrtd.model.ConsolidatedValue;
import nl.galtatia.mrtd.model.DocumentContent;
import nl.galtatia.mrtd.model.EDLDocumentContent;
import nl.galtatia.mrtd.model.ICAODocumentContent;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.model.VerificationStatus;

public abstract class IdentityDataContributor {

    /**
     * One Source instance of type CHIP, shared by every value this class creates, so all
     * contributions carry the same origin.
     */
    public final static ConsolidatedValue.Source readIdSource
            = new ConsolidatedValue.Source(
                    ConsolidatedValue.SourceType.CHIP,
                    "ReadID NFC"
            );

    /**
     * Wraps a non-null value with the given confidence and readIdSource; a null value gives null,
     * which callers hand straight to the contribute methods.
     */
    public static ConsolidatedValue toConsolidatedValue(
            Serializable value, float conf) {
        if (value != null) {
            return new ConsolidatedValue(value, conf, readIdSource);
        }

        return null;
    }

    /**
     * Precondition: session and session.getNFCSession() must not be null, since both are
     * dereferenced unchecked. Example: HT, DS and CS all PRESENT_SUCCEEDED with AA NOT_PRESENT and
     * EACCA PRESENT_SUCCEEDED gives chip verification SUCCEEDED at 0.9, then 1.0 for clone
     * detection SUCCEEDED and for every data field.
     */
    public static void contributeSession(ConsolidatedIdentityData data,
            ReadIDSession session) {
        // results
        VerificationStatus vStatus
                = session.getNFCSession().getVerificationStatus();
        // Stays 0.5 when verification is missing, incomplete or failed, and that value is then
        // used for all data fields.
        float crypt_conf = 0.5f;

        if (vStatus != null) {
            if ((vStatus.getHT()
                    == VerificationStatus.Verdict.PRESENT_SUCCEEDED)
                    && (vStatus.getDS()
                    == VerificationStatus.Verdict.PRESENT_SUCCEEDED)
                    && (vStatus.getCS()
                    == VerificationStatus.Verdict.PRESENT_SUCCEEDED)) {
                // Set before contributing, so chip verification carries 0.9 rather than the 1.0
                // that may follow.
                crypt_conf = 0.9f;
                data.contributeToChipVerification(
                        toConsolidatedValue(ConsolidatedIdentityData.Status.SUCCEEDED, crypt_conf));
                // full confidence only when the chip is also authenticated
                if ((vStatus.getAA() == VerificationStatus.Verdict.PRESENT_SUCCEEDED)
                        || (vStatus.getEACCA() == VerificationStatus.Verdict.PRESENT_SUCCEEDED)) {
                    crypt_conf = 1.0f;
                }

            } else if ((vStatus.getHT()
                    == VerificationStatus.Verdict.PRESENT_FAILED)
                    || (vStatus.getDS()
                    == VerificationStatus.Verdict.PRESENT_FAILED)
                    || (vStatus.getCS()
                    == VerificationStatus.Verdict.PRESENT_FAILED)) {

                // Reached when not all three succeeded and at least one is PRESENT_FAILED; a
                // failure outweighs any NOT_PRESENT, and confidence stays 0.5.
                data.contributeToChipVerification(
                        toConsolidatedValue(ConsolidatedIdentityData.Status.FAILED, crypt_conf));
            } else {
                // Covers mixes without a failure, such as HT succeeded but DS NOT_PRESENT.
                data.contributeToChipVerification(
                        toConsolidatedValue(ConsolidatedIdentityData.Status.NOT_CHECKED, crypt_conf));
            }

            ConsolidatedIdentityData.OptionalStatus cloneStatus;

            // A success from AA or EACCA wins over a failure of the other: AA PRESENT_SUCCEEDED
            // with EACCA PRESENT_FAILED gives SUCCEEDED.
            if ((vStatus.getAA() == VerificationStatus.Verdict.PRESENT_SUCCEEDED)
                    || (vStatus.getEACCA() == VerificationStatus.Verdict.PRESENT_SUCCEEDED)) {
                cloneStatus = ConsolidatedIdentityData.OptionalStatus.SUCCEEDED;
            } else if ((vStatus.getAA() == VerificationStatus.Verdict.PRESENT_FAILED)
                    || (vStatus.getEACCA() == VerificationStatus.Verdict.PRESENT_FAILED)) {
                cloneStatus = ConsolidatedIdentityData.OptionalStatus.FAILED;
            } else {
                // NOT_AVAILABLE needs both verdicts to be NOT_PRESENT; any other remaining
                // combination gives NOT_CHECKED.
                if ((vStatus.getAA()
                        == VerificationStatus.Verdict.NOT_PRESENT)
                        && (vStatus.getEACCA()
                        == VerificationStatus.Verdict.NOT_PRESENT)) {
                    cloneStatus = ConsolidatedIdentityData.OptionalStatus.NOT_AVAILABLE;

                } else {
                    cloneStatus = ConsolidatedIdentityData.OptionalStatus.NOT_CHECKED;
                }
            }

            // Clone detection is reported only when vStatus exists; with a null vStatus neither
            // chip contribution is made.
            data.contributeToChipCloneDetection(
                    toConsolidatedValue(cloneStatus, crypt_conf));
        }

        // data
        DocumentContent content = session.getDocumentContent();

        // Data fields are contributed whether or not verification ran; only their confidence
        // differs.
        if (content != null) {
            data.contributeToDocumentNumber(
                    toConsolidatedValue(
                            content.getDocumentNumber(), crypt_conf));
            data.contributeToDateOfExpiry(
                    toConsolidatedValue(
                            content.getDateOfExpiry(), crypt_conf));
            data.contributeToIssuingCountry(
                    toConsolidatedValue(
                            content.getIssuingCountry(), crypt_conf));
            data.contributeToPrimaryIdentifier(
                    toConsolidatedValue(
                            content.getPrimaryIdentifier(), crypt_conf));
            data.contributeToSecondaryIdentifier(
                    toConsolidatedValue(
                            content.getSecondaryIdentifier(), crypt_conf));
            data.contributeToNameOfHolder(
                    toConsolidatedValue(
                            content.getNameOfHolder(), crypt_conf));

            String personal_number = content.getPersonalNumber();
            // Unlike the other fields, an empty personal number is skipped rather than contributed
            // as an empty string.
            if (personal_number != null && personal_number.length() != 0) {
                data.contributeToPersonalNumber(
                        toConsolidatedValue(
                                personal_number, crypt_conf));
            }

            data.contributeToDateOfBirth(
                    toConsolidatedValue(
                            content.getDateOfBirth(), crypt_conf));

            // ICAO content adds code, gender and nationality, and EDL content adds a fixed code
            // and place of birth; any other DocumentContent subtype gets only the common fields
            // above.
            if (content instanceof ICAODocumentContent) {
                ICAODocumentContent icaoDContent = (ICAODocumentContent) content;
                String doccode = icaoDContent.getDocumentCode();
                if (doccode != null && doccode.length() != 0) {
                    // MRZ filler '<' is turned into spaces and trimmed, so "P<" becomes "P"; the
                    // check above uses the untrimmed length, so a code made only of '<' is
                    // contributed as an empty string.
                    data.contributeToDocumentCode(toConsolidatedValue(
                            doccode.replace('<', ' ').trim(), crypt_conf));
                }
                data.contributeToGender(toConsolidatedValue(
                        icaoDContent.getGender(), crypt_conf));
                data.contributeToNationality(toConsolidatedValue(
                        icaoDContent.getNationality(), crypt_conf));
            } else if (content instanceof EDLDocumentContent) {
                // EDL content supplies no document code here, so the constant "D" is used.
                data.contributeToDocumentCode(
                        toConsolidatedValue("D", crypt_conf));
                data.contributeToPlaceOfBirth(
                        toConsolidatedValue(
                                ((EDLDocumentContent) content).getPlaceOfBirth(),
                                crypt_conf));
            }
        }
    }
}
