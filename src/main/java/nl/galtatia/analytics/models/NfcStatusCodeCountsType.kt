package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * Pairs a status code with its count; neither value is range-checked here.
 */
@Keep
data class NfcStatusCodeCountsType (
    @b_2("statusCode") val statusCode: Int,
    @b_2("count") val count: Int
)
