/*
 * Holds the UI resources, play count, page type and document type that drive the instruction
 * animation. It derives from the page type the pair of phone screen images and the tip text that
 * InstructionViewVIZ uses. @Keep stops code shrinking from removing or renaming the class.
 */
package com.pelmelin.mrz.viewmodels

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.pelmelin.core.configuration.InternalDocumentType
import com.pelmelin.core.configuration.PageType
import com.pelmelin.core.configuration.UIResources
import com.pelmelin.core.viewmodels.AnimationViewData
import nl.galtatia.nfciddocshowcase.R

@Keep
internal data class VIZAnimationViewData(
    private val resources: UIResources,
    private val plays: Int,
    val pageType: PageType,
    val internalDocumentType: InternalDocumentType
) : AnimationViewData {

    // The interface is Java: its getters are overridden as functions.
    override fun getUiResources() = resources
    /**
     * The private constructor values are exposed only through these overrides.
     */
    override fun getPlayCount() = plays

    // Gray and green phone screen images for the page being scanned.
    internal val phoneImages: Pair<Int, Int>
        get() = when (pageType) {
            PageType.IDENTITY_CARD_TD1_BACK -> Pair(R.drawable.readid_svg_phone_mrz_gray_identity_card, R.drawable.readid_svg_phone_mrz_green_identity_card)
            PageType.IDENTITY_CARD_TD1_FRONT, PageType.IDENTITY_CARD_TD2_BACK, PageType.CNIS_BACK -> Pair(R.drawable.readid_svg_phone_no_mrz_gray_identity_card, R.drawable.readid_svg_phone_no_mrz_green_identity_card)
            PageType.IDENTITY_CARD_TD2_FRONT, PageType.CNIS_FRONT -> Pair(R.drawable.readid_svg_phone_mrz_gray_identity_card_2_lines, R.drawable.readid_svg_phone_mrz_green_identity_card_2_lines)
            PageType.DRIVING_LICENCE_FRONT, PageType.EU_DRIVING_LICENCE_FRONT -> Pair(R.drawable.readid_svg_phone_mrz_gray_driving_licence, R.drawable.readid_svg_phone_mrz_green_driving_licence)
            PageType.DRIVING_LICENCE_BACK -> Pair(R.drawable.readid_svg_phone_no_mrz_gray_driving_licence, R.drawable.readid_svg_phone_no_mrz_green_driving_licence)
            PageType.PASSPORT_DATA_PAGE_BACK -> Pair(R.drawable.readid_svg_phone_no_mrz_gray_passport, R.drawable.readid_svg_phone_no_mrz_green_passport)
            else -> Pair(R.drawable.readid_svg_phone_mrz_gray_passport, R.drawable.readid_svg_phone_mrz_green_passport)
        }

    /**
     * The annotation sits on the getter, so callers see the returned value as a string resource
     * id.
     */
    @get:StringRes
    internal val textId: Int
        get() = when (pageType) {
            PageType.IDENTITY_CARD_TD1_FRONT, PageType.IDENTITY_CARD_TD2_FRONT, PageType.IDENTITY_CARD_FRONT, PageType.CNIS_FRONT -> R.string.readid_mrz_identity_card_front_explanation
            PageType.IDENTITY_CARD_TD1_BACK, PageType.IDENTITY_CARD_TD2_BACK, PageType.IDENTITY_CARD_BACK, PageType.CNIS_BACK -> R.string.readid_mrz_identity_card_back_explanation
            PageType.DRIVING_LICENCE_FRONT, PageType.EU_DRIVING_LICENCE_FRONT -> R.string.readid_mrz_driving_licence_front_explanation
            PageType.DRIVING_LICENCE_BACK -> R.string.readid_mrz_driving_licence_back_explanation
            PageType.PASSPORT_DATA_PAGE_FRONT -> R.string.readid_mrz_passport_data_page_front_explanation
            PageType.PASSPORT_DATA_PAGE_BACK -> R.string.readid_mrz_passport_data_page_back_explanation
            PageType.MACHINE_READABLE_VISA_TYPE_A, PageType.MACHINE_READABLE_VISA_TYPE_B -> R.string.readid_mrz_visa_explanation
            else -> throw NoWhenBranchMatchedException()
        }
}
