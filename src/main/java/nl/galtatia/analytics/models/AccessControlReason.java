/*
 * Enumerates the reasons reported with an access-control outcome as Gson-serializable constants.
 * For each constant the @SerializedName text, the stored value and the Java name are the same
 * string, so JSON output, getValue() and name() agree.
 */
package nl.galtatia.analytics.models;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.SerializedName;

@Keep
public enum AccessControlReason {
    @SerializedName("INSUFFICIENT_CREDENTIALS")
    INSUFFICIENT_CREDENTIALS("INSUFFICIENT_CREDENTIALS"),
    @SerializedName("NOT_SUPPORTED")
    NOT_SUPPORTED("NOT_SUPPORTED"),
    @SerializedName("PRESENCE_DETECTED")
    PRESENCE_DETECTED("PRESENCE_DETECTED"),
    @SerializedName("READ_ERROR_CONFIG_FAILURE")
    READ_ERROR_CONFIG_FAILURE("READ_ERROR_CONFIG_FAILURE"),
    @SerializedName("STORED_HASH_NOT_FOUND_FAILURE")
    STORED_HASH_NOT_FOUND_FAILURE("STORED_HASH_NOT_FOUND_FAILURE"),
    @SerializedName("SUCCEEDED")
    SUCCEEDED("SUCCEEDED"),
    @SerializedName("UNEXPECTED_EXCEPTION_FAILURE")
    UNEXPECTED_EXCEPTION_FAILURE("UNEXPECTED_EXCEPTION_FAILURE"),
    @SerializedName("UNKNOWN")
    UNKNOWN("UNKNOWN"),
    @SerializedName("UNSUPPORTED_DIGEST_ALGORITHM_FAILURE")
    UNSUPPORTED_DIGEST_ALGORITHM_FAILURE("UNSUPPORTED_DIGEST_ALGORITHM_FAILURE"),
    @SerializedName("UNSUPPORTED_KEY_TYPE_FAILURE")
    UNSUPPORTED_KEY_TYPE_FAILURE("UNSUPPORTED_KEY_TYPE_FAILURE"),
    @SerializedName("UNSUPPORTED_SIGNATURE_ALGORITHM_FAILURE")
    UNSUPPORTED_SIGNATURE_ALGORITHM_FAILURE("UNSUPPORTED_SIGNATURE_ALGORITHM_FAILURE"),
    @SerializedName("USING_ALTERNATIVE_CONTROL")
    USING_ALTERNATIVE_CONTROL("USING_ALTERNATIVE_CONTROL");
    
    private final String value;
    /**
     * Built once from values() at class initialisation, so getEntries hands back the same
     * read-only list on every call, in declaration order.
     */
    private static final EnumEntries<AccessControlReason> entries = EnumEntriesKt.enumEntries(values());

    AccessControlReason(String str) {
        this.value = str;
    }
    
    public static EnumEntries<AccessControlReason> getEntries() {
        return entries;
    }
    
    public final String getValue() {
        return this.value;
    }
}
