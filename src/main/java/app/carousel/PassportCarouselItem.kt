/*
 * Builds one of three passport animations chosen by pageVariant. For variants 0 and 1 it places an
 * openable passport at the top left and a phone at the bottom right, then blinks both touch
 * points, flips the phone, moves both to the canvas centre and finishes with scale and pulse steps
 * tied to the device NFC location. Any other variant places two passports in the centre: one opens
 * and then closes while both slide apart, and PageAnimatorListener raises the z of the object
 * whose step is starting. createAnimationViews must assign passport and phone for the same
 * pageVariant before createAnimation, which casts phone to the type assigned there.
 */
package app.carousel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import com.pelmelin.core.animations.AnimatableObject
import com.pelmelin.core.animations.AnimatableOpenablePassport
import com.pelmelin.core.animations.AnimatablePassport
import nl.galtatia.nfclocation.DeviceNFCLocation
import com.pelmelin.core.utils.getPassportFrontDrawable
import com.pelmelin.core.utils.getPassportInnerCustomPageDrawable
import com.pelmelin.core.utils.getPassportInnerEmptyPageDrawable
import com.pelmelin.core.viewmodels.AnimationViewData
import app.instruction.PhoneAnimationView
import app.nfc.flow.NFCAnimationViewData
import nl.galtatia.nfciddocshowcase.R

/**
 * Passport carousel animation. [pageVariant] 0 shows tapping the phone on the last page,
 * 1 on the photo page, and any other value shows the removal of the document cover.
 */
class PassportCarouselItem(context: Context, private val pageVariant: Int) : AnimationView(context) {
    /**
     * Declared as AnimatableObject because the last variant stores an AnimatablePassport here
     * instead of a PhoneAnimationView.
     */
    private lateinit var passport: AnimatableOpenablePassport
    private lateinit var phone: AnimatableObject

