/*
 * Gson maps machine-readable zone data from JSON into this model: document type and code, expiry,
 * issuing state, gender, line count and length, and FieldInfo entries for nationality, the two
 * identifiers and two optional data blocks. Nullable properties with defaults hold values that may
 * be absent, while the nested enum maps document-type strings to constants.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
public data class MRZ(
    @SerializedName("dateOfExpiry")
    public val dateOfExpiry: String? = null,

    @SerializedName("documentCode")
    public val documentCode: String? = null,

    @SerializedName("documentType")
    public val documentType: DocumentType? = null,

    @SerializedName("documentVersion")
    public val documentVersion: String? = null,

    @SerializedName("genderType")
    public val genderType: GenderType,

    @SerializedName("issuingStateOrOrganization")
    public val issuingStateOrOrganization: String? = null,

    @SerializedName("issuingStateOrOrganizationEqualsNationality")
    public val issuingStateOrOrganizationEqualsNationality: Boolean? = null,

    @SerializedName("mrzLineCount")
    public val mrzLineCount: Int,

    @SerializedName("mrzLineLength")
    public val mrzLineLength: Int,

    @SerializedName("nationalityInfo")
    public val nationalityInfo: FieldInfo,

    @SerializedName("optionalData1Info")
    public val optionalData1Info: FieldInfo,

    @SerializedName("optionalData2Info")
    public val optionalData2Info: FieldInfo,

    @SerializedName("primaryIdentifierInfo")
    public val primaryIdentifierInfo: FieldInfo,

    @SerializedName("secondaryIdentifierInfo")
    public val secondaryIdentifierInfo: FieldInfo,

    @SerializedName("yearOfBirth")
    public val yearOfBirth: String? = null,
) {
    /**
     * Gson picks a constant by matching the JSON string to its SerializedName; value repeats that
     * text for use in code.
     */
    @Keep
    public enum class DocumentType(public val value: String) {
        @SerializedName("CUSTOM")
        CUSTOM("CUSTOM"),

        @SerializedName("EDL")
        EDL("EDL"),

        @SerializedName("TD1")
        TD1("TD1"),

        @SerializedName("TD2")
        TD2("TD2"),

        @SerializedName("TD3")
        TD3("TD3"),

        @SerializedName("MRV_A")
        MRV_A("MRV_A"),

        @SerializedName("MRV_B")
        MRV_B("MRV_B"),

        @SerializedName("CNIS")
        CNIS("CNIS"),
    }
}
