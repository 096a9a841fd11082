/*
 * Builds two variants of a carousel page in which a phone is brought to a passport to show where
 * to hold it for NFC. Variant 0 flips the passport and opens its back cover, with the touch point
 * on the right page. Any other variant starts with the passport already open. In both variants,
 * touch points blink, the phone flips, both objects move together, and a scale-in and pulse effect
 * plays, unless the NFC location is FRONT_TOP_LEFT, where a plain pause is used instead.
 * bindAnimationData creates the lateinit passport and phone and must run before buildAnimations.
 * Variant 0 sets backCover only in buildAnimations, while other variants set it in
 * bindAnimationData.
 */
package app.instruction

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import app.nfc.flow.NFCAnimationViewData
import com.pelmelin.core.animations.AnimatableObject
import com.pelmelin.core.animations.AnimatableOpenablePassport
import nl.galtatia.nfclocation.DeviceNFCLocation
import com.pelmelin.core.utils.getPassportInnerCustomPageDrawable
import com.pelmelin.core.utils.getPassportInnerEmptyPageDrawable
import nl.galtatia.nfciddocshowcase.R

/**
 * Passport + phone animation
 */
class PassportPage(context: Context, val variant: Int) :
    InstructionCarouselItemView(context) {
    /**
     * Selects the alternative title and instruction pair in playAnimation. It only affects the
     * text shown if it was set before playAnimation runs.
     */
    var backCover: Boolean = false
    /**
     * Both lateinit fields are assigned only in bindAnimationData.
     */
    lateinit var passport: AnimatableOpenablePassport
    lateinit var phone: PhoneAnimationView

    override fun playAnimation() {
        // 0 selects the back-cover or last-page texts. Every other value selects the photo-page
        // texts.
        when (variant) {
            0 -> {
                super.playAnimation()
                // When true, the back-cover title and passport instruction are used; when false,
                // the passport title and last-page text are used.
                val (titleResource, instructionResource) = if (backCover) {
                    Pair(
                        R.string.readid_carousel_inside_back_cover_title,
                        R.string.readid_carousel_inside_back_cover_passport_instruction
                    )
                } else {
                    Pair(
                        R.string.readid_carousel_inside_back_cover_passport_title,
                        R.string.readid_carousel_passport_last_page
                    )
                }
                setTitle(titleResource)
                setBodyText(instructionResource)
            }
            else -> {
                super.playAnimation()
                // Same choice as variant 0, but between the photo-page title and instruction
                // pairs.
                val (titleResource, instructionResource) = if (backCover) {
                    Pair(
                        R.string.readid_carousel_photo_page_title,
                        R.string.readid_carousel_photo_page_passport_instruction
                    )
                } else {
                    Pair(
                        R.string.readid_carousel_photo_page_passport_title,
                        R.string.readid_carousel_passport_photo_page
                    )
                }
                setTitle(titleResource)
                setBodyText(instructionResource)
            }
        }
    }

    override fun buildAnimations(set: AnimatorSet, animationViewData: NFCAnimationViewData) {
        when (variant) {
            0 -> {
                // Unlike the other variant, the text flag is taken here rather than in
                // bindAnimationData, so in variant 0 the text depends on buildAnimations having
                // run first.
                this.backCover = animationViewData.useNfcHelpCarouselTextualImprovements

                // The phone and passport touch points blink at the same time; the outer
                // setDuration(600) later stretches both blinks to 600 ms.
                val touchSet = AnimatorSet().apply {
                    playTogether(phone.blinkTouchPoint(), passport.blinkTouchPoint())
                }

                val moveSet = AnimatorSet().apply {
                    playTogether(
                        phone.moveWithTouchPointToCanvasCenter(),
                        passport.moveWithTouchPointToCanvasCenter()
                    )
                }

                // eSet is the closing effect. For FRONT_TOP_LEFT it is only an 800 ms pause.
                // Otherwise it runs scale-in 600 ms, a 100 ms gap and a 2000 ms pulse, 2700 ms in
                // total.
                val eSet = AnimatorSet()
                if (animationViewData.deviceNFCLocation == DeviceNFCLocation.FRONT_TOP_LEFT) {
                    eSet.playSequentially(
                        ValueAnimator.ofInt(1).setDuration(800)
                    )
                } else {
                    eSet.playSequentially(
                        phone.createScaleInAnimation().setDuration(600),
                        ValueAnimator.ofInt(1).setDuration(100),
                        phone.createPulseAnimation().setDuration(2000)
                    )
                }

                // Order: 400 ms pause, then flip and open the back cover with its own built-in
                // duration, then blink 600, phone flip 800, move 600, eSet, a 100 ms gap and a
                // final 2000 ms pulse. On non-FRONT_TOP_LEFT devices the pulse therefore plays
                // twice.
                set.playSequentially(
                    ValueAnimator.ofInt(1).setDuration(400),
                    passport.flipDocumentAndOpenBackCover(),
                    touchSet.setDuration(600),
                    phone.flipHorizontal(false).setDuration(800),
                    moveSet.setDuration(600),
                    eSet,
                    ValueAnimator.ofInt(1).setDuration(100),
                    phone.createPulseAnimation().setDuration(2000)
                )
            }
            else -> {
                val touchSet = AnimatorSet().apply {
                    playTogether(phone.blinkTouchPoint(), passport.blinkTouchPoint())
                }

                val moveSet = AnimatorSet().apply {
                    playTogether(
                        phone.moveWithTouchPointToCanvasCenter(),
                        passport.moveWithTouchPointToCanvasCenter()
                    )
                }

                // Same structure as variant 0 but slower: scale-in 800 ms, gap 200 ms and pulse
                // 2000 ms, 3000 ms in total, or 800 ms of nothing for FRONT_TOP_LEFT.
                val eSet = AnimatorSet()
                if (animationViewData.deviceNFCLocation == DeviceNFCLocation.FRONT_TOP_LEFT) {
                    eSet.playSequentially(
                        ValueAnimator.ofInt(1).setDuration(800)
                    )
                } else {
                    eSet.playSequentially(
                        phone.createScaleInAnimation().setDuration(800),
                        ValueAnimator.ofInt(1).setDuration(200),
                        phone.createPulseAnimation().setDuration(2000)
                    )
                }

                // open() with a 1 ms duration makes the passport appear open almost immediately.
                // The trailing 1 ms animator only ends the sequence. Unlike variant 0, this
                // variant has no final pulse.
                set.playSequentially(
                    passport.open().setDuration(1),
                    ValueAnimator.ofInt(1).setDuration(400),
                    touchSet.setDuration(800),
                    phone.flipHorizontal(false).setDuration(800),
                    moveSet.setDuration(1000),
                    eSet,
                    ValueAnimator.ofInt(1).setDuration(1)
                )
            }
        }
    }

    override fun bindAnimationData(animationViewData: NFCAnimationViewData) {
        when (variant) {
            0 -> {
                val uiResources = animationViewData.uiResources

                // The passport is aligned top left and the phone bottom right, so the two start in
                // opposite corners before the move step runs moveWithTouchPointToCanvasCenter on
                // both together.
                val passportView = AnimatableOpenablePassport(context).apply {
                    init(uiResources)
                    canvasAlignment = AnimatableObject.CanvasAlignment.TOP_LEFT
                    // Variant 0 shows an empty left page and a barcode page on the right, which
                    // matches the touch point being placed on the right page below.
                    setInitialDataPageLeftImageDrawable(
                        context.getPassportInnerEmptyPageDrawable(uiResources)
                    )
                    setInitialDataPageRightImageDrawable(
                        context.getPassportInnerCustomPageDrawable(
                            uiResources,
                            R.drawable.readid_svg_passport_barcode_page_contents
                        )
                    )
                    setTouchPointOnRightPage(true)
                    contentScaleFactor = 0.8f
                }
                addAnimatableObject(passportView)
                this.passport = passportView

                val deviceNFCLocation = animationViewData.deviceNFCLocation

                val pAnimationView = PhoneAnimationView(context).apply {
                    init(uiResources)
                    canvasAlignment = AnimatableObject.CanvasAlignment.BOTTOM_RIGHT
                    contentScaleFactor = 0.8f
                    // Mirror the phone unless its NFC location is front top left
                    if (deviceNFCLocation != DeviceNFCLocation.FRONT_TOP_LEFT) {
                        mirrored = true
                    }
                    // Places the phone's touch point from the NFC location through an
                    // NfcTouchPointLocation wrapper.
                    setNfcLocation(deviceNFCLocation)
                }
                addAnimatableObject(pAnimationView)
                this.phone = pAnimationView
            }
            else -> {
                // In this variant the text flag is fixed at bind time, so playAnimation can pick
                // the photo-page texts even before buildAnimations.
                this.backCover = animationViewData.useNfcHelpCarouselTextualImprovements
                val uiResources = animationViewData.uiResources

                // No custom data pages or right-page touch point are set here, unlike variant 0.
                // The passport keeps the defaults of AnimatableOpenablePassport.
                val passportView = AnimatableOpenablePassport(context).apply {
                    init(uiResources)
                    canvasAlignment = AnimatableObject.CanvasAlignment.TOP_LEFT
                    contentScaleFactor = 0.8f
                }
                addAnimatableObject(passportView)
                this.passport = passportView

                val deviceNFCLocation = animationViewData.deviceNFCLocation

                val pAnimationView = PhoneAnimationView(context).apply {
                    init(uiResources)
                    canvasAlignment = AnimatableObject.CanvasAlignment.BOTTOM_RIGHT
                    contentScaleFactor = 0.8f
                    // Mirror the phone unless its NFC location is front top left
                    if (deviceNFCLocation != DeviceNFCLocation.FRONT_TOP_LEFT) {
                        mirrored = true
                    }
                    setNfcLocation(deviceNFCLocation)
                }
                addAnimatableObject(pAnimationView)
                this.phone = pAnimationView
            }
        }
    }
}