    /**
     * Each variant chains its steps into instruction with playSequentially, and pauses are
     * ValueAnimator.ofInt(1) steps.
     */
    public override fun createAnimation(instruction: AnimatorSet, animationViewData: AnimationViewData) {

        when (pageVariant) {
            0 -> {

                val typedAnimationViewData = animationViewData as NFCAnimationViewData

                // AnimatorSet.setDuration sets each child's length, so the later setDuration(600)
                // makes both blinks run 600 ms together.
                val nfcTapSubScene1 = AnimatorSet().apply {
                    playTogether(
                        with(phone) { blinkTouchPoint() },
                        with(passport) { blinkTouchPoint() }
                    )
                }

                val landSubScene = AnimatorSet().apply {
                    playTogether(
                        with(phone) { moveWithTouchPointToCanvasCenter() },
                        passport.moveWithTouchPointToCanvasCenter()
                    )
                }

                val nfcTapSubScene2 = AnimatorSet().apply {
                    // If the antenna is FRONT_TOP_LEFT, this step is only an 800 ms pause;
                    // otherwise it is scale-in 600 ms, pause 100 ms, pulse 2000 ms, 2700 ms in
                    // all.
                    val animations = when (typedAnimationViewData.deviceNFCLocation) {
                        DeviceNFCLocation.FRONT_TOP_LEFT ->
                            arrayOf(ValueAnimator.ofInt(1).setDuration(800))
                        else ->
                            arrayOf(
                                (phone as PhoneAnimationView).createScaleInAnimation().setDuration(600),
                                ValueAnimator.ofInt(1).setDuration(100),
                                (phone as PhoneAnimationView).createPulseAnimation().setDuration(2000)
                            )
                    }

                    playSequentially(*animations)
                }

                // Besides the flip-and-open step, whose length comes from that method, the steps
                // add up to 400+600+800+600+2700+100+2000 = 7200 ms, or 5300 ms when the antenna
                // is FRONT_TOP_LEFT.
                instruction.playSequentially(
                    ValueAnimator.ofInt(1).setDuration(400),
                    passport.flipDocumentAndOpenBackCover(),
                    nfcTapSubScene1.setDuration(600),
                    with(phone as PhoneAnimationView) { flipHorizontal(false).setDuration(800) },
                    landSubScene.setDuration(600),
                    nfcTapSubScene2,
                    ValueAnimator.ofInt(1).setDuration(100),
                    (phone as PhoneAnimationView).createPulseAnimation().setDuration(2000)
                )
            }
            1 -> {
                val typedAnimationViewData = animationViewData as NFCAnimationViewData

                // Both touch points blink together, 800 ms each through the later setDuration.
                val tapSubScene = AnimatorSet().apply {
                    playTogether(
                        (phone as PhoneAnimationView).blinkTouchPoint(),
                        passport.blinkTouchPoint()
                    )
                }

                val landSubScene = AnimatorSet().apply {
                    playTogether(
                        with(phone) { moveWithTouchPointToCanvasCenter() },
                        passport.moveWithTouchPointToCanvasCenter()
                    )
                }

                // As in variant 0, but scale-in lasts 800 ms and the pause 200 ms, 3000 ms in all,
                // or a single 800 ms pause for FRONT_TOP_LEFT.
                val nfcTapSubScene3 = AnimatorSet().apply {
                    val animations = when (typedAnimationViewData.deviceNFCLocation) {
                        DeviceNFCLocation.FRONT_TOP_LEFT ->
                            arrayOf(ValueAnimator.ofInt(1).setDuration(800))
                        else ->
                            arrayOf(
                                (phone as PhoneAnimationView).createScaleInAnimation().setDuration(800),
                                ValueAnimator.ofInt(1).setDuration(200),
                                (phone as PhoneAnimationView).createPulseAnimation().setDuration(2000)
                            )
                    }

                    playSequentially(*animations)
                }

                // Opening in 1 ms makes the passport appear open at the start, before the blink,
                // flip and move steps.
                instruction.playSequentially(
                    passport.open().setDuration(1),
                    ValueAnimator.ofInt(1).setDuration(400),
                    tapSubScene.setDuration(800),
                    with(phone as PhoneAnimationView) { flipHorizontal(false).setDuration(800) },
                    landSubScene.setDuration(1000),
                    nfcTapSubScene3,
                    ValueAnimator.ofInt(1).setDuration(1)
                )
            }
            else -> {
                val typedAnimationViewData = animationViewData as NFCAnimationViewData

                // The listener on the opening step raises the passport when that step starts, 500
                // ms in.
                val back = passport.open()
                back.addListener(PageAnimatorListener(this, 0))

                // Closing and the opposite 0.2 moves run together, each set to 1500 ms by
                // front.setDuration.
                val front = AnimatorSet().apply {
                    playTogether(
                        passport.close(),
                        passport.moveHorizontalTo(-0.2f),
                        (phone as AnimatablePassport).moveHorizontalTo(0.2f)
                    )
                }
                // This listener fires when the whole set starts and raises phone, which holds the
                // second passport in this variant.
                instruction.addListener(PageAnimatorListener(this, 1))

                // Pause 500 ms, open 1500 ms, close and separate 1500 ms, pause 500 ms: 4000 ms in
                // all.
                instruction.playSequentially(
                    ValueAnimator.ofInt(1).setDuration(500),
                    back.setDuration(1500),
                    front.setDuration(1500),
                    ValueAnimator.ofInt(1).setDuration(500)
                )
            }
        }
    }

