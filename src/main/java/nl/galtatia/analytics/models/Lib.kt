package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * coreLibVersion is the only field without a default, so every construction must supply it; all
 * other fields may stay null.
 */
@Keep
public data class Lib(
    @b_2("baseUrl")
    public val baseUrl: String? = null,

    @b_2("coreLibVersion")
    public val coreLibVersion: String,

    @b_2("features")
    public val features: Map<String, LibFeature>? = null,

    @b_2("serverAuthenticationMethod")
    public val serverAuthenticationMethod: ServerAuthenticationMethod? = null,
) {
    @Keep
    public enum class ServerAuthenticationMethod(public val value: String) {
        @b_2("STATIC")
        STATIC("STATIC"),

        @b_2("OAUTH2")
        OAUTH2("OAUTH2"),
    }
}
