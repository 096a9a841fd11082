/*
 * Groups optional NfcMetric values for four NFC reading phases, each written under a fixed JSON
 * key.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so Metrics() with no arguments is valid.
 */
@Keep
data class Metrics(
  @SerializedName("accessControl") val accessControl: NfcMetric? = null,
  @SerializedName("document") val document: NfcMetric? = null,
  @SerializedName("ldsBuffering") val ldsBuffering: NfcMetric? = null,
  @SerializedName("verification") val verification: NfcMetric? = null
)
