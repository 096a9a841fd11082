package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The read result of each data group of the document.
 */
@Keep
data class DocumentDataGroupsResult(
    @SerializedName("DG1")
    val dataGroupDG1: DgResult? = null,
    @SerializedName("DG2")
    val dataGroupDG2: DgResult? = null,
    @SerializedName("DG5")
    val dataGroupDG5: DgResult? = null,
    @SerializedName("DG6")
    val dataGroupDG6: DgResult? = null,
    @SerializedName("DG7")
    val dataGroupDG7: DgResult? = null,
    @SerializedName("DG11")
    val dataGroupDG11: DgResult? = null,
    @SerializedName("DG12")
    val dataGroupDG12: DgResult? = null,
    @SerializedName("DG13")
    val dataGroupDG13: DgResult? = null,
    @SerializedName("DG14")
    val dataGroupDG14: DgResult? = null,
    @SerializedName("DG15")
    val dataGroupDG15: DgResult? = null,
)
