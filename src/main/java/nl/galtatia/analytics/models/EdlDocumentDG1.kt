package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * SerializedName fixes each serialized key, so a property can be renamed without changing the output.
 * Only the three FieldInfo values lack a null default.
 */
@Keep
data class EdlDocumentDG1(
    @field:SerializedName("chipIdentifier")
    val chipIdentifier: String? = null,
    @field:SerializedName("countryCode")
    val countryCode: String? = null,
    @field:SerializedName("dateOfExpiryTimestamp")
    val dateOfExpiryTimestamp: Long? = null,
    @field:SerializedName("dateOfIssueTimestamp")
    val dateOfIssueTimestamp: Long? = null,
    @field:SerializedName("documentNumberInfo")
    val documentNumberInfo: FieldInfo,
    @field:SerializedName("givenNamesInfo")
    val givenNamesInfo: FieldInfo,
    @field:SerializedName("issuer")
    val issuer: String? = null,
    @field:SerializedName("lastNameInfo")
    val lastNameInfo: FieldInfo,
    @field:SerializedName("yearOfBirth")
    val yearOfBirth: Int? = null
)
