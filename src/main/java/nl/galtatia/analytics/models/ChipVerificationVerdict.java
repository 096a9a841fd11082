package nl.galtatia.analytics.models;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import app.ui.support.b7;

import v9.b_2;

@Keep
public enum ChipVerificationVerdict {
    @b_2("NOT_PRESENT")
    NOT_PRESENT("NOT_PRESENT"),
    @b_2("PRESENT_FAILED")
    PRESENT_FAILED("PRESENT_FAILED"),
    @b_2("PRESENT_NOT_CHECKED")
    PRESENT_NOT_CHECKED("PRESENT_NOT_CHECKED"),
    @b_2("PRESENT_SUCCEEDED")
    PRESENT_SUCCEEDED("PRESENT_SUCCEEDED"),
    @b_2("UNKNOWN")
    UNKNOWN("UNKNOWN");
    
    private final String value;
    private static final EnumEntries<ChipVerificationVerdict> entries = b7.a(values());

    ChipVerificationVerdict(String str) {
        this.value = str;
    }
    
    public static EnumEntries<ChipVerificationVerdict> getEntries() {
        return entries;
    }
    
    public final String getValue() {
        return this.value;
    }
}
