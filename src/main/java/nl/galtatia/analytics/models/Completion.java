/*
 * How a flow ended, SUCCESS, CANCELLED or FAILURE, written by Gson and returned by getValue as the
 * constant's own name; entries is built once at class initialisation in declaration order.
 */
package nl.galtatia.analytics.models;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.SerializedName;

@Keep
public enum Completion {
    @SerializedName("SUCCESS")
    SUCCESS("SUCCESS"),
    @SerializedName("CANCELLED")
    CANCELLED("CANCELLED"),
    @SerializedName("FAILURE")
    FAILURE("FAILURE");
    
    private final String value;
    private static final EnumEntries<Completion> entries = EnumEntriesKt.enumEntries(values());

    Completion(String str) {
        this.value = str;
    }
    
    public static EnumEntries<Completion> getEntries() {
        return entries;
    }
    
    public final String getValue() {
        return this.value;
    }
}
