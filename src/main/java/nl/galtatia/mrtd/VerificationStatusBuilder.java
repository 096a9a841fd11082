/*
 * Holds a VerificationStatus that verification steps update through named setters, each forwarding
 * a status code, a reason code and sometimes a result object to a setter on that status. A builder
 * starts either from an empty status or from a copy of a given one, so later changes made through
 * the builder leave the given object untouched. copy hands out a further snapshot built by the
 * same copyOf routine, which reads the source's fields while holding its monitor.
 */
package nl.galtatia.mrtd;

import java.util.List;
import java.util.Map;

import nl.galtatia.mrtd.readermodel.ActiveAuthenticationResult;
import nl.galtatia.mrtd.readermodel.CAResult;
import nl.galtatia.mrtd.readermodel.VerificationStatus;

/**
 * Wrapper class for {@link nl.galtatia.mrtd.readermodel.VerificationStatus VerificationStatus}, to simplify setting the results of individual
 * steps.
 */
public final class VerificationStatusBuilder {

    /**
     * Read directly by FeatureDetector.detectFeatures, which synchronizes on this object before
     * reading chipAuthStatus.
     */
    public final VerificationStatus status;

    public VerificationStatusBuilder(VerificationStatus status) {
        this.status = copyOf(status);
    }

    public VerificationStatusBuilder() {
        this.status = new VerificationStatus();
    }

    /**
     * Creates a copy of the {@link VerificationStatus} in this builder.
     *
     * @return A copied VerificationStatus.
     */
    public final VerificationStatus copy() {
        // Each call builds a fresh VerificationStatus through copyOf, so the returned object can
        // be changed without affecting the builder.
        return copyOf(status);
    }

    // Copies each result of the source, reading every value under the source's lock
    private static VerificationStatus copyOf(VerificationStatus source) {
        // Copies five groups in a fixed order: active authentication, chip authentication, data
        // groups, BAC and passive authentication. Each group's source values are read and then
        // passed to the copy's matching setter. Most reads take the source's lock in a separate
        // block for each field.
        VerificationStatus copy = new VerificationStatus();
        int aaStatus;
        synchronized (source) {
            aaStatus = source.activeAuthStatus;
        }
        int aaReason;
        synchronized (source) {
            aaReason = source.activeAuthCode;
        }
        ActiveAuthenticationResult aaResult;
        synchronized (source) {
            aaResult = source.activeAuthResult;
        }
        // The three active authentication values are applied together, only after all of them have
        // been read.
        copy.setActiveAuthentication(aaStatus, aaReason, aaResult);
        int caStatus;
        synchronized (source) {
            caStatus = source.chipAuthStatus;
        }
        int caReason;
        synchronized (source) {
            caReason = source.chipAuthCode;
        }
        CAResult caResult;
        synchronized (source) {
            caResult = source.chipAuthResult;
        }
        copy.setChipAuthentication(caStatus, caReason, caResult);
        int dataGroupsStatus = source.getDataGroupStatus();
        int dataGroupsReason;
        synchronized (source) {
            dataGroupsReason = source.dataGroupCode;
        }
        Map dataGroups;
        synchronized (source) {
            dataGroups = source.dataGroupResults;
        }
        copy.setDataGroups(dataGroupsStatus, dataGroupsReason, dataGroups);
        int bacStatus;
        synchronized (source) {
            bacStatus = source.bacStatus;
        }
        int bacReason;
        synchronized (source) {
            bacReason = source.bacCode;
        }
        copy.setBac(bacStatus, bacReason);
        int paStatus;
        synchronized (source) {
            paStatus = source.passiveAuthStatus;
        }
        int paReason;
        synchronized (source) {
            paReason = source.passiveAuthCode;
        }
        List paHashes;
        synchronized (source) {
            paHashes = source.passiveAuthResults;
        }
        copy.setPassiveAuthentication(paStatus, paReason, paHashes);
        return copy;
    }

    /**
     * Forwards its arguments unchanged to the status; detectFeatures calls it with a null result.
     */
    public final void setActiveAuthentication(int status, int reason, ActiveAuthenticationResult aaResult) {
        this.status.setActiveAuthentication(status, reason, aaResult);
    }

    /**
     * Sets the data group hash tables.
     *
     * @param status the status code
     * @param reason the reason code
     * @param hashTables the hash tables
     */
    public final void setHashTables(int status, int reason, Map hashTables) {
        this.status.setDataGroups(status, reason, hashTables);
    }

    public final void setDataGroupHashes(int status, int reason, List dgHashes) {
        this.status.setPassiveAuthentication(status, reason, dgHashes);
    }

    public final void setPassiveAuthentication(int hashStatus, int hashReason) {
        this.status.setBac(hashStatus, hashReason);
    }

    /**
     * Forwards its arguments unchanged to the status's chip authentication setter; detectFeatures
     * calls it with a null result.
     */
    public final void setChipAuthentication(int status, int reason, CAResult chipAuthenticationResult) {
        this.status.setChipAuthentication(status, reason, chipAuthenticationResult);
    }
}
