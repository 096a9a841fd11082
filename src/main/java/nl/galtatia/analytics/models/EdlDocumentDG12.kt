/*
 * Carries one optional string value, null unless given, for Gson serialization.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EdlDocumentDG12(
    @field:SerializedName("saiBitString")
    val saiBitString: String? = null
)
