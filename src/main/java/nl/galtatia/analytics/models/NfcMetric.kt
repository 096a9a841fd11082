/*
 * Holds one NFC session's APDU traffic counters (event count, bytes sent and received, duration,
 * largest command and response sizes), plus a list of per-status-code entries and an optional
 * reader status. Gson maps each field to the JSON key in its SerializedName.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NfcMetric(
    @SerializedName("apduEventCount")
    val apduEventCount: Int,
    @SerializedName("bytesReceived")
    val bytesReceived: Int,
    @SerializedName("bytesSent")
    val bytesSent: Int,
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("maxCommandApduSize")
    val maxCommandApduSize: Int,
    @SerializedName("maxResponseApduSize")
    val maxResponseApduSize: Int,
    @SerializedName("readerStatus")
    val readerStatus: ReaderStatus? = null,
    @SerializedName("statusCodes")
    val statusCodes: List<NfcStatusCodeCountsType>
) {
    /**
     * Each value and SerializedName string equals the constant name; keep them matching.
     */
    @Keep
    enum class ReaderStatus(val value: String) {
        /**
         * Gson reads and writes the SerializedName string for each constant, not value, so
         * renaming either one alone changes the JSON or the exposed value independently.
         */
        @SerializedName("INIT")
        INIT("INIT"),
        @SerializedName("SUCCESS")
        SUCCESS("SUCCESS"),
        @SerializedName("SKIPPED")
        SKIPPED("SKIPPED"),
        @SerializedName("NONFATAL_ERROR")
        NONFATAL_ERROR("NONFATAL_ERROR"),
        @SerializedName("FATAL_ERROR")
        FATAL_ERROR("FATAL_ERROR"),
        @SerializedName("CANCELLED")
        CANCELLED("CANCELLED")
    }
}
