package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * ICAO data group 12 (additional document details).
 */
@Keep
data class IcaoDocumentDG12(
    @SerializedName("issuingAuthority") val issuingAuthority: String? = null,
    @SerializedName("dateOfIssueInfo") val dateOfIssueInfo: FieldInfo,
    @SerializedName("imageOfFrontInfo") val imageOfFrontInfo: FieldInfo,
    @SerializedName("imageOfRearInfo") val imageOfRearInfo: FieldInfo,
    @SerializedName("endorsementsAndObservations") val endorsementsAndObservations: String? = null,
    @SerializedName("namesOfOtherPersonsInfo") val namesOfOtherPersonsInfo: FieldInfo,
    @SerializedName("taxOrExitRequirements") val taxOrExitRequirements: String? = null,
    @SerializedName("personalizationSystemSerialNumber") val personalizationSystemSerialNumber: String? = null,
    @SerializedName("tagPresenceList") val tagPresenceList: List<Int>,
    @SerializedName("dateAndTimeOfPersonalizationInfo") val dateAndTimeOfPersonalizationInfo: FieldInfo
)
