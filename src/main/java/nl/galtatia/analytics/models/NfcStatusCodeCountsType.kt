/*
 * Pairs a status code with its count, serialized by Gson as JSON.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NfcStatusCodeCountsType (
    @SerializedName("statusCode") val statusCode: Int,
    @SerializedName("count") val count: Int
)
