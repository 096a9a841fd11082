/*
 * Copies the BAC and PACE verdicts, their reasons, PACE details and the credential types used from
 * an access control status onto chip data, as enum names and numbers.
 */
package app.mrz.check;

import app.chip.ChipData;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;

import nl.galtatia.mrtd.model.AccessControlStatus;

import org.jmrtd.lds.PACEInfo;

public final class AccessControlStatusMapper {
    /**
     * status and its BAC, BAC reason, PACE and PACE reason must be non-null, since name() is
     * called on each; a null target makes the call do nothing.
     */
    public static void fillAccessControl(AccessControlStatus status, ChipData target) {
        if (target == null) {
            return;
        }
        target.setBac(status.getBAC().name());
        target.setBacReason(status.getBACReason().name());
        AccessControlStatus.Verdict paceVerdict = status.getPACE();
        target.setPace(paceVerdict.name());
        target.setPaceReason(status.getPACEReason().name());
        // PACE version and parameter id are copied only when PACE was present, whether it failed
        // or succeeded; otherwise they keep their previous values on the target.
        if (paceVerdict == AccessControlStatus.Verdict.PRESENT_FAILED || paceVerdict == AccessControlStatus.Verdict.PRESENT_SUCCEEDED) {
            PACEInfo paceInfo = status.getPACEInfo();
            if (paceInfo != null) {
                target.setPaceVersion(paceInfo.v);
                BigInteger parameterId = paceInfo.x;
                // A parameter id longer than 32 bits is skipped rather than passed through
                // intValue().
                if (parameterId != null && parameterId.bitLength() <= 32) {
                    target.setPaceParameterId(parameterId.intValue());
                }
            }
        }
        Iterable<AccessControlStatus.AccessCredentialType> usedTypes = status.getCredentialTypesUsed();
        if (usedTypes != null) {
            ArrayList names = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(usedTypes, 10));
            Iterator iterator = usedTypes.iterator();
            while (iterator.hasNext()) {
                names.add(((AccessControlStatus.AccessCredentialType) iterator.next()).name());
            }
            target.setCredentialTypesUsed(names);
            return;
        }
        // With no credential list the target gets an empty list, not null.
        target.setCredentialTypesUsed(kotlin.collections.EmptyList.INSTANCE);
    }
}
