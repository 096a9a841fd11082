/*
 * Builds three int tables once, when the class is initialised. Each table is indexed by an enum
 * ordinal and gives a case number counting from 1, and any slot not written stays 0.
 */
package app.nfc.flow;

import com.pelmelin.core.results.FailureReason;
import com.pelmelin.core.results.NFCChipSupport;

import app.common.ArraySizer;

public abstract class ResultSwitchMaps {
    public static final int[] $SwitchMap$com$readid$core$results$NFCChipSupport;
    public static final int[] stepSwitchMap;
    public static final int[] $SwitchMap$com$readid$core$results$FailureReason;

    static {
        // The table is sized from values(), so every NFCChipSupport ordinal is in range. For
        // example, NO_NFC_CHIP reads 1, UNSUPPORTED reads 2, and any other constant reads 0.
        int[] chipSupportMap = new int[NFCChipSupport.values().length];
        // If a named constant is absent from the enum at run time, the NoSuchFieldError is caught
        // and that slot stays 0 instead of failing class initialisation.
        try {
            chipSupportMap[NFCChipSupport.NO_NFC_CHIP.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            chipSupportMap[NFCChipSupport.UNSUPPORTED.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$com$readid$core$results$NFCChipSupport = chipSupportMap;
        // Indexes 4 and 3 are written directly, so ArraySizer.values(6) must return at least five entries. An
        // out-of-range index is not caught and would fail class loading.
        int[] iArr = new int[ArraySizer.values(6).length];
        try {
            iArr[4] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[3] = 2;
        } catch (NoSuchFieldError unused) {
        }
        stepSwitchMap = iArr;
        // NFC_ACCESS_CONTROL_ERROR, NO_CHIP, UNSUPPORTED_DOCUMENT and USER_CANCELLED map to 1 to 4
        // in that order, and every other FailureReason reads 0.
        int[] failureReasonMap = new int[FailureReason.values().length];
        try {
            failureReasonMap[FailureReason.NFC_ACCESS_CONTROL_ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            failureReasonMap[FailureReason.NO_CHIP.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            failureReasonMap[FailureReason.UNSUPPORTED_DOCUMENT.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            failureReasonMap[FailureReason.USER_CANCELLED.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$com$readid$core$results$FailureReason = failureReasonMap;
    }
}
