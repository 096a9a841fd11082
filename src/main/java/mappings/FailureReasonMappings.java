package mappings;

import com.pelmelin.core.results.FailureReason;

/**
 * The case number FlowAnalyticsManager's finished event switches on, by FailureReason ordinal:
 * each reason to the flow status of the same name (NO_NFC_CHIP to NO_CHIP's).
 */
public final class FailureReasonMappings {
    public static final int[] $SwitchMap$com$readid$core$results$FailureReason;

    static {
        int[] map = new int[FailureReason.values().length];
        map[FailureReason.SESSION_EXPIRED.ordinal()] = 2;
        map[FailureReason.NFC_ACCESS_CONTROL_ERROR.ordinal()] = 6;
        map[FailureReason.NFC_ERROR.ordinal()] = 8;
        map[FailureReason.USER_CANCELLED.ordinal()] = 9;
        map[FailureReason.CAMERA_PERMISSION_DENIED.ordinal()] = 10;
        map[FailureReason.NO_CHIP.ordinal()] = 11;
        map[FailureReason.NO_NFC_CHIP.ordinal()] = 11;
        map[FailureReason.UNSUPPORTED_DOCUMENT.ordinal()] = 12;
        map[FailureReason.WRONG_DOCUMENT_TYPE.ordinal()] = 13;
        $SwitchMap$com$readid$core$results$FailureReason = map;
    }

    private FailureReasonMappings() {
    }
}
