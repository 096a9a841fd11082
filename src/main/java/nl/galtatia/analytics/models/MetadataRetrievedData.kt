/*
 * Carries the DocumentMetadata object that Gson reads from the documentMetadata JSON key.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
public data class MetadataRetrievedData(
    @SerializedName("documentMetadata")
    public val documentMetadata: DocumentMetadata
)
