/*
 * Kinds of credential: NONE, UNKNOWN, BAC, BAP or CAN. They are Gson-serializable constants whose
 * @SerializedName, stored value and name are identical, and getEntries returns a list built once
 * at class load.
 */
package nl.galtatia.analytics.models;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.SerializedName;

@Keep
public enum CredentialType {
    @SerializedName("NONE")
    NONE("NONE"),
    @SerializedName("UNKNOWN")
    UNKNOWN("UNKNOWN"),
    @SerializedName("BAC")
    BAC("BAC"),
    @SerializedName("BAP")
    BAP("BAP"),
    @SerializedName("CAN")
    CAN("CAN");
    
    private final String value;
    private static final EnumEntries<CredentialType> entries = EnumEntriesKt.enumEntries(values());

    CredentialType(String str) {
        this.value = str;
    }
    
    public static EnumEntries<CredentialType> getEntries() {
        return entries;
    }
    
    public final String getValue() {
        return this.value;
    }
}
