package nl.galtatia.analytics.models;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import app.ui.support.EnumEntriesSupport;

import v9.CollectContinuation;

/**
 * Each constant repeats its name in the annotation and in getValue(); any rename must update both
 * strings, or the two will disagree.
 */
@Keep
public enum MrzValidation {
    @CollectContinuation("NO_VALIDATION")
    NO_VALIDATION("NO_VALIDATION"),
    @CollectContinuation("ACCESS_CONTROL")
    ACCESS_CONTROL("ACCESS_CONTROL"),
    @CollectContinuation("FULL")
    FULL("FULL"),
    @CollectContinuation("FULL_WITH_COUNTRY_CODE")
    FULL_WITH_COUNTRY_CODE("FULL_WITH_COUNTRY_CODE");

    private final String value;

    public final String getValue() {
        return this.value;
    }

    private static final EnumEntries ENTRIES = EnumEntriesSupport.entriesOf(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    private MrzValidation(String str) {
        this.value = str;
    }
}
