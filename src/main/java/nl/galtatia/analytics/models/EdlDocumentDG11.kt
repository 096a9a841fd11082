package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every property is required and none defaults to null. Serialized keys come from SerializedName, not
 * from the property names.
 */
@Keep
data class EdlDocumentDG11(
    @field:SerializedName("bsnInfo")
    val bsnInfo: FieldInfo,
    @field:SerializedName("firstNameGbaInfo")
    val firstNameGbaInfo: FieldInfo,
    @field:SerializedName("firstNameIcaoInfo")
    val firstNameIcaoInfo: FieldInfo,
    @field:SerializedName("genderType")
    val genderType: GenderType,
    @field:SerializedName("lastNameGbaInfo")
    val lastNameGbaInfo: FieldInfo,
    @field:SerializedName("nationalityInfo")
    val nationalityInfo: FieldInfo,
    @field:SerializedName("placeOfBirthInfo")
    val placeOfBirthInfo: FieldInfo
)
