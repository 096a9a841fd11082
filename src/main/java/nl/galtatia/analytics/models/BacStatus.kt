/*
 * Pairs a required AccessControlReason with an optional AccessControlVerdict, which defaults to
 * null, under the Gson keys reason and verdict.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BacStatus(
    @field:SerializedName("reason")
    val reason: AccessControlReason,
    @field:SerializedName("verdict")
    val verdict: AccessControlVerdict? = null,
)
