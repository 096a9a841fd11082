package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * genderType, mrzLineCount, mrzLineLength and the five FieldInfo fields have no default and must
 * always be given. Every other field may be left out and then stays null.
 */
@Keep
public data class MRZ(
    @b_2("dateOfExpiry")
    public val dateOfExpiry: String? = null,

    @b_2("documentCode")
    public val documentCode: String? = null,

    @b_2("documentType")
    public val documentType: DocumentType? = null,

    @b_2("documentVersion")
    public val documentVersion: String? = null,

    @b_2("genderType")
    public val genderType: GenderType,

    @b_2("issuingStateOrOrganization")
    public val issuingStateOrOrganization: String? = null,

    @b_2("issuingStateOrOrganizationEqualsNationality")
    public val issuingStateOrOrganizationEqualsNationality: Boolean? = null,

    @b_2("mrzLineCount")
    public val mrzLineCount: Int,

    @b_2("mrzLineLength")
    public val mrzLineLength: Int,

    @b_2("nationalityInfo")
    public val nationalityInfo: FieldInfo,

    @b_2("optionalData1Info")
    public val optionalData1Info: FieldInfo,

    @b_2("optionalData2Info")
    public val optionalData2Info: FieldInfo,

    @b_2("primaryIdentifierInfo")
    public val primaryIdentifierInfo: FieldInfo,

    @b_2("secondaryIdentifierInfo")
    public val secondaryIdentifierInfo: FieldInfo,

    @b_2("yearOfBirth")
    public val yearOfBirth: String? = null,
) {
    /**
     * Each constant's value string equals its own name, so value and name agree. Keep them
     * identical when adding or renaming constants.
     */
    @Keep
    public enum class DocumentType(public val value: String) {
        @b_2("CUSTOM")
        CUSTOM("CUSTOM"),

        @b_2("EDL")
        EDL("EDL"),

        @b_2("TD1")
        TD1("TD1"),

        @b_2("TD2")
        TD2("TD2"),

        @b_2("TD3")
        TD3("TD3"),

        @b_2("MRV_A")
        MRV_A("MRV_A"),

        @b_2("MRV_B")
        MRV_B("MRV_B"),

        @b_2("CNIS")
        CNIS("CNIS"),
    }
}
