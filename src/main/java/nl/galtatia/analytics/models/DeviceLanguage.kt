package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeviceLanguage(
    @field:SerializedName("identifier")
    val identifier: String,
    @field:SerializedName("textDirection")
    val textDirection: TextDirection
) {
    /**
     * Only two directions exist; value and SerializedName match the constant name.
     */
    @Keep
    enum class TextDirection(val value: String) {
        @SerializedName("LTR")
        LTR("LTR"),

        @SerializedName("RTL")
        RTL("RTL");
    }
}
