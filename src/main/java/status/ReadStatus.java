/*
 * Holds one chip read's access-control outcome, set once in the constructor and read through
 * public final fields. Each protocol has its own group of fields, so a reader looks only at the
 * protocol it cares about.
 */
package status;

import java.util.List;

import org.jmrtd.AccessKeySpec;
import org.jmrtd.lds.PACEInfo;
import org.jmrtd.protocol.BACResult;
import org.jmrtd.protocol.EACTAResult;
import org.jmrtd.protocol.PACEResult;

/**
 * The outcome of access control: PACE, BAC and EAC terminal authentication, each as a verdict and
 * reason (AuthContext's int states), with the key and result used, and the credential types.
 */
public final class ReadStatus {
    public final int paceVerdict;
    public final int paceReason;
    public final AccessKeySpec paceKey;
    public final PACEInfo paceInfo;
    public final PACEResult paceResult;
    public final int bacVerdict;
    public final int bacReason;
    public final AccessKeySpec bacKey;
    public final BACResult bacResult;
    /**
     * EAC terminal authentication keeps no key, unlike PACE and BAC; it has only its verdict,
     * reason and result.
     */
    public final int eacTaVerdict;
    public final int eacTaReason;
    public final EACTAResult eacTaResult;
    /**
     * The list is stored as passed, so later changes the caller makes to it show here, and null is
     * not rejected.
     */
    public final List<ReaderStatus> credentialTypes;

    /**
     * Nothing is validated here: any int is accepted as a verdict or reason, and any object may be
     * null.
     */
    public ReadStatus(int paceVerdict, int paceReason, AccessKeySpec paceKey, PACEInfo paceInfo, PACEResult paceResult, int bacVerdict, int bacReason, AccessKeySpec bacKey, BACResult bacResult, int eacTaVerdict, int eacTaReason, EACTAResult eacTaResult, List<ReaderStatus> credentialTypes) {
        this.paceVerdict = paceVerdict;
        this.paceReason = paceReason;
        this.paceKey = paceKey;
        this.paceInfo = paceInfo;
        this.paceResult = paceResult;
        this.bacVerdict = bacVerdict;
        this.bacReason = bacReason;
        this.bacKey = bacKey;
        this.bacResult = bacResult;
        this.eacTaVerdict = eacTaVerdict;
        this.eacTaReason = eacTaReason;
        this.eacTaResult = eacTaResult;
        this.credentialTypes = credentialTypes;
    }
}
