package nl.galtatia.analytics.models;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import app.ui.support.b7;

import v9.b_2;

@Keep
public enum CredentialType {
    @b_2("NONE")
    NONE("NONE"),
    @b_2("UNKNOWN")
    UNKNOWN("UNKNOWN"),
    @b_2("BAC")
    BAC("BAC"),
    @b_2("BAP")
    BAP("BAP"),
    @b_2("CAN")
    CAN("CAN");
    
    private final String value;
    private static final EnumEntries<CredentialType> entries = b7.a(values());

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
