package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2
import java.util.UUID

@Keep
data class BaseEvent(
    @field:b_2("id")
    val id: UUID,
    @field:b_2("type")
    val type: String,
    @field:b_2("version")
    val version: Int,
    @field:b_2("source")
    val source: Source,
    @field:b_2("sourceSequenceNumber")
    val sourceSequenceNumber: Int,
    @field:b_2("sourceTimestamp")
    val sourceTimestamp: Long,
) {
    @Keep
    enum class Source(val value: String) {
        /**
         * Constant names spell each dot as "Period". The value and b_2 string keep the dotted
         * form, such as ReadID.SDK.UI.
         */
        @b_2("ReadID.SDK.Base") ReadIDPeriodSDKPeriodBase("ReadID.SDK.Base"),
        @b_2("ReadID.SDK.UI") ReadIDPeriodSDKPeriodUI("ReadID.SDK.UI"),
        @b_2("ReadID.Server") ReadIDPeriodServer("ReadID.Server")
    }
}
