package nl.galtatia.analytics.models;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import app.ui.support.b7;

import v9.b_2;

@Keep
public enum Completion {
    @b_2("SUCCESS")
    SUCCESS("SUCCESS"),
    @b_2("CANCELLED")
    CANCELLED("CANCELLED"),
    @b_2("FAILURE")
    FAILURE("FAILURE");
    
    private final String value;
    private static final EnumEntries<Completion> entries = b7.a(values());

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
