package nl.galtatia.analytics.models;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import app.ui.support.b7;

import v9.b_2;

@Keep
public enum ChipVerificationReason {
    @b_2("ALL_HASHES_MATCH")
    ALL_HASHES_MATCH("ALL_HASHES_MATCH"),
    @b_2("CERTIFICATE_EXPIRED")
    CERTIFICATE_EXPIRED("CERTIFICATE_EXPIRED"),
    @b_2("COULD_NOT_BUILD_CHAIN_FAILURE")
    COULD_NOT_BUILD_CHAIN_FAILURE("COULD_NOT_BUILD_CHAIN_FAILURE"),
    @b_2("FOUND_A_CHAIN_SUCCEEDED")
    FOUND_A_CHAIN_SUCCEEDED("FOUND_A_CHAIN_SUCCEEDED"),
    @b_2("HASH_MISMATCH_FAILURE")
    HASH_MISMATCH_FAILURE("HASH_MISMATCH_FAILURE"),
    @b_2("NOT_SUPPORTED")
    NOT_SUPPORTED("NOT_SUPPORTED"),
    @b_2("NO_VERIFIER")
    NO_VERIFIER("NO_VERIFIER"),
    @b_2("PRESENCE_DETECTED")
    PRESENCE_DETECTED("PRESENCE_DETECTED"),
    @b_2("READ_ERROR_CONFIG_FAILURE")
    READ_ERROR_CONFIG_FAILURE("READ_ERROR_CONFIG_FAILURE"),
    @b_2("READ_ERROR_SOD_FAILURE")
    READ_ERROR_SOD_FAILURE("READ_ERROR_SOD_FAILURE"),
    @b_2("SIGNATURE_CHECKED")
    SIGNATURE_CHECKED("SIGNATURE_CHECKED"),
    @b_2("SIGNATURE_FAILURE")
    SIGNATURE_FAILURE("SIGNATURE_FAILURE"),
    @b_2("SUCCEEDED")
    SUCCEEDED("SUCCEEDED"),
    @b_2("UNEXPECTED_EXCEPTION_FAILURE")
    UNEXPECTED_EXCEPTION_FAILURE("UNEXPECTED_EXCEPTION_FAILURE"),
    @b_2("UNKNOWN")
    UNKNOWN("UNKNOWN"),
    /**
     * Each annotation string and constructor string is identical to the constant name and must be
     * edited together.
     */
    @b_2("NO_CSCA_TRUST_ANCHORS_FOUND_FAILURE")
    NO_CSCA_TRUST_ANCHORS_FOUND_FAILURE("NO_CSCA_TRUST_ANCHORS_FOUND_FAILURE"),
    @b_2("NON_MATCH_ALERT")
    NON_MATCH_ALERT("NON_MATCH_ALERT"),
    @b_2("READ_ERROR_CONFIGURATION_FAILURE")
    READ_ERROR_CONFIGURATION_FAILURE("READ_ERROR_CONFIGURATION_FAILURE"),
    @b_2("STORED_HASH_NOT_FOUND_FAILURE")
    STORED_HASH_NOT_FOUND_FAILURE("STORED_HASH_NOT_FOUND_FAILURE"),
    @b_2("UNSUPPORTED_DIGEST_ALGORITHM_FAILURE")
    UNSUPPORTED_DIGEST_ALGORITHM_FAILURE("UNSUPPORTED_DIGEST_ALGORITHM_FAILURE"),
    @b_2("UNSUPPORTED_KEY_TYPE_FAILURE")
    UNSUPPORTED_KEY_TYPE_FAILURE("UNSUPPORTED_KEY_TYPE_FAILURE"),
    @b_2("UNSUPPORTED_SIGNATURE_ALGORITHM_FAILURE")
    UNSUPPORTED_SIGNATURE_ALGORITHM_FAILURE("UNSUPPORTED_SIGNATURE_ALGORITHM_FAILURE");
    
    private final String value;
    /**
     * This is built once from values(), in declaration order.
     */
    private static final EnumEntries<ChipVerificationReason> entries = b7.a(values());

    ChipVerificationReason(String str) {
        this.value = str;
    }
    
    public static EnumEntries<ChipVerificationReason> getEntries() {
        return entries;
    }
    
    public final String getValue() {
        return this.value;
    }
}
