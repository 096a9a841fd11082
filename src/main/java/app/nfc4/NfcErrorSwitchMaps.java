/*
 * Builds three static tables, once at class initialisation, that turn an enum constant's ordinal
 * into a small case number for switch statements: 1, 2 and so on for listed constants, 0 for every
 * other ordinal.
 */
package app.nfc4;

import app.common.ArraySizer;
import com.pelmelin.core.results.FailureReason;
import com.pelmelin.core.results.NFCChipSupport;

/**
 * Switch lookup tables for {@link NFCChipSupport}, a six-value int-backed enum and
 * {@link FailureReason}.
 */
public abstract class NfcErrorSwitchMaps {
    public static final int[] $SwitchMap$com$readid$core$results$NFCChipSupport;
    public static final int[] enumSwitchMap;
    public static final int[] $SwitchMap$com$readid$core$results$FailureReason;

    static {
        // Sized by the enum's constant count, so every ordinal is a valid index.
        int[] chipSupportMap = new int[NFCChipSupport.values().length];
        // A constant missing from the enum at run time raises NoSuchFieldError; the catch leaves
        // its slot at 0 and goes on with the rest.
        try {
            chipSupportMap[NFCChipSupport.NO_NFC_CHIP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            chipSupportMap[NFCChipSupport.UNSUPPORTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$readid$core$results$NFCChipSupport = chipSupportMap;
        int[] ordinalMap = new int[ArraySizer.values(6).length];
        try {
            // Here the slots are fixed indices, ordinal 4 giving case 1 and ordinal 3 giving case
            // 2.
            ordinalMap[4] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[3] = 2;
        } catch (NoSuchFieldError e) {}
        enumSwitchMap = ordinalMap;
        int[] failureReasonMap = new int[FailureReason.values().length];
        try {
            failureReasonMap[FailureReason.NFC_ACCESS_CONTROL_ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            failureReasonMap[FailureReason.NO_CHIP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            failureReasonMap[FailureReason.UNSUPPORTED_DOCUMENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            failureReasonMap[FailureReason.USER_CANCELLED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$readid$core$results$FailureReason = failureReasonMap;
    }
}
