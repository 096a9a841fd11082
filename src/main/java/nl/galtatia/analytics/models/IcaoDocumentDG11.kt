package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * ICAO data group 11 (additional personal details): presence and sizes only, no values.
 */
@Keep
data class IcaoDocumentDG11(
    @SerializedName("nameOfHolderInfo") val nameOfHolderInfo: FieldInfo,
    @SerializedName("personalNumberInfo") val personalNumberInfo: FieldInfo,
    @SerializedName("fullDateOfBirthInfo") val fullDateOfBirthInfo: FieldInfo,
    @SerializedName("placeOfBirthInfo") val placeOfBirthInfo: FieldInfo,
    @SerializedName("otherNamesInfo") val otherNamesInfo: FieldInfo,
    @SerializedName("permanentAddressInfo") val permanentAddressInfo: FieldInfo,
    @SerializedName("telephoneInfo") val telephoneInfo: FieldInfo,
    @SerializedName("professionInfo") val professionInfo: FieldInfo,
    @SerializedName("otherValidTDNumbersInfo") val otherValidTDNumbersInfo: FieldInfo,
    @SerializedName("titleInfo") val titleInfo: FieldInfo,
    @SerializedName("proofOfCitizenshipInfo") val proofOfCitizenshipInfo: FieldInfo,
    @SerializedName("personalSummaryInfo") val personalSummaryInfo: FieldInfo,
    @SerializedName("custodyInformationInfo") val custodyInformationInfo: FieldInfo
)
