/*
 * Shows a passport being taken out of its cover: a cover and a passport are placed at the canvas
 * centre, and the cover opens, then closes while the two slide apart. bindAnimationData must run
 * first, because it creates the lateinit cover and passport that buildAnimations animates and sets
 * the flags that playAnimation reads to pick the title and body text. The total timeline is 500 +
 * 1500 + 1500 + 500 = 4000 ms.
 */
package app.instruction

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import androidx.core.animation.addListener
import app.nfc.flow.NFCAnimationViewData
import com.pelmelin.core.animations.AnimatableObject
import com.pelmelin.core.animations.AnimatableOpenablePassport
import com.pelmelin.core.animations.AnimatablePassport
import com.pelmelin.core.configuration.InternalDocumentType
import com.pelmelin.core.utils.getPassportFrontDrawable
import nl.galtatia.nfciddocshowcase.R

/**
 * Passport removing from cover animation
 */
class DeviceCasePage(context: Context) : InstructionCarouselItemView(context) {

    /**
     * Set only in bindAnimationData; reading it or cover before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var passport: AnimatablePassport
    lateinit var cover: AnimatableOpenablePassport
    /**
     * Copied from useNfcHelpCarouselTextualImprovements; when true, playAnimation uses the mobile
     * title and instructionTextRes instead of the general cover text.
     */
    var mobileCase: Boolean = false
    /**
     * Zero means no body text has been chosen yet; bindAnimationData sets a passport-specific or a
     * generic instruction string.
     */
    var instructionTextRes = 0

    override fun playAnimation() {
        super.playAnimation()

        // Only the mobile branch can produce 0, for example when playAnimation runs before
        // bindAnimationData; the other branch always uses fixed string resources.
        val (titleResource, instructionResource) = if (mobileCase) {
            Pair(
                R.string.readid_carousel_mobile_device_case_title,
                instructionTextRes
            )
        } else {
            Pair(
                R.string.readid_carousel_device_case_title,
                R.string.readid_carousel_general_remove_document_covers
            )
        }

        setTitle(titleResource)

        // Skips setBodyText for the unset value 0, so the body keeps whatever text it already had
        // rather than being given an invalid resource id.
        if (instructionResource != 0) {
            setBodyText(instructionResource)
        }
    }

    override fun buildAnimations(set: AnimatorSet, animationViewData: NFCAnimationViewData) {
        // Raising the cover's z when the opening starts brings it in front of siblings with lower
        // z while it swings open; z is added to, not set, so each replay raises it by another 3.
        val openCoverSet = cover.open().apply {
            addListener(onStart = {
                cover.z = cover.z + 3
            })
        }

        // Closing and sliding run in parallel. With the cover at -0.2 and the passport at +0.2,
        // they end 0.4 apart horizontally.
        val pairCoverSet = AnimatorSet().apply {
            playTogether(
                cover.close(),
                cover.moveHorizontalTo(-0.2f),
                passport.moveHorizontalTo(0.2f)
            )
        }

        set.apply {
            // Make the passport the topmost object at start
            addListener(onStart = {
                passport.z = passport.z + 3
            })

            // Setting a duration on an AnimatorSet applies it to every child, so the open and pair
            // steps each last 1500 ms; the ofInt(1) animators change nothing visible and serve
            // only as 500 ms pauses.
            playSequentially(
                // Force delay
                ValueAnimator.ofInt(1).setDuration(500),
                // Open
                openCoverSet.setDuration(1500),
                // Close the cover and move cover and passport apart
                pairCoverSet.setDuration(1500),
                // Force delay
                ValueAnimator.ofInt(1).setDuration(500)
            )
        }
    }

    override fun bindAnimationData(animationViewData: NFCAnimationViewData) {
        this.mobileCase = animationViewData.useNfcHelpCarouselTextualImprovements
        val uiResources = animationViewData.uiResources
        val passportView = AnimatablePassport(context).apply {
            init(uiResources)
            canvasAlignment = AnimatableObject.CanvasAlignment.CENTER
            contentScaleFactor = 0.8f
            touchPointScaleFactor = 0f
        }
        addAnimatableObject(passportView)
        this.passport = passportView

        val coverView = AnimatableOpenablePassport(context).apply {
            init(uiResources)
            canvasAlignment = AnimatableObject.CanvasAlignment.CENTER
            setInitialFrontImageResource(R.drawable.readid_svg_passport_cover)
            setInitialDataPageLeftImageResource(R.drawable.readid_svg_passport_cover_innerpage)
            setInitialDataPageRightImageDrawable(context.getPassportFrontDrawable(uiResources))
            setInitialBackImageResource(R.drawable.readid_svg_passport_cover, true)
            // The cover starts shifted left by 32 percent, off-centre from the passport, which
            // stays centred.
            initialTranslationXPercentage = -0.32f
            contentScaleFactor = 0.8f
            touchPointScaleFactor = 0f
        }
        addAnimatableObject(coverView)
        this.cover = coverView

        // Only PASSPORT gets the passport-specific wording; every other document type falls back
        // to the generic device-case instruction.
        instructionTextRes = when (animationViewData.internalDocumentType) {
            InternalDocumentType.PASSPORT -> R.string.readid_carousel_device_case_passport_instruction
            else -> R.string.readid_carousel_device_case_instruction
        }
    }
}
