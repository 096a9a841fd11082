package nl.galtatia.mrtd.model;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

/**
 * Preference to determine when to use Extended Length APDUs
 */
public enum ExtendedLengthAPDUPreference {

    /**
     * Auto determine whether to use Extended APDUs, based on the supplied
     * capabilities by the card.
     */
    AUTO,
    /**
     * Do not use Extended APDUs, even if the card supports it.
     */
    DISABLED;

    /**
     * Built once from values() when the class loads. getEntries returns this same object on every
     * call.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
