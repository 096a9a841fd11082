/*
 * Describes the document read over NFC: its type, the required data-group result, and the optional
 * ICAO or EDL data-group sets, which default to null.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NfcDocument (
    @SerializedName("documentType")
    val documentType: DocumentType?,
    @SerializedName("dgResult")
    val dgResult: DocumentDataGroupsResult,
    @SerializedName("icao")
    val icao: DocumentIcaoDataGroups? = null,
    @SerializedName("edl")
    val edl: DocumentEdlDataGroups? = null
) {

    @Keep
    enum class DocumentType(val value: String) {
        @SerializedName("ICAO_MRTD") ICAO_MRTD("ICAO_MRTD"),
        @SerializedName("EU_EDL") EU_EDL("EU_EDL")
    }

}
