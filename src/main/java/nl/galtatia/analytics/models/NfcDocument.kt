package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * documentType has no default, so callers must pass it even when null; dgResult is always
 * required, while icao and edl default to null.
 */
@Keep
data class NfcDocument (
    @b_2("documentType")
    val documentType: DocumentType?,
    @b_2("dgResult")
    val dgResult: DocumentDataGroupsResult,
    @b_2("icao")
    val icao: DocumentIcaoDataGroups? = null,
    @b_2("edl")
    val edl: DocumentEdlDataGroups? = null
) {

    @Keep
    enum class DocumentType(val value: String) {
        @b_2("ICAO_MRTD") ICAO_MRTD("ICAO_MRTD"),
        @b_2("EU_EDL") EU_EDL("EU_EDL")
    }

}
