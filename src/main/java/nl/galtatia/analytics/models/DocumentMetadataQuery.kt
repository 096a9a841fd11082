package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The document fields the metadata lookup was made with.
 */
@Keep
data class DocumentMetadataQuery(
    @SerializedName("dateOfExpiry")
    val dateOfExpiry: String? = null,
    @SerializedName("edlVersion")
    val edlVersion: String? = null,
    @SerializedName("documentCode")
    val documentCode: String? = null,
    @SerializedName("issuingCountry")
    val issuingCountry: String? = null,
)
