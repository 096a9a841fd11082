/*
 * Builds a side-view animation in which a phone moves onto an identity card, driving licence or
 * passport and then shows its read and check states. createAnimationViews picks and configures the
 * document from the document type's switch-map value and the document's NFC location, then adds
 * the phone, whose touch point comes from the device NFC location. createAnimation chains timed
 * steps that move the phone's touch point onto the document's and swap the phone's front image.
 * start shows a tip string that createAnimationViews chose with the same switch-map grouping as
 * the document.
 */
package app.carousel

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import com.pelmelin.core.animations.AnimatableDocument
import com.pelmelin.core.animations.AnimatableDrivingLicence
import com.pelmelin.core.animations.AnimatableIdentityCard
import com.pelmelin.core.animations.AnimatablePassport
import com.pelmelin.core.animations.AnimatablePhone
import com.pelmelin.core.components.CompositeDrawable
import com.pelmelin.core.configuration.UIResources.ReadIDColor.PASSPORT_COLOR
import com.pelmelin.core.configuration.UIResources.ReadIDColor.PASSPORT_INNER_PAGE_COLOR
import com.pelmelin.core.configuration.UIResources.ReadIDColor.PASSPORT_INNER_PAGE_CONTENT_COLOR
import com.pelmelin.core.configuration.UIResources.ReadIDColor.PASSPORT_SYMBOL_COLOR
import nl.galtatia.nfclocation.DeviceNFCLocation.BACK_ABOVE_MIDDLE
import nl.galtatia.nfclocation.DeviceNFCLocation.BACK_ABOVE_MIDDLE_LEFT
import nl.galtatia.nfclocation.DeviceNFCLocation.BACK_ABOVE_MIDDLE_RIGHT
import nl.galtatia.nfclocation.DeviceNFCLocation.BACK_TOP_LEFT
import nl.galtatia.nfclocation.DeviceNFCLocation.BACK_TOP_MIDDLE
import nl.galtatia.nfclocation.DeviceNFCLocation.BACK_TOP_RIGHT
import com.pelmelin.core.utils.getTintedDrawable
import com.pelmelin.core.viewmodels.AnimationViewData
import app.instruction.NfcTouchPointLocation
import carousel2.SwitchMaps as DocumentTypeSwitchMap
import app.nfc.flow.NFCAnimationViewData
import nl.galtatia.nfciddocshowcase.R
import nl.galtatia.nfclocation.DocNFCLocation.PASSPORT_FRONT_LOW
import nl.galtatia.nfclocation.DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE

/**
 * Composite drawable animation of document being tapped by phone NFC.
 */
class DocumentCarouselItem(context: Context) : AnimationView(context) {
    /**
     * Both are assigned only in createAnimationViews and read in createAnimation, so that method
     * must run first or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var phone: AnimatablePhone
    private lateinit var document: AnimatableDocument

    /**
     * String resource for the bottom tip; it stays 0 until createAnimationViews assigns it.
     */
    private var bottomTip = 0

    /**
     * Plays six steps back to back: 666 ms pause, 1333 ms move, 333 ms pause, 2000 ms read image,
     * 1333 ms check image, then a 1 ms step, 5666 ms in all.
     */
    public override fun createAnimation(instruction: AnimatorSet, animationViewData: AnimationViewData) {
        val typedAnimationViewData = animationViewData as NFCAnimationViewData

        // The ValueAnimator.ofInt(1) entries animate nothing visible and only hold time between
        // the phone's steps.
        instruction.playSequentially(
            ValueAnimator.ofInt(1).setDuration(666),
            with(phone) { moveWithTouchPointTo(document).setDuration(1333) },
            ValueAnimator.ofInt(1).setDuration(333),
            with(phone) { replaceFrontImageResource(R.drawable.readid_svg_phone_front_sideview_read).setDuration(2000) },
            with(phone) { replaceFrontImageResource(R.drawable.readid_svg_phone_front_sideview_check).setDuration(1333) },
            ValueAnimator.ofInt(1).setDuration(1),
        )
    }

