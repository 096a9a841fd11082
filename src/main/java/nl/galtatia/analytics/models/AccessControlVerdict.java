/*
 * Lists the verdicts for access control: not present, present but not performed, present and
 * failed, present and succeeded, or UNKNOWN. Each constant serializes through Gson and getValue as
 * its own name.
 */
package nl.galtatia.analytics.models;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.SerializedName;

@Keep
public enum AccessControlVerdict {
    @SerializedName("NOT_PRESENT")
    NOT_PRESENT("NOT_PRESENT"),
    @SerializedName("PRESENT_FAILED")
    PRESENT_FAILED("PRESENT_FAILED"),
    @SerializedName("PRESENT_NOT_PERFORMED")
    PRESENT_NOT_PERFORMED("PRESENT_NOT_PERFORMED"),
    @SerializedName("PRESENT_SUCCEEDED")
    PRESENT_SUCCEEDED("PRESENT_SUCCEEDED"),
    @SerializedName("UNKNOWN")
    UNKNOWN("UNKNOWN");
    
    private final String value;
    /**
     * Cached at class initialisation, so getEntries never rebuilds the list.
     */
    private static final EnumEntries<AccessControlVerdict> entries = EnumEntriesKt.enumEntries(values());

    AccessControlVerdict(String str) {
        this.value = str;
    }
    
    public static EnumEntries<AccessControlVerdict> getEntries() {
        return entries;
    }
    
    public final String getValue() {
        return this.value;
    }
}
