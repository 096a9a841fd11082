package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * Every metric defaults to null, so Metrics() holds no measurements at all.
 */
@Keep
data class Metrics(
  @b_2("accessControl") val accessControl: NfcMetric? = null,
  @b_2("document") val document: NfcMetric? = null,
  @b_2("ldsBuffering") val ldsBuffering: NfcMetric? = null,
  @b_2("verification") val verification: NfcMetric? = null
)
