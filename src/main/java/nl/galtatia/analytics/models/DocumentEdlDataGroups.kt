package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * What was read from the data groups of an EU driving licence.
 */
@Keep
data class DocumentEdlDataGroups(
    @SerializedName("DG1")
    val dg1: EdlDocumentDG1? = null,
    @SerializedName("DG5")
    val dg5: EdlDocumentDG5? = null,
    @SerializedName("DG6")
    val dg6: EdlDocumentDG6? = null,
    @SerializedName("DG11")
    val dg11: EdlDocumentDG11? = null,
    @SerializedName("DG12")
    val dg12: EdlDocumentDG12? = null,
    @SerializedName("efCom")
    val efCom: DocumentEFCom? = null,
    @SerializedName("efSod")
    val efSod: DocumentEFSod? = null,
)
