/*
 * Names four validation levels, and each constant holds a string identical to its name and to its
 * Gson serialized name, so getValue() matches what Gson writes.
 */
package nl.galtatia.analytics.models;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.SerializedName;

@Keep
public enum MrzValidation {
    @SerializedName("NO_VALIDATION")
    NO_VALIDATION("NO_VALIDATION"),
    @SerializedName("ACCESS_CONTROL")
    ACCESS_CONTROL("ACCESS_CONTROL"),
    @SerializedName("FULL")
    FULL("FULL"),
    @SerializedName("FULL_WITH_COUNTRY_CODE")
    FULL_WITH_COUNTRY_CODE("FULL_WITH_COUNTRY_CODE");

    private final String value;

    public final String getValue() {
        return this.value;
    }

    /**
     * Filled once from values() in declaration order; getEntries() always returns this one
     * instance.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    private MrzValidation(String str) {
        this.value = str;
    }
}
