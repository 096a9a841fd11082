/*
 * Lists four gender categories, and each constant stores a string equal to its name and to its
 * Gson serialized name, so serialized JSON and getValue() agree.
 */
package nl.galtatia.analytics.models;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.SerializedName;

@Keep
public enum GenderType {
    @SerializedName("SPECIFIED")
    SPECIFIED("SPECIFIED"),
    @SerializedName("UNSPECIFIED")
    UNSPECIFIED("UNSPECIFIED"),
    @SerializedName("NONSTANDARD")
    NONSTANDARD("NONSTANDARD"),
    @SerializedName("NOT_PRESENT")
    NOT_PRESENT("NOT_PRESENT");

    private final String value;

    public final String getValue() {
        return this.value;
    }

    /**
     * Created once from values() in declaration order and shared by every getEntries() call.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    private GenderType(String str) {
        this.value = str;
    }
}