    public override fun createAnimationViews(animationViewData: AnimationViewData) {
        val typedAnimationViewData = animationViewData as NFCAnimationViewData

        val deviceNfcLocation = typedAnimationViewData.deviceNFCLocation

        val docNfcReadInstruction = typedAnimationViewData.docNfcReadInstruction

        val uiResources = typedAnimationViewData.uiResources

        val internalDocumentType = typedAnimationViewData.internalDocumentType

        // The document type's ordinal is looked up in DocumentTypeSwitchMap; values 1–3 give an
        // identity card, 4–5 a driving licence, and any other value a passport.
        document = when (DocumentTypeSwitchMap.`$SwitchMap$com$readid$core$configuration$InternalDocumentType`[internalDocumentType.ordinal]) {
            // The card is drawn at 35% width, shifted right by 7%, with no back image, a zero
            // touch-point width and its touch point at (0, -0.1).
            1, 2, 3 -> {
                AnimatableIdentityCard(context).also { obj ->
                    obj.init(uiResources, internalDocumentType)
                    val frontResId = R.drawable.readid_svg_identity_card_front_sideview
                    obj.setInitialFrontImageResource(frontResId)
                    obj.setInitialBackImageResource(0)
                    obj.initialImageWidthPercentage = REDUCED_DOCUMENT_SIZE
                    obj.initialTranslationXPercentage = HALF_SHIFTED_DOC_X
                    obj.initialTouchPointWidthPercentage = 0.0f
                    obj.setTouchPointLocation(
                        0.0f,
                        -0.1f,
                    )
                }
            }
            // Same layout as the card branch; only the class, the init arguments and the front
            // image differ.
            4, 5 -> {
                AnimatableDrivingLicence(context).also { obj ->
                    obj.init(uiResources)
                    val frontResId = R.drawable.readid_svg_driving_licence_front_sideview
                    obj.setInitialFrontImageResource(frontResId)
                    obj.setInitialBackImageResource(0)
                    obj.initialImageWidthPercentage = REDUCED_DOCUMENT_SIZE
                    obj.initialTranslationXPercentage = HALF_SHIFTED_DOC_X
                    obj.initialTouchPointWidthPercentage = 0.0f
                    obj.setTouchPointLocation(
                        0.0f,
                        -0.1f,
                    )
                }
            }
            else -> {
                // For a passport, width, front image and touch point depend on
                // docNfcReadInstruction.location, and the shared settings follow after the
                // if/else.
                AnimatablePassport(context).also { obj ->
                    val location = docNfcReadInstruction.location
                    obj.init(uiResources)
                    // An inner-back read shows an open passport at half width, built from two
                    // tinted layers: the page background and its content.
                    if (location == PASSPORT_INNER_BACK_MIDDLE) {
                        obj.initialImageWidthPercentage = 0.5f

                        val outerPaint = uiResources.get(obj.context, PASSPORT_INNER_PAGE_COLOR)
                        val innerPaint =
                            uiResources.get(obj.context, PASSPORT_INNER_PAGE_CONTENT_COLOR)
                        obj.setInitialFrontImageDrawable(
                            CompositeDrawable().also { drawable ->
                                drawable.addDrawable(
                                    obj.context.resources.getTintedDrawable(
                                        R.drawable.readid_svg_passport_open_sideview_background,
                                        outerPaint,
                                    ),
                                )
                                drawable.addDrawable(
                                    obj.context.resources.getTintedDrawable(
                                        R.drawable.readid_svg_passport_open_sideview_content,
                                        innerPaint,
                                    ),
                                )
                            },
                        )
                        // The touch point sits lower on the open passport (0.325) than on the
                        // closed cover or the cards (-0.1).
                        obj.setTouchPointLocation(0.0f, 0.325f)
                    } else {
                        // Any other location shows the closed cover at 60% width, built from three
                        // tinted layers added in this order: inside, outside, ornaments.
                        obj.initialImageWidthPercentage = FULL_DOCUMENT_SIZE

                        val outerScalePaint = uiResources.get(obj.context, PASSPORT_COLOR)
                        val innerScalePaint =
                            uiResources.get(obj.context, PASSPORT_SYMBOL_COLOR)
                        val backgroundPaint =
                            uiResources.get(obj.context, PASSPORT_INNER_PAGE_COLOR)
                        val resources = obj.context.resources
                        obj.setInitialFrontImageDrawable(
                            CompositeDrawable().also { drawable ->
                                drawable.addDrawable(
                                    resources.getTintedDrawable(
                                        R.drawable.readid_svg_passport_front_sideview_inside_only,
                                        backgroundPaint,
                                    ),
                                )
                                drawable.addDrawable(
                                    resources.getTintedDrawable(
                                        R.drawable.readid_svg_passport_front_sideview_outside_only,
                                        outerScalePaint,
                                    ),
                                )
                                drawable.addDrawable(
                                    resources.getTintedDrawable(
                                        R.drawable.readid_svg_passport_front_sideview_outside_ornaments,
                                        innerScalePaint,
                                    ),
                                )
                            },
                        )
                        // Only PASSPORT_FRONT_LOW moves the touch point left to x = -0.15; every
                        // other location keeps x = 0.
                        obj.setTouchPointLocation(
                            if (location != PASSPORT_FRONT_LOW) 0.0f else -0.15f,
                            -0.1f,
                        )
                    }
                    // These apply to both passport layouts and run after the if/else.
                    obj.setInitialBackImageResource(0)
                    obj.initialTouchPointWidthPercentage = 0.0f
                    obj.initialTranslationXPercentage = HALF_SHIFTED_DOC_X
                    // For a low front location with the device antenna at the top or above middle
                    // of the back, the 0.07 shift set just above is replaced by 0.17.
                    if (location == PASSPORT_FRONT_LOW) {
                        when (deviceNfcLocation) {
                            BACK_TOP_LEFT,
                            BACK_TOP_MIDDLE,
                            BACK_TOP_RIGHT,
                            BACK_ABOVE_MIDDLE_LEFT,
                            BACK_ABOVE_MIDDLE,
                            BACK_ABOVE_MIDDLE_RIGHT,
                            -> obj.initialTranslationXPercentage = QUARTER_SHIFTED_DOC_X
                            else -> {}
                        }
                    }
                }
            }
        }
        // The document is added before the phone is created.
        addAnimatableObject(document)

        // The phone is placed 60% wide, shifted left by the document's 0.07 and up by 0.2, so the
        // two start apart before the move step.
        phone = AnimatablePhone(context).also { obj ->
            obj.init(uiResources)
            obj.setInitialFrontImageResource(R.drawable.readid_svg_phone_front_sideview)
            obj.initialImageWidthPercentage = 0.6f
            obj.initialTranslationXPercentage = -HALF_SHIFTED_DOC_X
            obj.initialTranslationYPercentage = -0.2f
            obj.initialTouchPointWidthPercentage = 0.0f
            // The touch point is derived from the device NFC location with a second argument of 2.
            obj.setTouchPointLocation(NfcTouchPointLocation(deviceNfcLocation, 2))
        }
        addAnimatableObject(phone)

        // Uses the same switch-map grouping as the document choice, so the tip always matches the
        // drawn document; the passport inner-back case gets the back-cover tip.
        bottomTip = when (DocumentTypeSwitchMap.`$SwitchMap$com$readid$core$configuration$InternalDocumentType`[internalDocumentType.ordinal]) {
            1, 2, 3 -> R.string.readid_carousel_identity_card_keep
            4, 5 -> R.string.readid_carousel_driving_licence_keep
            else -> {
                if (docNfcReadInstruction.location == PASSPORT_INNER_BACK_MIDDLE) {
                    R.string.readid_carousel_passport_keep_back_cover
                } else {
                    R.string.readid_carousel_passport_keep
                }
            }
        }
    }

    /**
     * Calls super.start() first and then shows the tip; the 0 check skips the tip when start runs
     * before createAnimationViews has set bottomTip.
     */
    public override fun start() {
        super.start()
        if (bottomTip != 0) setBottomTip(bottomTip)
    }

    /**
     * Width and horizontal shift values are fractions, used by the percentage setters above.
     */
    companion object {
        private const val FULL_DOCUMENT_SIZE = 0.60f
        private const val REDUCED_DOCUMENT_SIZE = 0.35f
        private const val HALF_SHIFTED_DOC_X = 0.07f
        private const val QUARTER_SHIFTED_DOC_X = 0.17f
    }
}
