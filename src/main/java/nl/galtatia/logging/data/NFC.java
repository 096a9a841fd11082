/*
 * Mutable bean with the NFC statistics of a log message: timing, attempt and timeout counts, radio
 * types, battery state, orientation, a raw trace, per-attempt records, status-code counts,
 * performance metrics and tag event timestamps. Boxed fields stay null until set. In contrast,
 * attempts starts as an empty ArrayList and nfcPerformanceMetrics as a new PerformanceMetricsData,
 * so callers can add to them without a null check. Gson serializes the class by field name, except
 * nfcTypeA and nfcTypeB, which use the keys NFCTypeA and NFCTypeB.
 */
package nl.galtatia.logging.data;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import logdata.NfcAttemptData;
import logdata.PerformanceMetricsData;
import logdata.StatusCodeCountsData;

@Keep
public final class NFC {
    /**
     * Boxed, so it stays null until set, and Gson's default settings then leave it out of the JSON
     * rather than writing false.
     */
    private Boolean batterySavingOrLowPowerMode;
    private Long findTime;
    private Long readTime;
    @SerializedName("NFCTypeA")
    private Boolean nfcTypeA;
    @SerializedName("NFCTypeB")
    private Boolean nfcTypeB;
    private Boolean nfcServiceAbnormalPatternDetected;
    private Boolean nfcUxRedesign;
    /**
     * The three counters are boxed Integers, so an unset count is absent from the JSON rather than
     * written as zero.
     */
    private Integer readAttempts;
    private Integer timeouts;
    private Integer resumeAttempts;
    private NFCDeviceOrientation deviceOrientation;
    /**
     * Raw bytes; Gson writes a byte array as a JSON array of numbers, one per byte.
     */
    private byte[] nfcTraceLog;
    /**
     * A primitive, so it starts false and is always written to JSON, unlike the boxed flags.
     */
    private boolean extendedLengthFallbackTriggered;
    /**
     * Starts empty rather than null, so adding attempts needs no prior setter call.
     */
    private List<NfcAttemptData> attempts = new ArrayList();
    private Float batteryLevel;
    /**
     * Starts null, unlike the pre-built performance metrics, and is absent from the JSON until a
     * caller assigns it.
     */
    private StatusCodeCountsData nfcCommunicationStatusCodeCounts;
    private PerformanceMetricsData nfcPerformanceMetrics = new PerformanceMetricsData();
    /**
     * The found and lost timestamp lists are separate and both start null; nothing here pairs them
     * or checks that their lengths match.
     */
    private List<Long> tagFoundTimestamps;
    private List<Long> tagLostTimestamps;
    private List<String> tagTechnology;

    public final Boolean getBatterySavingOrLowPowerMode$base_core_release() {
        return this.batterySavingOrLowPowerMode;
    }

    public final void setBatterySavingOrLowPowerMode$base_core_release(Boolean bool) {
        this.batterySavingOrLowPowerMode = bool;
    }

    public final Long getFindTime$base_core_release() {
        return this.findTime;
    }

    public final void setFindTime$base_core_release(Long findTime) {
        this.findTime = findTime;
    }

    public final Long getReadTime$base_core_release() {
        return this.readTime;
    }

    public final void setReadTime$base_core_release(Long readTime) {
        this.readTime = readTime;
    }

    public final Integer getReadAttempts$base_core_release() {
        return this.readAttempts;
    }

    public final void setReadAttempts$base_core_release(Integer num) {
        this.readAttempts = num;
    }

    public final Integer getTimeouts$base_core_release() {
        return this.timeouts;
    }

    public final void setTimeouts$base_core_release(Integer num) {
        this.timeouts = num;
    }

    public final Integer getResumeAttempts$base_core_release() {
        return this.resumeAttempts;
    }

    public final void setResumeAttempts$base_core_release(Integer num) {
        this.resumeAttempts = num;
    }

    public final NFCDeviceOrientation getDeviceOrientation$base_core_release() {
        return this.deviceOrientation;
    }

    public final void setDeviceOrientation$base_core_release(NFCDeviceOrientation deviceOrientation) {
        this.deviceOrientation = deviceOrientation;
    }

    public final boolean getExtendedLengthFallbackTriggered$base_core_release() {
        return this.extendedLengthFallbackTriggered;
    }

    public final void setExtendedLengthFallbackTriggered$base_core_release(boolean extendedLengthFallbackTriggered) {
        this.extendedLengthFallbackTriggered = extendedLengthFallbackTriggered;
    }

    public final List<NfcAttemptData> getAttempts$base_core_release() {
        return this.attempts;
    }

    /**
     * Throws NullPointerException on a null list, so this setter cannot replace the empty-list
     * default with null.
     */
    public final void setAttempts$base_core_release(List<NfcAttemptData> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.attempts = list;
    }

    public final Float getBatteryLevel$base_core_release() {
        return this.batteryLevel;
    }

    public final void setBatteryLevel$base_core_release(Float batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public final StatusCodeCountsData getNfcCommunicationStatusCodeCounts$base_core_release() {
        return this.nfcCommunicationStatusCodeCounts;
    }

    public final void setNfcCommunicationStatusCodeCounts$base_core_release(StatusCodeCountsData statusCodeCountsData) {
        this.nfcCommunicationStatusCodeCounts = statusCodeCountsData;
    }

    public final PerformanceMetricsData getNfcPerformanceMetrics$base_core_release() {
        return this.nfcPerformanceMetrics;
    }

    /**
     * Accepts null, which drops the pre-built metrics object.
     */
    public final void setNfcPerformanceMetrics$base_core_release(PerformanceMetricsData performanceMetricsData) {
        this.nfcPerformanceMetrics = performanceMetricsData;
    }

    public final List<Long> getTagFoundTimestamps$base_core_release() {
        return this.tagFoundTimestamps;
    }

    public final void setTagFoundTimestamps$base_core_release(List<Long> list) {
        this.tagFoundTimestamps = list;
    }

    public final List<Long> getTagLostTimestamps$base_core_release() {
        return this.tagLostTimestamps;
    }

    public final void setTagLostTimestamps$base_core_release(List<Long> list) {
        this.tagLostTimestamps = list;
    }

    public final List<String> getTagTechnology$base_core_release() {
        return this.tagTechnology;
    }

    public final void setTagTechnology$base_core_release(List<String> list) {
        this.tagTechnology = list;
    }

    public final Boolean getNfcTypeA$base_core_release() {
        return this.nfcTypeA;
    }

    public final void setNfcTypeA$base_core_release(Boolean bool) {
        this.nfcTypeA = bool;
    }

    public final Boolean getNfcTypeB$base_core_release() {
        return this.nfcTypeB;
    }

    public final void setNfcTypeB$base_core_release(Boolean bool) {
        this.nfcTypeB = bool;
    }

    public final Boolean getNfcServiceAbnormalPatternDetected$base_core_release() {
        return this.nfcServiceAbnormalPatternDetected;
    }

    public final void setNfcServiceAbnormalPatternDetected$base_core_release(Boolean bool) {
        this.nfcServiceAbnormalPatternDetected = bool;
    }

    public final Boolean getNfcUxRedesign$base_core_release() {
        return this.nfcUxRedesign;
    }

    public final void setNfcUxRedesign$base_core_release(Boolean bool) {
        this.nfcUxRedesign = bool;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in this object.
     */
    public final byte[] getNfcTraceLog() {
        return this.nfcTraceLog;
    }

    public final void setNfcTraceLog(byte[] nfcTraceLog) {
        this.nfcTraceLog = nfcTraceLog;
    }
}