    /**
     * Every variant casts to NFCAnimationViewData and calls init(uiResources) on each object
     * before adding it.
     */
    override fun createAnimationViews(animationViewData: AnimationViewData) {

        when (pageVariant) {
            0 -> {
                val typedAnimationViewData = animationViewData as NFCAnimationViewData

                val uiResources = typedAnimationViewData.uiResources

                passport = AnimatableOpenablePassport(context).also { obj ->
                    obj.init(uiResources)
                    obj.canvasAlignment = AnimatableObject.CanvasAlignment.TOP_LEFT
                    obj.setInitialDataPageLeftImageDrawable(
                        obj.context.getPassportInnerEmptyPageDrawable(uiResources),
                    )
                    obj.setInitialDataPageRightImageDrawable(
                        obj.context.getPassportInnerCustomPageDrawable(
                            uiResources,
                            R.drawable.readid_svg_passport_barcode_page_contents,
                        ),
                    )
                    // The touch point goes on the right-hand page, the custom barcode page set
                    // just above.
                    obj.setTouchPointOnRightPage(true)
                    obj.contentScaleFactor = 0.8f
                }
                addAnimatableObject(passport)

                val deviceNfcLocation = typedAnimationViewData.deviceNFCLocation

                phone = PhoneAnimationView(context).also { obj ->
                    obj.init(uiResources)
                    obj.canvasAlignment = AnimatableObject.CanvasAlignment.BOTTOM_RIGHT
                    obj.contentScaleFactor = 0.8f
                    // The phone is mirrored unless its antenna is FRONT_TOP_LEFT, the same
                    // location that skips the scale and pulse steps in createAnimation.
                    if (deviceNfcLocation != DeviceNFCLocation.FRONT_TOP_LEFT) {
                        obj.mirrored = true
                    }
                    obj.setNfcLocation(deviceNfcLocation)
                }
                addAnimatableObject(phone)
            }
            1 -> {
                val typedAnimationViewData = animationViewData as NFCAnimationViewData

                val uiResources = typedAnimationViewData.uiResources

                passport = AnimatableOpenablePassport(context).also { obj ->
                    obj.init(uiResources)
                    obj.canvasAlignment = AnimatableObject.CanvasAlignment.TOP_LEFT
                    obj.contentScaleFactor = 0.8f
                }
                addAnimatableObject(passport)

                val deviceNfcLocation = typedAnimationViewData.deviceNFCLocation

                phone = PhoneAnimationView(context).also { obj ->
                    obj.init(uiResources)
                    obj.canvasAlignment = AnimatableObject.CanvasAlignment.BOTTOM_RIGHT
                    obj.contentScaleFactor = 0.8f
                    if (deviceNfcLocation != DeviceNFCLocation.FRONT_TOP_LEFT) {
                        obj.mirrored = true
                    }
                    obj.setNfcLocation(deviceNfcLocation)
                }
                addAnimatableObject(phone)
            }
            else -> {
                val typedAnimationViewData = animationViewData as NFCAnimationViewData

                val uiResources = typedAnimationViewData.uiResources

                // Here phone holds a plain passport with a zero touch-point scale, which
                // createAnimation later casts to AnimatablePassport to move it right.
                phone = AnimatablePassport(context).also { obj ->
                    obj.init(uiResources)
                    obj.canvasAlignment = AnimatableObject.CanvasAlignment.CENTER
                    obj.contentScaleFactor = 0.8f
                    obj.touchPointScaleFactor = 0f
                }
                addAnimatableObject(phone)

                // This passport has the cover in front, the cover's inner page on the left, the
                // data page on the right and the cover again as its back image, with true passed
                // as the setter's second argument.
                passport = AnimatableOpenablePassport(context).also { obj ->
                    obj.init(uiResources)
                    obj.canvasAlignment = AnimatableObject.CanvasAlignment.CENTER
                    obj.setInitialFrontImageResource(R.drawable.readid_svg_passport_cover)
                    obj.setInitialDataPageLeftImageResource(R.drawable.readid_svg_passport_cover_innerpage)
                    obj.setInitialDataPageRightImageDrawable(obj.context.getPassportFrontDrawable(uiResources))
                    obj.setInitialBackImageResource(R.drawable.readid_svg_passport_cover, true)
                    // It starts 0.32 to the left, and createAnimation later moves it to -0.2 while
                    // it closes.
                    obj.initialTranslationXPercentage = -0.32f
                    obj.contentScaleFactor = 0.8f
                    obj.touchPointScaleFactor = 0f
                }
                addAnimatableObject(passport)
            }
        }
    }

    /**
     * Each branch calls super.start() and then sets the tip for its variant; any value other than
     * 0 or 1 gets the remove-covers tip.
     */
    override fun start() {
        when (pageVariant) {
            0 -> {
                super.start()
                setBottomTip(R.string.readid_carousel_passport_last_page)
            }
            1 -> {
                super.start()
                setBottomTip(R.string.readid_carousel_passport_photo_page)
            }
            else -> {
                super.start()
                setBottomTip(R.string.readid_carousel_general_remove_document_covers)
            }
        }
    }

    /** Raises the cover (kind 0, on the opening step) or the document (kind 1, on the whole play) when its step starts. */
    class PageAnimatorListener(private val item: PassportCarouselItem, private val kind: Int) : AnimatorListenerAdapter() {
        /**
         * Each start adds 3 to the current z instead of setting a fixed value.
         */
        override fun onAnimationStart(animation: Animator) {
            val raised = if (kind == 0) item.passport else item.phone
            raised.z = raised.z + 3
        }
    }
}
