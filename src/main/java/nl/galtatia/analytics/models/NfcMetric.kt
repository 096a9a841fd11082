package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * readerStatus may stay null; statusCodes has no default and must be passed, even if empty.
 */
@Keep
data class NfcMetric(
    @b_2("apduEventCount")
    val apduEventCount: Int,
    @b_2("bytesReceived")
    val bytesReceived: Int,
    @b_2("bytesSent")
    val bytesSent: Int,
    @b_2("duration")
    val duration: Int,
    @b_2("maxCommandApduSize")
    val maxCommandApduSize: Int,
    @b_2("maxResponseApduSize")
    val maxResponseApduSize: Int,
    @b_2("readerStatus")
    val readerStatus: ReaderStatus? = null,
    @b_2("statusCodes")
    val statusCodes: List<NfcStatusCodeCountsType>
) {
    /**
     * Each value and b_2 string equals the constant name; keep them matching.
     */
    @Keep
    enum class ReaderStatus(val value: String) {
        @b_2("INIT")
        INIT("INIT"),
        @b_2("SUCCESS")
        SUCCESS("SUCCESS"),
        @b_2("SKIPPED")
        SKIPPED("SKIPPED"),
        @b_2("NONFATAL_ERROR")
        NONFATAL_ERROR("NONFATAL_ERROR"),
        @b_2("FATAL_ERROR")
        FATAL_ERROR("FATAL_ERROR"),
        @b_2("CANCELLED")
        CANCELLED("CANCELLED")
    }
}
