/*
 * Gson reads library configuration from JSON into this model: base URL, core library version,
 * named feature entries and an optional server authentication method.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
public data class Lib(
    @SerializedName("baseUrl")
    public val baseUrl: String? = null,

    @SerializedName("coreLibVersion")
    public val coreLibVersion: String,

    @SerializedName("features")
    public val features: Map<String, LibFeature>? = null,

    @SerializedName("serverAuthenticationMethod")
    public val serverAuthenticationMethod: ServerAuthenticationMethod? = null,
) {
    /**
     * Gson maps each incoming string to the constant with that SerializedName; value repeats the
     * same text.
     */
    @Keep
    public enum class ServerAuthenticationMethod(public val value: String) {
        @SerializedName("STATIC")
        STATIC("STATIC"),

        @SerializedName("OAUTH2")
        OAUTH2("OAUTH2"),
    }
}
