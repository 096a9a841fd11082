/*
 * Shows an NFC reading animation in which a phone image and a document image appear side by side,
 * and the document slides up to a height set by its type and chip location, then back down.
 * createAnimationViews builds both images from the NFCAnimationViewData and keeps the document
 * image in a lateinit field. createAnimation reads that field, so it must run after
 * createAnimationViews, or Kotlin throws UninitializedPropertyAccessException. start adds the
 * slide-up-and-down tip text.
 */
package app.carousel

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import com.pelmelin.core.animations.AnimatableSimpleObject
import com.pelmelin.core.components.CompositeDrawable
import com.pelmelin.core.configuration.InternalDocumentType
import com.pelmelin.core.configuration.UIResources
import com.pelmelin.core.utils.getTintedDrawable
import com.pelmelin.core.viewmodels.AnimationViewData
import app.nfc.flow.NFCAnimationViewData
import nl.galtatia.nfciddocshowcase.R
import nl.galtatia.nfclocation.DocNFCLocation

class DocumentAnimationInstruction(context: Context) : AnimationView(context) {

    /**
     * Every branch of the first when in createAnimationViews sets this, and the animators built in
     * createAnimation move it vertically.
     */
    private lateinit var document: AnimatableSimpleObject

    /**
     * Plays four steps in order: a 50 ms pause, 2000 ms up to the chosen offset, 2000 ms back to
     * 0.0, then a 1 ms closing step, so one run lasts 4051 ms.
     */
    override fun createAnimation(set: AnimatorSet, data: AnimationViewData) {
        // Any other AnimationViewData subtype makes this cast throw ClassCastException.
        val animData = data as NFCAnimationViewData
        // Document type is checked before location, so IDENTITY_CARD_TD1 gets 0.46 even if its
        // location is PASSPORT_INNER_BACK_MIDDLE. Every type not listed here, not only passports,
        // falls through to the location check.
        val deviceOffsetPercentage: Float = when (animData.internalDocumentType) {
            InternalDocumentType.EU_DRIVING_LICENCE,
            InternalDocumentType.DRIVING_LICENCE,
            InternalDocumentType.IDENTITY_CARD,
            InternalDocumentType.IDENTITY_CARD_TD1,
            InternalDocumentType.IDENTITY_CARD_TD2 -> 0.46f // ID cards and driving licences
            else -> when (animData.docNfcReadInstruction.location) {
                DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE -> 0.28f // Open passports
                else -> 0.38f // Closed passports
            }
        }

        // A single-value ofInt animator changes nothing visible; with its duration it only holds
        // the sequence for that long.
        val frontToBackPause = ValueAnimator.ofInt(1).setDuration(50)
        val bringPhoneUp = document.moveVerticalTo(deviceOffsetPercentage).setDuration(2000)
        val bringPhoneDown = document.moveVerticalTo(0.0f).setDuration(2000)
        val complete = ValueAnimator.ofInt(1).setDuration(1)

        // playSequentially starts each animator only when the one before it ends, so the up and
        // down moves never overlap.
        set.playSequentially(frontToBackPause, bringPhoneUp, bringPhoneDown, complete)
    }

