package nl.galtatia.analytics.models;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import app.ui.support.EnumEntriesSupport;

import v9.CollectContinuation;

/**
 * The annotation string and getValue() both repeat the constant's own name; renaming a constant
 * requires changing both to keep them equal.
 */
@Keep
public enum GenderType {
    @CollectContinuation("SPECIFIED")
    SPECIFIED("SPECIFIED"),
    @CollectContinuation("UNSPECIFIED")
    UNSPECIFIED("UNSPECIFIED"),
    @CollectContinuation("NONSTANDARD")
    NONSTANDARD("NONSTANDARD"),
    @CollectContinuation("NOT_PRESENT")
    NOT_PRESENT("NOT_PRESENT");

    private final String value;

    public final String getValue() {
        return this.value;
    }

    private static final EnumEntries ENTRIES = EnumEntriesSupport.entriesOf(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    private GenderType(String str) {
        this.value = str;
    }
}
