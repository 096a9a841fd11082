/*
 * Converts the chip verifier's status enums into the analytics model's enums of the same names,
 * one constant to one constant, and keeps no state. Each function is a when expression with no
 * else branch, so the compiler accepts it only while every source constant has a branch. A
 * constant added to ReasonCode or Verdict makes this file fail to compile until it is mapped.
 */
package app.document.factory

import nl.galtatia.analytics.models.ChipVerificationReason
import nl.galtatia.analytics.models.ChipVerificationVerdict
import nl.galtatia.mrtd.model.VerificationStatus

/**
 * Maps the verifier's reasons and verdicts onto the ones the analytics events carry; null stays null.
 */
internal object VerificationMapper {

    /**
     * JvmStatic lets Java code call VerificationMapper.toReason directly rather than through the
     * object's INSTANCE.
     */
    @JvmStatic
    fun toReason(reason: VerificationStatus.ReasonCode?): ChipVerificationReason? = when (reason) {
        // A null reason comes back as null. For example, HASH_MISMATCH_FAILURE in gives
        // ChipVerificationReason.HASH_MISMATCH_FAILURE out.
        null -> null
        VerificationStatus.ReasonCode.ALL_HASHES_MATCH -> ChipVerificationReason.ALL_HASHES_MATCH
        VerificationStatus.ReasonCode.CERTIFICATE_EXPIRED -> ChipVerificationReason.CERTIFICATE_EXPIRED
        VerificationStatus.ReasonCode.COULD_NOT_BUILD_CHAIN_FAILURE -> ChipVerificationReason.COULD_NOT_BUILD_CHAIN_FAILURE
        VerificationStatus.ReasonCode.FOUND_A_CHAIN_SUCCEEDED -> ChipVerificationReason.FOUND_A_CHAIN_SUCCEEDED
        VerificationStatus.ReasonCode.HASH_MISMATCH_FAILURE -> ChipVerificationReason.HASH_MISMATCH_FAILURE
        VerificationStatus.ReasonCode.NO_CSCA_TRUST_ANCHORS_FOUND_FAILURE -> ChipVerificationReason.NO_CSCA_TRUST_ANCHORS_FOUND_FAILURE
        VerificationStatus.ReasonCode.NO_VERIFIER -> ChipVerificationReason.NO_VERIFIER
        VerificationStatus.ReasonCode.NOT_SUPPORTED -> ChipVerificationReason.NOT_SUPPORTED
        VerificationStatus.ReasonCode.PRESENCE_DETECTED -> ChipVerificationReason.PRESENCE_DETECTED
        VerificationStatus.ReasonCode.READ_ERROR_CONFIGURATION_FAILURE -> ChipVerificationReason.READ_ERROR_CONFIGURATION_FAILURE
        VerificationStatus.ReasonCode.READ_ERROR_SOD_FAILURE -> ChipVerificationReason.READ_ERROR_SOD_FAILURE
        VerificationStatus.ReasonCode.SIGNATURE_CHECKED -> ChipVerificationReason.SIGNATURE_CHECKED
        VerificationStatus.ReasonCode.SIGNATURE_FAILURE -> ChipVerificationReason.SIGNATURE_FAILURE
        VerificationStatus.ReasonCode.STORED_HASH_NOT_FOUND_FAILURE -> ChipVerificationReason.STORED_HASH_NOT_FOUND_FAILURE
        VerificationStatus.ReasonCode.SUCCEEDED -> ChipVerificationReason.SUCCEEDED
        VerificationStatus.ReasonCode.UNEXPECTED_EXCEPTION_FAILURE -> ChipVerificationReason.UNEXPECTED_EXCEPTION_FAILURE
        VerificationStatus.ReasonCode.UNKNOWN -> ChipVerificationReason.UNKNOWN
        VerificationStatus.ReasonCode.UNSUPPORTED_DIGEST_ALGORITHM_FAILURE -> ChipVerificationReason.UNSUPPORTED_DIGEST_ALGORITHM_FAILURE
        VerificationStatus.ReasonCode.UNSUPPORTED_KEY_TYPE_FAILURE -> ChipVerificationReason.UNSUPPORTED_KEY_TYPE_FAILURE
        VerificationStatus.ReasonCode.UNSUPPORTED_SIGNATURE_ALGORITHM_FAILURE -> ChipVerificationReason.UNSUPPORTED_SIGNATURE_ALGORITHM_FAILURE
    }

    /**
     * This follows the same pattern for verdicts: PRESENT_FAILED maps to
     * ChipVerificationVerdict.PRESENT_FAILED, and null maps to null.
     */
    @JvmStatic
    fun toVerdict(verdict: VerificationStatus.Verdict?): ChipVerificationVerdict? = when (verdict) {
        null -> null
        VerificationStatus.Verdict.UNKNOWN -> ChipVerificationVerdict.UNKNOWN
        VerificationStatus.Verdict.NOT_PRESENT -> ChipVerificationVerdict.NOT_PRESENT
        VerificationStatus.Verdict.PRESENT_NOT_CHECKED -> ChipVerificationVerdict.PRESENT_NOT_CHECKED
        VerificationStatus.Verdict.PRESENT_FAILED -> ChipVerificationVerdict.PRESENT_FAILED
        VerificationStatus.Verdict.PRESENT_SUCCEEDED -> ChipVerificationVerdict.PRESENT_SUCCEEDED
    }
}