    /**
     * Adds the document object first and the phone object second, both through
     * addAnimatableObject; the phone's offset and scale follow the same three cases as the
     * document.
     */
    override fun createAnimationViews(data: AnimationViewData) {
        data as NFCAnimationViewData
        val location = data.docNfcReadInstruction.location
        val resources = data.uiResources

        // Branches are tried in order, and each one ends by storing its built object in document,
        // which the also block below then adds.
        when {
            // Driving licences
            data.internalDocumentType == InternalDocumentType.DRIVING_LICENCE || data.internalDocumentType == InternalDocumentType.EU_DRIVING_LICENCE -> {
                // The driving licence and ID card branches differ only in the drawable; both use
                // width 0.21 and Y offset -0.28.
                AnimatableSimpleObject(context).apply {
                    init(resources)
                    setInitialFrontImageResource(R.drawable.readid_svg_driving_licence_front_sideview_vertical)
                    initialImageWidthPercentage = 0.21f
                    initialTranslationYPercentage = -0.28f
                    document = this
                }
            }
            // ID cards
            data.internalDocumentType == InternalDocumentType.IDENTITY_CARD || data.internalDocumentType == InternalDocumentType.IDENTITY_CARD_TD1 || data.internalDocumentType == InternalDocumentType.IDENTITY_CARD_TD2 -> {
                AnimatableSimpleObject(context).apply {
                    init(resources)
                    setInitialFrontImageResource(R.drawable.readid_svg_identity_card_front_sideview_vertical)
                    initialImageWidthPercentage = 0.21f
                    initialTranslationYPercentage = -0.28f
                    document = this
                }
            }
            // Open passports
            location == DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE -> {
                AnimatableSimpleObject(context).apply {
                    init(resources)

                    val ctx = context;
                    val passportPageColor = resources.get(
                        ctx,
                        UIResources.ReadIDColor.PASSPORT_INNER_PAGE_COLOR
                    )
                    val passportPageContentColor = resources.get(
                        ctx,
                        UIResources.ReadIDColor.PASSPORT_INNER_PAGE_CONTENT_COLOR
                    )
                    // Two layers are added in this order: the background tinted with the inner
                    // page color, then the content tinted with the page content color.
                    val passportImage = CompositeDrawable()
                    passportImage.addDrawable(
                        context.resources.getTintedDrawable(
                            R.drawable.readid_svg_passport_open_sideview_vertical_background,
                            passportPageColor
                        )
                    )
                    passportImage.addDrawable(
                        context.resources.getTintedDrawable(
                            R.drawable.readid_svg_passport_open_sideview_vertical_content,
                            passportPageContentColor
                        )
                    )
                    setInitialFrontImageDrawable(passportImage)
                    // Compared with the closed passport, the open one is wider (0.28 against 0.20)
                    // and has a Y offset of -0.10 against -0.18.
                    initialImageWidthPercentage = 0.28f
                    initialTranslationYPercentage = -0.10f
                    document = this
                }
            }
            // Closed passports
            else -> {
                AnimatableSimpleObject(context).apply {
                    init(resources)

                    val ctx = context;
                    val passportColor = resources.get(
                        ctx,
                        UIResources.ReadIDColor.PASSPORT_COLOR
                    )
                    val passportSymbolColor = resources.get(
                        ctx,
                        UIResources.ReadIDColor.PASSPORT_SYMBOL_COLOR
                    )
                    val passportPageColor = resources.get(
                        ctx,
                        UIResources.ReadIDColor.PASSPORT_INNER_PAGE_COLOR
                    )

                    // Three tinted layers, each with its own UIResources color: inner pages, outer
                    // cover, then cover ornaments.
                    val passportImage = CompositeDrawable()
                    passportImage.addDrawable(
                        context.resources.getTintedDrawable(
                            R.drawable.readid_svg_passport_front_sideview_vertical_inside_only,
                            passportPageColor
                        )
                    )
                    passportImage.addDrawable(
                        context.resources.getTintedDrawable(
                            R.drawable.readid_svg_passport_front_sideview_vertical_outside_only,
                            passportColor
                        )
                    )
                    passportImage.addDrawable(
                        context.resources.getTintedDrawable(
                            R.drawable.readid_svg_passport_front_sideview_vertical_outside_ornaments,
                            passportSymbolColor
                        )
                    )
                    setInitialFrontImageDrawable(passportImage)
                    initialImageWidthPercentage = 0.20f
                    initialTranslationYPercentage = -0.18f
                    document = this
                }
            }
        }.also {
            // it is the object returned by whichever branch's apply ran, the same object just
            // stored in document.
            addAnimatableObject(it)
        }

        // The phone image has width 0.2 in every case, while its X offset and content scale depend
        // on the same type and location tests as the document.
        AnimatableSimpleObject(context).apply {
            init(resources)
            when {
                data.internalDocumentType == InternalDocumentType.DRIVING_LICENCE || data.internalDocumentType == InternalDocumentType.EU_DRIVING_LICENCE
                        || data.internalDocumentType == InternalDocumentType.IDENTITY_CARD || data.internalDocumentType == InternalDocumentType.IDENTITY_CARD_TD1 || data.internalDocumentType == InternalDocumentType.IDENTITY_CARD_TD2 -> {
                    initialTranslationXPercentage = 0.02f
                    contentScaleFactor = 1.0f
                }
                location == DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE -> {
                    // Only with an open passport is the phone moved furthest along X (0.09) and
                    // its content scaled to 0.75.
                    initialTranslationXPercentage = 0.09f
                    contentScaleFactor = 0.75f
                }
                else -> {
                    initialTranslationXPercentage = 0.01f
                    contentScaleFactor = 1.0f
                }
            }
            setInitialFrontImageResource(R.drawable.readid_svg_phone_front_vertical_sideview)
            initialImageWidthPercentage = 0.2f
        }.also {
            addAnimatableObject(it)
        }
    }

    /**
     * Runs the base start first, then sets the slide-up-and-down tip string.
     */
    override fun start() {
        super.start()
        setBottomTip(R.string.readid_carousel_general_slide_up_down)
    }
}
