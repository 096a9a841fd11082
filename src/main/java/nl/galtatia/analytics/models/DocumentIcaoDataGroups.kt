package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * What was read from the data groups of an ICAO document.
 */
@Keep
data class DocumentIcaoDataGroups(
    @SerializedName("DG1")
    val dg1: IcaoDocumentDG1? = null,
    @SerializedName("DG2")
    val dg2: IcaoDocumentDG2? = null,
    @SerializedName("DG3")
    val dg3: IcaoDocumentDG3? = null,
    @SerializedName("DG4")
    val dg4: IcaoDocumentDG4? = null,
    @SerializedName("DG7")
    val dg7: IcaoDocumentDG7? = null,
    @SerializedName("DG13")
    val dg13: IcaoDocumentDG13? = null,
    @SerializedName("DG14")
    val dg14: IcaoDocumentDG14? = null,
    @SerializedName("DG15")
    val dg15: IcaoDocumentDG15? = null,
    @SerializedName("DG11")
    val dg11: IcaoDocumentDG11? = null,
    @SerializedName("DG12")
    val dg12: IcaoDocumentDG12? = null,
    @SerializedName("efCom")
    val efCom: DocumentEFCom? = null,
    @SerializedName("efSod")
    val efSod: DocumentEFSod? = null,
)
