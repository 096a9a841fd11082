package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * genderType and the five FieldInfo properties have no default and cannot be null, so callers must
 * always supply them. Every other property defaults to null.
 */
@Keep
data class IcaoDocumentDG1(
    @field:b_2("dateOfExpiry") val dateOfExpiry: String? = null,
    @field:b_2("documentCode") val documentCode: String? = null,
    @field:b_2("genderType") val genderType: GenderType,
    @field:b_2("issuingStateOrOrganization") val issuingStateOrOrganization: String? = null,
    @field:b_2("issuingStateOrOrganizationEqualsNationality") val issuingStateOrOrganizationEqualsNationality: Boolean? = null,
    @field:b_2("mrzBitString") val mrzBitString: String? = null,
    @field:b_2("mrzLength") val mrzLength: Int? = null,
    @field:b_2("nationalityInfo") val nationalityInfo: FieldInfo,
    @field:b_2("ocrSubstitutions") val ocrSubstitutions: OcrSubstitutions? = null,
    @field:b_2("optionalData1Info") val optionalData1Info: FieldInfo,
    @field:b_2("optionalData2Info") val optionalData2Info: FieldInfo,
    @field:b_2("primaryIdentifierInfo") val primaryIdentifierInfo: FieldInfo,
    @field:b_2("secondaryIdentifierInfo") val secondaryIdentifierInfo: FieldInfo,
    @field:b_2("yearOfBirth") val yearOfBirth: String? = null
)
