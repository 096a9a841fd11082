/*
 * Collects the chip facts of one log message through setters that store each value as given, with
 * null meaning unknown. It holds the reader configuration and its preferences, whether the chip
 * was read, what the NFC tag supports, and one verdict name per step.
 */
package logdata;

import androidx.annotation.Keep;

import java.util.LinkedHashMap;
import java.util.Map;

import nl.galtatia.mrtd.model.AccessControlPreference;
import nl.galtatia.mrtd.model.ExtendedLengthAPDUPreference;
import nl.galtatia.mrtd.model.MRTDConfiguration;

/**
 * The chip part of a log message: how it was read and what the reader could do.
 */
@Keep
public final class ChipLogData {
    private MRTDConfiguration configuration;
    private Boolean allowResumeNfcReading;
    private ExtendedLengthAPDUPreference extendedLengthAPDUPreference;
    private AccessControlPreference accessControlPreference;
    private Boolean chipRead;
    private Boolean extendedLength;
    private Boolean extendedLengthApduSupported;
    private Integer maxTransceiveLength;
    /** Verdicts by step (BAC, PACE, EACTA, AA, CS, DS, HT, EACCA). */
    private final Map<String, String> verdicts = new LinkedHashMap<>();

    public final void setConfiguration(MRTDConfiguration configuration, Boolean allowResumeNfcReading) {
        this.configuration = configuration;
        this.allowResumeNfcReading = allowResumeNfcReading;
    }

    public final void setExtendedLengthAPDUPreference(ExtendedLengthAPDUPreference preference) {
        this.extendedLengthAPDUPreference = preference;
    }

    public final void setAccessControlPreference(AccessControlPreference preference) {
        this.accessControlPreference = preference;
    }

    /**
     * extendedLength is stored next to chipRead and kept apart from extendedLengthApduSupported,
     * which setNfcProperties records for the tag.
     */
    public final void setChipRead(Boolean chipRead, Boolean extendedLength) {
        this.chipRead = chipRead;
        this.extendedLength = extendedLength;
    }

    public final void setNfcProperties(Boolean extendedLengthApduSupported, Integer maxTransceiveLength) {
        this.extendedLengthApduSupported = extendedLengthApduSupported;
        this.maxTransceiveLength = maxTransceiveLength;
    }

    /**
     * Stores the constant's name, so the map holds text; a null verdict stores null. A repeated
     * step overwrites its earlier verdict but keeps its first place in the LinkedHashMap's
     * insertion order.
     */
    public final void setVerdict(String step, Enum<?> verdict) {
        verdicts.put(step, verdict != null ? verdict.name() : null);
    }
}
