/*
 * Builds four int lookup tables once, at class initialisation, one for each enum; each table is
 * sized by that enum's values() and indexed by ordinal. A listed constant's slot gets a case
 * number from 1 upward in listing order, and a slot not listed stays 0. Each store sits in its own
 * try, so a NoSuchFieldError raised when a constant is missing from the enum present at runtime
 * drops only that entry instead of failing initialisation. Reading a table with a constant's
 * ordinal gives a number that does not depend on the constant's position in its enum.
 */
package app.readid.nfc;

import com.pelmelin.core.configuration.AccessControlOption;
import com.pelmelin.core.configuration.DataGroup;
import com.pelmelin.core.configuration.ExtendedLengthAPDUPreference;

import nl.galtatia.mrtd.model.DocumentType;

// Ordinal lookup tables used by switches over these enums.
public abstract class SwitchMapHolder {
    /**
     * Case numbers: BAC_PREFERRED 1, PACE_PREFERRED 2, BAC_ONLY 3, PACE_ONLY 4, AUTO 5.
     */
    public static final int[] $SwitchMap$com$readid$core$configuration$AccessControlOption;
    /**
     * DISABLED maps to 1 and AUTO to 2.
     */
    public static final int[] $SwitchMap$com$readid$core$configuration$ExtendedLengthAPDUPreference;
    /**
     * ICAO_MRTD maps to 1 and EU_EDL to 2.
     */
    public static final int[] $SwitchMap$nl$galtatia$mrtd$model$DocumentType;
    /**
     * ICAO_DG1 to ICAO_DG16 map to 1 to 16, and EDL_DG1 to EDL_DG14 map to 17 to 30.
     */
    public static final int[] $SwitchMap$com$readid$core$configuration$DataGroup;

    static {
        // Example: if BAC_ONLY had ordinal 2, slot 2 would hold 3, so a lookup with
        // BAC_ONLY.ordinal() yields case 3.
        int[] accessControlOptions = new int[AccessControlOption.values().length];
        try {
            accessControlOptions[AccessControlOption.BAC_PREFERRED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            accessControlOptions[AccessControlOption.PACE_PREFERRED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            accessControlOptions[AccessControlOption.BAC_ONLY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            accessControlOptions[AccessControlOption.PACE_ONLY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            accessControlOptions[AccessControlOption.AUTO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // The field is set only after every entry is written, so the published table is complete.
        $SwitchMap$com$readid$core$configuration$AccessControlOption = accessControlOptions;
        // Same pattern for the two extended-length preferences; any further constant keeps 0.
        int[] extendedLengthPreferences = new int[ExtendedLengthAPDUPreference.values().length];
        try {
            extendedLengthPreferences[ExtendedLengthAPDUPreference.DISABLED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            extendedLengthPreferences[ExtendedLengthAPDUPreference.AUTO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$readid$core$configuration$ExtendedLengthAPDUPreference = extendedLengthPreferences;
        // Document types use their own numbering, which restarts at 1.
        int[] documentTypes = new int[DocumentType.values().length];
        try {
            documentTypes[DocumentType.ICAO_MRTD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            documentTypes[DocumentType.EU_EDL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$nl$galtatia$mrtd$model$DocumentType = documentTypes;
        // The DataGroup table is the largest, with 30 listed constants in one array sized by
        // DataGroup.values().
        int[] dataGroups = new int[DataGroup.values().length];
        try {
            dataGroups[DataGroup.ICAO_DG1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            dataGroups[DataGroup.ICAO_DG2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            dataGroups[DataGroup.ICAO_DG3.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            dataGroups[DataGroup.ICAO_DG4.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            dataGroups[DataGroup.ICAO_DG5.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            dataGroups[DataGroup.ICAO_DG6.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            dataGroups[DataGroup.ICAO_DG7.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            dataGroups[DataGroup.ICAO_DG8.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            dataGroups[DataGroup.ICAO_DG9.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            dataGroups[DataGroup.ICAO_DG10.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            dataGroups[DataGroup.ICAO_DG11.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            dataGroups[DataGroup.ICAO_DG12.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            dataGroups[DataGroup.ICAO_DG13.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            dataGroups[DataGroup.ICAO_DG14.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            dataGroups[DataGroup.ICAO_DG15.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            dataGroups[DataGroup.ICAO_DG16.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        // EDL numbering continues after ICAO_DG16, so EDL_DG1 is 16 + 1 = 17 and EDL_DG14 is 30.
        try {
            dataGroups[DataGroup.EDL_DG1.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            dataGroups[DataGroup.EDL_DG2.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            dataGroups[DataGroup.EDL_DG3.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            dataGroups[DataGroup.EDL_DG4.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            dataGroups[DataGroup.EDL_DG5.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            dataGroups[DataGroup.EDL_DG6.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            dataGroups[DataGroup.EDL_DG7.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            dataGroups[DataGroup.EDL_DG8.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            dataGroups[DataGroup.EDL_DG9.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            dataGroups[DataGroup.EDL_DG10.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            dataGroups[DataGroup.EDL_DG11.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            dataGroups[DataGroup.EDL_DG12.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            dataGroups[DataGroup.EDL_DG13.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            dataGroups[DataGroup.EDL_DG14.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        // Assigned last, after all thirty entries, in the same way as the other three tables.
        $SwitchMap$com$readid$core$configuration$DataGroup = dataGroups;
    }
}
