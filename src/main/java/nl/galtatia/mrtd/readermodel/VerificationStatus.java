/*
 * Collects the outcome of five checks on a read document: active authentication, passive
 * authentication, BAC, chip authentication and data groups. Each check has an int status and an
 * int code, and every check except BAC also keeps a result object. Each setter replaces one
 * check's fields together inside a method synchronized on this instance, and getDataGroupStatus
 * reads under that same lock.
 */
package nl.galtatia.mrtd.readermodel;

import java.util.List;
import java.util.Map;

public final class VerificationStatus {
    public ActiveAuthenticationResult activeAuthResult;
    public List passiveAuthResults;
    public CAResult chipAuthResult;
    public Map dataGroupResults;
    /**
     * Every status starts at 5 and every code at 18, and each keeps that value until its matching
     * setter runs.
     */
    public int activeAuthStatus = 5;
    public int activeAuthCode = 18;
    public int passiveAuthStatus = 5;
    public int passiveAuthCode = 18;
    public int bacStatus = 5;
    public int bacCode = 18;
    public int chipAuthStatus = 5;
    public int chipAuthCode = 18;
    public int dataGroupStatus = 5;
    public int dataGroupCode = 18;

    public final synchronized int getDataGroupStatus() {
        return this.dataGroupStatus;
    }

    public final synchronized void setActiveAuthentication(int status, int code, ActiveAuthenticationResult result) {
        this.activeAuthStatus = status;
        this.activeAuthCode = code;
        this.activeAuthResult = result;
    }

    public final synchronized void setPassiveAuthentication(int status, int code, List results) {
        this.passiveAuthStatus = status;
        this.passiveAuthCode = code;
        this.passiveAuthResults = results;
    }

    public final synchronized void setBac(int status, int code) {
        this.bacStatus = status;
        this.bacCode = code;
    }

    public final synchronized void setChipAuthentication(int status, int code, CAResult result) {
        this.chipAuthStatus = status;
        this.chipAuthCode = code;
        this.chipAuthResult = result;
    }

    public final synchronized void setDataGroups(int status, int code, Map results) {
        this.dataGroupStatus = status;
        this.dataGroupCode = code;
        this.dataGroupResults = results;
    }
}
