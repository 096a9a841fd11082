package nl.galtatia.analytics.models;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import app.ui.support.b7;

import v9.b_2;

@Keep
public enum AccessControlReason {
    @b_2("INSUFFICIENT_CREDENTIALS")
    INSUFFICIENT_CREDENTIALS("INSUFFICIENT_CREDENTIALS"),
    @b_2("NOT_SUPPORTED")
    NOT_SUPPORTED("NOT_SUPPORTED"),
    @b_2("PRESENCE_DETECTED")
    PRESENCE_DETECTED("PRESENCE_DETECTED"),
    @b_2("READ_ERROR_CONFIG_FAILURE")
    READ_ERROR_CONFIG_FAILURE("READ_ERROR_CONFIG_FAILURE"),
    @b_2("STORED_HASH_NOT_FOUND_FAILURE")
    STORED_HASH_NOT_FOUND_FAILURE("STORED_HASH_NOT_FOUND_FAILURE"),
    @b_2("SUCCEEDED")
    SUCCEEDED("SUCCEEDED"),
    @b_2("UNEXPECTED_EXCEPTION_FAILURE")
    UNEXPECTED_EXCEPTION_FAILURE("UNEXPECTED_EXCEPTION_FAILURE"),
    @b_2("UNKNOWN")
    UNKNOWN("UNKNOWN"),
    @b_2("UNSUPPORTED_DIGEST_ALGORITHM_FAILURE")
    UNSUPPORTED_DIGEST_ALGORITHM_FAILURE("UNSUPPORTED_DIGEST_ALGORITHM_FAILURE"),
    @b_2("UNSUPPORTED_KEY_TYPE_FAILURE")
    UNSUPPORTED_KEY_TYPE_FAILURE("UNSUPPORTED_KEY_TYPE_FAILURE"),
    @b_2("UNSUPPORTED_SIGNATURE_ALGORITHM_FAILURE")
    UNSUPPORTED_SIGNATURE_ALGORITHM_FAILURE("UNSUPPORTED_SIGNATURE_ALGORITHM_FAILURE"),
    @b_2("USING_ALTERNATIVE_CONTROL")
    USING_ALTERNATIVE_CONTROL("USING_ALTERNATIVE_CONTROL");
    
    private final String value;
    /**
     * This is built once from values(), in declaration order.
     */
    private static final EnumEntries<AccessControlReason> entries = b7.a(values());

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
