/*
 * Records the outcome of one access-control step. It reads the verdict and reason that a status
 * reports for the given type, together with the reader state. BAP and BAC share the BAC getters,
 * TA uses the EAC-TA getters, and any other type gets UNKNOWN.
 */
package passport.nfc;

import app.verification.ReadingState;

import java.io.Serializable;

import nl.galtatia.mrtd.model.AccessControlStatus;
import nl.galtatia.mrtd.model.AccessControlType;

public final class AccessControlResult implements Serializable {
    
    public final AccessControlStatus.Verdict verdict;
    public final AccessControlStatus.ReasonCode reason;
    public final ReadingState readerStatus;

    public AccessControlResult(AccessControlType type, AccessControlStatus status, ReadingState readerStatus) {
        // A null type makes the switch throw NullPointerException; status is only read for the
        // listed protocol types.
        AccessControlStatus.Verdict verdict = switch (type) {
            case BAP, BAC -> status.getBAC();
            case TA -> status.getEACTA();
            case PACE -> status.getPACE();
            case UNKNOWN -> AccessControlStatus.Verdict.UNKNOWN;
            default -> AccessControlStatus.Verdict.UNKNOWN;
        };

        AccessControlStatus.ReasonCode reason = switch (type) {
            case BAP, BAC -> status.getBACReason();
            case PACE -> status.getPACEReason();
            case TA -> status.getEACTAReason();
            case UNKNOWN -> AccessControlStatus.ReasonCode.UNKNOWN;
            default -> AccessControlStatus.ReasonCode.UNKNOWN;
        };

        // A missing reason is reported as UNKNOWN
        if (reason == null) reason = AccessControlStatus.ReasonCode.UNKNOWN;

        // Unlike reason, a null verdict from a getter is kept as null.
        this.verdict = verdict;
        this.reason = reason;
        this.readerStatus = readerStatus;
    }
}
