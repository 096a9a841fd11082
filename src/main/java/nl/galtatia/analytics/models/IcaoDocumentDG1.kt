/*
 * Carries the fields read from an ICAO travel document's first data group, the machine-readable
 * zone, as a Gson-mapped record for analytics. Dates, codes and the issuing state are kept as raw
 * strings, and several fields are wrapped in FieldInfo. OCR substitutions are attached when they
 * are present.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * genderType and five FieldInfo fields have no default and a non-null Kotlin type, so a caller
 * must always supply them; all other fields, including dateOfBirthInfo and dateOfExpiryInfo,
 * default to null.
 */
@Keep
data class IcaoDocumentDG1(
    @field:SerializedName("dateOfExpiry") val dateOfExpiry: String? = null,
    @field:SerializedName("documentCode") val documentCode: String? = null,
    @field:SerializedName("genderType") val genderType: GenderType,
    @field:SerializedName("issuingStateOrOrganization") val issuingStateOrOrganization: String? = null,
    @field:SerializedName("issuingStateOrOrganizationEqualsNationality") val issuingStateOrOrganizationEqualsNationality: Boolean? = null,
    @field:SerializedName("mrzBitString") val mrzBitString: String? = null,
    @field:SerializedName("mrzLength") val mrzLength: Int? = null,
    @field:SerializedName("nationalityInfo") val nationalityInfo: FieldInfo,
    @field:SerializedName("ocrSubstitutions") val ocrSubstitutions: OcrSubstitutions? = null,
    @field:SerializedName("optionalData1Info") val optionalData1Info: FieldInfo,
    @field:SerializedName("optionalData2Info") val optionalData2Info: FieldInfo,
    @field:SerializedName("primaryIdentifierInfo") val primaryIdentifierInfo: FieldInfo,
    @field:SerializedName("secondaryIdentifierInfo") val secondaryIdentifierInfo: FieldInfo,
    @field:SerializedName("documentFormat") val documentFormat: Int? = null,
    @field:SerializedName("dateOfBirthInfo") val dateOfBirthInfo: FieldInfo? = null,
    @field:SerializedName("dateOfExpiryInfo") val dateOfExpiryInfo: FieldInfo? = null,
    @field:SerializedName("yearOfBirth") val yearOfBirth: String? = null
)
