package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.UUID

@Keep
data class BaseEvent(
    @field:SerializedName("id")
    val id: UUID,
    @field:SerializedName("type")
    val type: String,
    @field:SerializedName("version")
    val version: Int,
    @field:SerializedName("source")
    val source: Source,
    @field:SerializedName("sourceSequenceNumber")
    val sourceSequenceNumber: Int,
    @field:SerializedName("sourceTimestamp")
    val sourceTimestamp: Long,
) {
    @Keep
    enum class Source(val value: String) {
        /**
         * Constant names spell each dot as "Period". The value and SerializedName string keep the dotted
         * form, such as ReadID.SDK.UI.
         */
        @SerializedName("ReadID.SDK.Base") ReadIDPeriodSDKPeriodBase("ReadID.SDK.Base"),
        @SerializedName("ReadID.SDK.UI") ReadIDPeriodSDKPeriodUI("ReadID.SDK.UI"),
        @SerializedName("ReadID.Server") ReadIDPeriodServer("ReadID.Server")
    }
}
