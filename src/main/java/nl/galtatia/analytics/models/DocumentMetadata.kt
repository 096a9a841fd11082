package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * What the document metadata lookup gave for a document; source is the name of the lookup's
 * source.
 */
@Keep
data class DocumentMetadata(
    @SerializedName("accessControlSupport")
    val accessControlSupport: String? = null,
    @SerializedName("timestamp")
    val timestamp: Long,
    @SerializedName("dateOfBirth")
    val dateOfBirth: String? = null,
    @SerializedName("extendedLengthAPDUFallbackSupported")
    val extendedLengthAPDUFallbackSupported: Boolean? = null,
    @SerializedName("firstIssuedDate")
    val firstIssuedDate: String? = null,
    @SerializedName("chipSupport")
    val chipSupport: String? = null,
    @SerializedName("nfcReadLocation")
    val nfcReadLocation: String? = null,
    @SerializedName("query")
    val query: DocumentMetadataQuery? = null,
    @SerializedName("source")
    val source: String? = null,
)
