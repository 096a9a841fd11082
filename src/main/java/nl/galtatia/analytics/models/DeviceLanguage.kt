package nl.galtatia.analytics.models

import androidx.annotation.Keep
import json.JsonName

@Keep
data class DeviceLanguage(
    @field:JsonName("identifier")
    val identifier: String,
    @field:JsonName("textDirection")
    val textDirection: TextDirection
) {
    /**
     * Only two directions exist; value and JsonName match the constant name.
     */
    @Keep
    enum class TextDirection(val value: String) {
        @JsonName("LTR")
        LTR("LTR"),

        @JsonName("RTL")
        RTL("RTL");
    }
}
