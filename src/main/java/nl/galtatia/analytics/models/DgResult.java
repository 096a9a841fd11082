/*
 * Defines four result states, and each constant carries a string equal to its own name and to its
 * Gson serialized name, so JSON output and getValue() give the same text.
 */
package nl.galtatia.analytics.models;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.SerializedName;

@Keep
public enum DgResult {
    @SerializedName("NOT_PRESENT")
    NOT_PRESENT("NOT_PRESENT"),
    @SerializedName("PRESENT_NOT_READ")
    PRESENT_NOT_READ("PRESENT_NOT_READ"),
    @SerializedName("PRESENT_FAILED")
    PRESENT_FAILED("PRESENT_FAILED"),
    @SerializedName("PRESENT_SUCCEEDED")
    PRESENT_SUCCEEDED("PRESENT_SUCCEEDED");

    private final String value;

    public final String getValue() {
        return this.value;
    }

    /**
     * Built once from values() in declaration order; getEntries() returns this same instance on
     * every call.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    private DgResult(String str) {
        this.value = str;
    }
}
