package nl.galtatia.analytics.models;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import app.ui.support.EnumEntriesSupport;

import v9.CollectContinuation;

/**
 * Each constant's annotation string, constructor string and name are identical, so renaming a
 * constant means updating both strings to keep getValue() matching.
 */
@Keep
public enum DgResult {
    @CollectContinuation("NOT_PRESENT")
    NOT_PRESENT("NOT_PRESENT"),
    @CollectContinuation("PRESENT_NOT_READ")
    PRESENT_NOT_READ("PRESENT_NOT_READ"),
    @CollectContinuation("PRESENT_FAILED")
    PRESENT_FAILED("PRESENT_FAILED"),
    @CollectContinuation("PRESENT_SUCCEEDED")
    PRESENT_SUCCEEDED("PRESENT_SUCCEEDED");

    private final String value;

    public final String getValue() {
        return this.value;
    }

    private static final EnumEntries ENTRIES = EnumEntriesSupport.entriesOf(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    private DgResult(String str) {
        this.value = str;
    }
}
