package app.verification;

/**
 * What selectPaceInfo found in EF.CardAccess: status 1 the chip was lost, 2 a preferred PACEInfo
 * (paceInfo), 3 no usable PACEInfo.
 */
public final class PaceSelection {
    public final int status;
    public final int reason;
    public final Object paceInfo;

    public PaceSelection(int status, int reason, Object paceInfo) {
        this.status = status;
        this.reason = reason;
        this.paceInfo = paceInfo;
    }
}
