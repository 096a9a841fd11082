package nl.galtatia.analytics.models

import androidx.annotation.Keep
import json.FieldName

/**
 * Every property is required and none defaults to null. Serialized keys come from FieldName, not
 * from the property names.
 */
@Keep
data class EdlDocumentDG11(
    @field:FieldName("bsnInfo")
    val bsnInfo: FieldInfo,
    @field:FieldName("firstNameGbaInfo")
    val firstNameGbaInfo: FieldInfo,
    @field:FieldName("firstNameIcaoInfo")
    val firstNameIcaoInfo: FieldInfo,
    @field:FieldName("genderType")
    val genderType: GenderType,
    @field:FieldName("lastNameGbaInfo")
    val lastNameGbaInfo: FieldInfo,
    @field:FieldName("nationalityInfo")
    val nationalityInfo: FieldInfo,
    @field:FieldName("placeOfBirthInfo")
    val placeOfBirthInfo: FieldInfo
)
