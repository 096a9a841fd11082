/*
 * Builds the carousel page that slides a vertical document drawing up and back down beside a phone
 * drawing. bindAnimationData picks the document drawing, its width and its Y offset from the
 * document type and NFC location. It adds the document, then adds a phone whose offset and scale
 * are tuned for the same case. buildAnimations moves only the document, by a type-dependent
 * amount, and returns it, so bindAnimationData must run first because document is lateinit.
 * playAnimation always shows the same title and body text, whatever the data.
 */
package app.instruction

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import com.pelmelin.core.animations.AnimatableSimpleObject
import com.pelmelin.core.components.CompositeDrawable
import com.pelmelin.core.configuration.InternalDocumentType
import com.pelmelin.core.configuration.UIResources
import com.pelmelin.core.utils.getTintedDrawable
import app.nfc.flow.NFCAnimationViewData
import nl.galtatia.nfciddocshowcase.R
import nl.galtatia.nfclocation.DocNFCLocation

class MoveAroundPage(context: Context?) : InstructionCarouselItemView(context) {
    /**
     * Set in bindAnimationData; this is the only object buildAnimations animates, so the phone
     * stays where bindAnimationData placed it.
     */
    private lateinit var document: AnimatableSimpleObject

    override fun playAnimation() {
        super.playAnimation()
        setTitle(R.string.readid_carousel_move_around_title)
        setBodyText(R.string.readid_carousel_general_slide_up_down)
    }

    /**
     * The upward target passed to moveVerticalTo depends on the document: 0.28f for a passport
     * read at PASSPORT_INNER_BACK_MIDDLE, 0.38f for other passports and unlisted types, and 0.46f
     * for all card types.
     */
    override fun buildAnimations(set: AnimatorSet, data: NFCAnimationViewData) {
        val documentType = data.internalDocumentType
        val documentMove: Float = when (documentType) {
            InternalDocumentType.PASSPORT -> {
                if (data.docNfcReadInstruction.location == DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE)
                    0.28f
                else
                    0.38f
            }
            InternalDocumentType.IDENTITY_CARD,
            InternalDocumentType.IDENTITY_CARD_TD1,
            InternalDocumentType.IDENTITY_CARD_TD2,
            InternalDocumentType.DRIVING_LICENCE,
            InternalDocumentType.EU_DRIVING_LICENCE -> 0.46f
            else -> {
                if (data.docNfcReadInstruction.location == DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE)
                    0.28f
                else
                    0.38f
            }
        }
        // The steps run in order: a 50 ms pause, 2000 ms up, 2000 ms down to target 0f, and a 1 ms
        // tail, 4051 ms in total.
        val loopDelay = ValueAnimator.ofInt(1).setDuration(50L)
        val documentUp = document.moveVerticalTo(documentMove).setDuration(2000L)
        val documentDown = document.moveVerticalTo(0f).setDuration(2000L)
        val stillDelay = ValueAnimator.ofInt(1).setDuration(1L)
        set.playSequentially(
            loopDelay,
            documentUp,
            documentDown,
            stillDelay
        )
    }

