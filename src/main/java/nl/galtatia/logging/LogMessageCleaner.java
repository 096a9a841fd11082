/*
 * Clears personal fields of a LogMessage in place. One pass empties the VIZ capture results and
 * the passport document's data groups and security-object hashes. The other removes only the DG1
 * or DG11 hash when the document reports a BSN. Both methods belong to one stateless INSTANCE,
 * require a non-null message and skip any nested object that is missing. They modify the objects
 * the message already references, so every other holder of those references sees the same cleared
 * values.
 */
package nl.galtatia.logging;

import datagroups.Dg1Data;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import nl.galtatia.logging.data.LogMessage;

import passport.PassportFiles;
import passport.SecurityObjectData;

import readid.model.ValidationFlags;

import logdata.VizCaptureData;
import logdata.VizCaptureResultData;
import logdata.VizData;

@Keep
public final class LogMessageCleaner {
    /**
     * Holds no state; both methods work only on the message passed in.
     */
    public static final LogMessageCleaner INSTANCE = new LogMessageCleaner();

    private LogMessageCleaner() {
    }

    /**
     * Sets fields to null on each VIZ capture result that is present (front, back, custom). It
     * then drops data groups 1, 2, 7, 11, 12 and 14, every DG hash from 1 to 16, and the raw
     * security-object bytes. A null viz or document skips only that half, and the call throws only
     * when logMessage itself is null.
     */
    public final void removeVizAndDataGroupsData(LogMessage logMessage) {
        Intrinsics.checkNotNullParameter(logMessage, "logMessage");
        VizData viz = logMessage.getViz$base_core_release();
        if (viz != null) {
            VizCaptureData frontCapture = viz.getFront();
            if (frontCapture != null) {
                VizCaptureResultData frontResult = frontCapture.getResult();
                if (frontResult != null) {
                    frontResult.setFields(null);
                }
            }
            VizCaptureData backCapture = viz.getBack();
            if (backCapture != null) {
                VizCaptureResultData backResult = backCapture.getResult();
                if (backResult != null) {
                    backResult.setFields(null);
                }
            }
            VizCaptureData customCapture = viz.getCustom();
            if (customCapture != null) {
                VizCaptureResultData customResult = customCapture.getResult();
                if (customResult != null) {
                    customResult.setFields(null);
                }
            }
        }

        PassportFiles document = logMessage.getDocument$base_core_release();
        if (document != null) {
            document.setDg1(null);
            document.setDg2(null);
            document.setDg7(null);
            document.setDg11(null);
            document.setDg12(null);
            document.setDg14(null);

            SecurityObjectData sod = document.getEfsod();
            if (sod != null) {
                sod.setDg1hash(null);
                sod.setDg2hash(null);
                sod.setDg3hash(null);
                sod.setDg4hash(null);
                sod.setDg5hash(null);
                sod.setDg6hash(null);
                sod.setDg7hash(null);
                sod.setDg8hash(null);
                sod.setDg9hash(null);
                sod.setDg10hash(null);
                sod.setDg11hash(null);
                sod.setDg12hash(null);
                sod.setDg13hash(null);
                sod.setDg14hash(null);
                sod.setDg15hash(null);
                sod.setDg16hash(null);
                sod.setRawData(null);
            }
        }
    }

    /**
     * Removes only the hashes tied to a BSN. DG1's hash goes when DG1 has country code NLD and
     * containsBsn is TRUE, and DG11's hash goes when the edldg11 flags report bsnPresent TRUE;
     * either case also clears the raw bytes. A null flag counts as false. Example: an NLD DG1 with
     * containsBsn true and no edldg11 loses dg1hash and rawData but keeps dg11hash.
     */
    public final void removeBsnDataGroupHashes(LogMessage logMessage) {
        Intrinsics.checkNotNullParameter(logMessage, "logMessage");
        PassportFiles document = logMessage.getDocument$base_core_release();
        if (document != null) {
            SecurityObjectData sod = document.getEfsod();
            if (sod != null) {
                // One flag serves both checks and is reset before the DG11 test, so that test does
                // not inherit the DG1 result.
                boolean isZeroHash = false;
                PassportFiles document2 = logMessage.getDocument$base_core_release();
                String str = null;
                // A missing document or DG1 leaves str null, which areEqual treats as unequal to
                // NLD, so the DG1 branch is skipped.
                Dg1Data dg1 = document2 != null ? document2.getDg1() : null;
                if (dg1 != null) {
                    str = dg1.getCountryCode();
                }
                // Dutch documents flagged this way carry a BSN in DG1
                if (Intrinsics.areEqual(str, "NLD")) {
                    PassportFiles document3 = logMessage.getDocument$base_core_release();
                    Dg1Data dg12 = document3 != null ? document3.getDg1() : null;
                    if (dg12 != null) {
                        isZeroHash = Intrinsics.areEqual(dg12.getContainsBsn(), Boolean.TRUE);
                    }
                    if (isZeroHash) {
                        sod.setDg1hash(null);
                        sod.setRawData(null);
                    }
                }
                isZeroHash = false;
                PassportFiles document4 = logMessage.getDocument$base_core_release();
                if (document4 != null) {
                    // This check runs for any country code, not only NLD.
                    ValidationFlags validationFlags = document4.getEdldg11();
                    isZeroHash = validationFlags != null && Intrinsics.areEqual(validationFlags.getBsnPresent(), Boolean.TRUE);
                }
                if (isZeroHash) {
                    sod.setDg11hash(null);
                    sod.setRawData(null);
                }
            }
        }
    }
}
