package nl.galtatia.analytics.models

import androidx.annotation.Keep
import json.FieldName

/**
 * FieldName fixes each serialized key, so a property can be renamed without changing the output.
 * Only the three FieldInfo values lack a null default.
 */
@Keep
data class EdlDocumentDG1(
    @field:FieldName("chipIdentifier")
    val chipIdentifier: String? = null,
    @field:FieldName("countryCode")
    val countryCode: String? = null,
    @field:FieldName("dateOfExpiryTimestamp")
    val dateOfExpiryTimestamp: Long? = null,
    @field:FieldName("dateOfIssueTimestamp")
    val dateOfIssueTimestamp: Long? = null,
    @field:FieldName("documentNumberInfo")
    val documentNumberInfo: FieldInfo,
    @field:FieldName("givenNamesInfo")
    val givenNamesInfo: FieldInfo,
    @field:FieldName("issuer")
    val issuer: String? = null,
    @field:FieldName("lastNameInfo")
    val lastNameInfo: FieldInfo,
    @field:FieldName("yearOfBirth")
    val yearOfBirth: Int? = null
)