    override fun bindAnimationData(data: NFCAnimationViewData) {
        val nfcInstruction = data.docNfcReadInstruction
        val uiResources = data.uiResources
        val internalDocumentType = data.internalDocumentType

        // Cards use the vertical card drawings with width 0.21f and Y offset -0.28f; every other
        // type becomes a passport.
        val documentMoveCenter = when (internalDocumentType) {
            InternalDocumentType.IDENTITY_CARD,
            InternalDocumentType.IDENTITY_CARD_TD1,
            InternalDocumentType.IDENTITY_CARD_TD2 -> {
                val identityCard = AnimatableSimpleObject(context)
                identityCard.init(uiResources)
                identityCard.setInitialFrontImageResource(R.drawable.readid_svg_identity_card_front_sideview_vertical)
                identityCard.initialImageWidthPercentage = 0.21f
                identityCard.initialTranslationYPercentage = -0.28f
                identityCard
            }
            InternalDocumentType.DRIVING_LICENCE,
            InternalDocumentType.EU_DRIVING_LICENCE -> {
                val drivingLicence = AnimatableSimpleObject(context)
                drivingLicence.init(uiResources)
                drivingLicence.setInitialFrontImageResource(R.drawable.readid_svg_driving_licence_front_sideview_vertical)
                drivingLicence.initialImageWidthPercentage = 0.21f
                drivingLicence.initialTranslationYPercentage = -0.28f
                drivingLicence
            }
            else -> {
                val location = nfcInstruction.location
                val passport = AnimatableSimpleObject(context)
                passport.init(uiResources)
                // An opened passport uses two tinted layers and is wider, at 0.28f with offset
                // -0.10f. A closed passport uses three tinted layers, at 0.20f with offset -0.18f.
                if (location == DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE) {
                    val c = passport.context
                    val openPassportInnerPageColor = uiResources.get(c, UIResources.ReadIDColor.PASSPORT_INNER_PAGE_COLOR)
                    val openPassportInnerPageContentColor = uiResources.get(c, UIResources.ReadIDColor.PASSPORT_INNER_PAGE_CONTENT_COLOR)
                    val drawable = CompositeDrawable()
                    drawable.addDrawable(c.resources.getTintedDrawable(R.drawable.readid_svg_passport_open_sideview_vertical_background, openPassportInnerPageColor))
                    drawable.addDrawable(c.resources.getTintedDrawable(R.drawable.readid_svg_passport_open_sideview_vertical_content, openPassportInnerPageContentColor))
                    passport.setInitialFrontImageDrawable(drawable)
                    passport.initialImageWidthPercentage = 0.28f
                    passport.initialTranslationYPercentage = -0.10f
                } else {
                    val c = passport.context
                    val passportColor = uiResources.get(c, UIResources.ReadIDColor.PASSPORT_COLOR)
                    val passportSymbolColor = uiResources.get(c, UIResources.ReadIDColor.PASSPORT_SYMBOL_COLOR)
                    val passportInnerPageColor = uiResources.get(c, UIResources.ReadIDColor.PASSPORT_INNER_PAGE_COLOR)
                    val res = c.resources
                    val drawable = CompositeDrawable()
                    drawable.addDrawable(res.getTintedDrawable(R.drawable.readid_svg_passport_front_sideview_vertical_inside_only, passportInnerPageColor))
                    drawable.addDrawable(res.getTintedDrawable(R.drawable.readid_svg_passport_front_sideview_vertical_outside_only, passportColor))
                    drawable.addDrawable(res.getTintedDrawable(R.drawable.readid_svg_passport_front_sideview_vertical_outside_ornaments, passportSymbolColor))
                    passport.setInitialFrontImageDrawable(drawable)
                    passport.initialImageWidthPercentage = 0.20f
                    passport.initialTranslationYPercentage = -0.18f
                }
                passport
            }
        }
        addAnimatableObject(documentMoveCenter)
        // Kept in the lateinit field so buildAnimations can animate it after this method returns.
        document = documentMoveCenter

        // The phone is only a local object: it is added here but never referenced by
        // buildAnimations.
        val phone = AnimatableSimpleObject(context)
        phone.init(uiResources)
        // Only the phone's X offset and content scale vary. Passports at
        // PASSPORT_INNER_BACK_MIDDLE get 0.09f and 0.75f, other passports and unlisted types get
        // 0.01f and 1.0f, and cards get 0.02f and 1.0f.
        when (internalDocumentType) {
            InternalDocumentType.PASSPORT -> {
                if (nfcInstruction.location == DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE) {
                    phone.initialTranslationXPercentage = 0.09f
                    phone.contentScaleFactor = 0.75f
                } else {
                    phone.initialTranslationXPercentage = 0.01f
                    phone.contentScaleFactor = 1.0f
                }
            }
            InternalDocumentType.IDENTITY_CARD,
            InternalDocumentType.IDENTITY_CARD_TD1,
            InternalDocumentType.IDENTITY_CARD_TD2,
            InternalDocumentType.DRIVING_LICENCE,
            InternalDocumentType.EU_DRIVING_LICENCE -> {
                phone.initialTranslationXPercentage = 0.02f
                phone.contentScaleFactor = 1.0f
            }
            else -> {
                if (nfcInstruction.location == DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE) {
                    phone.initialTranslationXPercentage = 0.09f
                    phone.contentScaleFactor = 0.75f
                } else {
                    phone.initialTranslationXPercentage = 0.01f
                    phone.contentScaleFactor = 1.0f
                }
            }
        }
        // Set after the branch, so every case shares the same phone drawing and 0.20f width.
        phone.setInitialFrontImageResource(R.drawable.readid_svg_phone_front_vertical_sideview)
        phone.initialImageWidthPercentage = 0.20f
        addAnimatableObject(phone)
    }
}
