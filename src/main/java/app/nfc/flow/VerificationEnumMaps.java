/*
 * Builds three tables at class initialization, indexed by ordinal, that give each listed constant
 * of VerificationStatus.Verdict, VerificationStatus.ReasonCode and ICAODocumentContent.Gender a
 * fixed number starting at 1. addVerificationItem reads the ReasonCode table to choose its reason
 * string. Every store is wrapped on its own, so a constant missing at run time raises
 * NoSuchFieldError only for that slot, which stays 0 while the rest are still filled.
 */
package app.nfc.flow;

import nl.galtatia.mrtd.model.ICAODocumentContent;
import nl.galtatia.mrtd.model.VerificationStatus;

public abstract class VerificationEnumMaps {
    public static final int[] $SwitchMap$nl$galtatia$mrtd$model$VerificationStatus$Verdict;
    /**
     * The numbers 1 to 20 here are the case labels in addVerificationItem; changing one means
     * changing that case too, and any constant left at 0 makes that switch throw.
     */
    public static final int[] $SwitchMap$nl$galtatia$mrtd$model$VerificationStatus$ReasonCode;
    public static final int[] $SwitchMap$nl$galtatia$mrtd$model$ICAODocumentContent$Gender;

    static {
        // Each array is sized from values().length, so every ordinal indexes in bounds, and
        // constants not listed read Java's default 0.
        int[] verdicts = new int[VerificationStatus.Verdict.values().length];

        try {
            verdicts[VerificationStatus.Verdict.PRESENT_SUCCEEDED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            verdicts[VerificationStatus.Verdict.PRESENT_FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            verdicts[VerificationStatus.Verdict.PRESENT_NOT_CHECKED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            verdicts[VerificationStatus.Verdict.NOT_PRESENT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        // Each field is assigned only after its table is fully filled.
        $SwitchMap$nl$galtatia$mrtd$model$VerificationStatus$Verdict = verdicts;
        int[] reasonCodes = new int[VerificationStatus.ReasonCode.values().length];

        try {
            reasonCodes[VerificationStatus.ReasonCode.SUCCEEDED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            reasonCodes[VerificationStatus.ReasonCode.NOT_SUPPORTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            reasonCodes[VerificationStatus.ReasonCode.UNEXPECTED_EXCEPTION_FAILURE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            reasonCodes[VerificationStatus.ReasonCode.UNSUPPORTED_KEY_TYPE_FAILURE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            reasonCodes[VerificationStatus.ReasonCode.UNSUPPORTED_SIGNATURE_ALGORITHM_FAILURE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            reasonCodes[VerificationStatus.ReasonCode.UNSUPPORTED_DIGEST_ALGORITHM_FAILURE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
            reasonCodes[VerificationStatus.ReasonCode.SIGNATURE_CHECKED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }

        try {
            reasonCodes[VerificationStatus.ReasonCode.SIGNATURE_FAILURE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }

        try {
            reasonCodes[VerificationStatus.ReasonCode.READ_ERROR_SOD_FAILURE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }

        try {
            reasonCodes[VerificationStatus.ReasonCode.FOUND_A_CHAIN_SUCCEEDED.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }

        try {
            reasonCodes[VerificationStatus.ReasonCode.COULD_NOT_BUILD_CHAIN_FAILURE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }

        try {
            // Mapping goes by number, not name: NO_CSCA_TRUST_ANCHORS_FOUND_FAILURE gets 12, which
            // addVerificationItem shows as the no-trust-anchors reason.
            reasonCodes[VerificationStatus.ReasonCode.NO_CSCA_TRUST_ANCHORS_FOUND_FAILURE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }

        try {
            reasonCodes[VerificationStatus.ReasonCode.ALL_HASHES_MATCH.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }

        try {
            reasonCodes[VerificationStatus.ReasonCode.STORED_HASH_NOT_FOUND_FAILURE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }

        try {
            reasonCodes[VerificationStatus.ReasonCode.HASH_MISMATCH_FAILURE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }

        try {
            // READ_ERROR_CONFIGURATION_FAILURE gets 16, which addVerificationItem shows with the
            // read_error_configuration string.
            reasonCodes[VerificationStatus.ReasonCode.READ_ERROR_CONFIGURATION_FAILURE.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }

        try {
            reasonCodes[VerificationStatus.ReasonCode.CERTIFICATE_EXPIRED.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }

        try {
            reasonCodes[VerificationStatus.ReasonCode.PRESENCE_DETECTED.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }

        try {
            reasonCodes[VerificationStatus.ReasonCode.NO_VERIFIER.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
        }

        try {
            reasonCodes[VerificationStatus.ReasonCode.UNKNOWN.ordinal()] = 20;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$nl$galtatia$mrtd$model$VerificationStatus$ReasonCode = reasonCodes;
        // The gender table follows the same pattern: MALE, FEMALE and UNSPECIFIED get 1, 2 and 3.
        int[] genders = new int[ICAODocumentContent.Gender.values().length];

        try {
            genders[ICAODocumentContent.Gender.MALE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            genders[ICAODocumentContent.Gender.FEMALE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            genders[ICAODocumentContent.Gender.UNSPECIFIED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$nl$galtatia$mrtd$model$ICAODocumentContent$Gender = genders;
    }
}
