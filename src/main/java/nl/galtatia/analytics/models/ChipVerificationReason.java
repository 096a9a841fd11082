/*
 * Enumerates the reasons attached to a chip verification result, mixing success codes such as
 * ALL_HASHES_MATCH and SIGNATURE_CHECKED with failure codes. For each constant the
 * @SerializedName, the stored value and the name are one string, so Gson and getValue both produce
 * that name.
 */
package nl.galtatia.analytics.models;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.SerializedName;

@Keep
public enum ChipVerificationReason {
    @SerializedName("ALL_HASHES_MATCH")
    ALL_HASHES_MATCH("ALL_HASHES_MATCH"),
    @SerializedName("CERTIFICATE_EXPIRED")
    CERTIFICATE_EXPIRED("CERTIFICATE_EXPIRED"),
    @SerializedName("COULD_NOT_BUILD_CHAIN_FAILURE")
    COULD_NOT_BUILD_CHAIN_FAILURE("COULD_NOT_BUILD_CHAIN_FAILURE"),
    @SerializedName("FOUND_A_CHAIN_SUCCEEDED")
    FOUND_A_CHAIN_SUCCEEDED("FOUND_A_CHAIN_SUCCEEDED"),
    @SerializedName("HASH_MISMATCH_FAILURE")
    HASH_MISMATCH_FAILURE("HASH_MISMATCH_FAILURE"),
    @SerializedName("NOT_SUPPORTED")
    NOT_SUPPORTED("NOT_SUPPORTED"),
    @SerializedName("NO_VERIFIER")
    NO_VERIFIER("NO_VERIFIER"),
    @SerializedName("PRESENCE_DETECTED")
    PRESENCE_DETECTED("PRESENCE_DETECTED"),
    @SerializedName("READ_ERROR_CONFIG_FAILURE")
    READ_ERROR_CONFIG_FAILURE("READ_ERROR_CONFIG_FAILURE"),
    @SerializedName("READ_ERROR_SOD_FAILURE")
    READ_ERROR_SOD_FAILURE("READ_ERROR_SOD_FAILURE"),
    @SerializedName("SIGNATURE_CHECKED")
    SIGNATURE_CHECKED("SIGNATURE_CHECKED"),
    @SerializedName("SIGNATURE_FAILURE")
    SIGNATURE_FAILURE("SIGNATURE_FAILURE"),
    @SerializedName("SUCCEEDED")
    SUCCEEDED("SUCCEEDED"),
    @SerializedName("UNEXPECTED_EXCEPTION_FAILURE")
    UNEXPECTED_EXCEPTION_FAILURE("UNEXPECTED_EXCEPTION_FAILURE"),
    @SerializedName("UNKNOWN")
    UNKNOWN("UNKNOWN"),
    /**
     * The constants from here on do not follow the alphabetical order of those above; appending
     * new ones keeps earlier ordinals, whereas inserting higher up shifts ordinal() and the order
     * getEntries returns.
     */
    @SerializedName("NO_CSCA_TRUST_ANCHORS_FOUND_FAILURE")
    NO_CSCA_TRUST_ANCHORS_FOUND_FAILURE("NO_CSCA_TRUST_ANCHORS_FOUND_FAILURE"),
    @SerializedName("NON_MATCH_ALERT")
    NON_MATCH_ALERT("NON_MATCH_ALERT"),
    /**
     * This and READ_ERROR_CONFIG_FAILURE are separate constants with separate wire strings, so a
     * consumer reading these values must handle both.
     */
    @SerializedName("READ_ERROR_CONFIGURATION_FAILURE")
    READ_ERROR_CONFIGURATION_FAILURE("READ_ERROR_CONFIGURATION_FAILURE"),
    @SerializedName("STORED_HASH_NOT_FOUND_FAILURE")
    STORED_HASH_NOT_FOUND_FAILURE("STORED_HASH_NOT_FOUND_FAILURE"),
    @SerializedName("UNSUPPORTED_DIGEST_ALGORITHM_FAILURE")
    UNSUPPORTED_DIGEST_ALGORITHM_FAILURE("UNSUPPORTED_DIGEST_ALGORITHM_FAILURE"),
    @SerializedName("UNSUPPORTED_KEY_TYPE_FAILURE")
    UNSUPPORTED_KEY_TYPE_FAILURE("UNSUPPORTED_KEY_TYPE_FAILURE"),
    @SerializedName("UNSUPPORTED_SIGNATURE_ALGORITHM_FAILURE")
    UNSUPPORTED_SIGNATURE_ALGORITHM_FAILURE("UNSUPPORTED_SIGNATURE_ALGORITHM_FAILURE");
    
    private final String value;
    private static final EnumEntries<ChipVerificationReason> entries = EnumEntriesKt.enumEntries(values());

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
