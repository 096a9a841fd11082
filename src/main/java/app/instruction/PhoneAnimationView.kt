/*
 * Extends the animatable phone with three overlay views, a glow strip, a semi-transparent shade
 * and a check mark, all stacked in its content view. init colours the glow and shade and stores
 * the pulse colour. reset hides the overlays, sizes the glow and shade from the phone image, and
 * applies mirroring. createScaleInAnimation grows the glow and reveals the check mark, while
 * createPulseAnimation tints the touch point and check mark in step. Animations should be built
 * after init and reset, because each captures values (the pulse colour, the glow width) when it is
 * created.
 */
package app.instruction

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.animation.addListener
import com.pelmelin.core.animations.AnimatablePhone
import com.pelmelin.core.configuration.UIResources
import com.pelmelin.core.configuration.UIResources.ReadIDColor.LOADING_COLOR
import com.pelmelin.core.configuration.UIResources.ReadIDColor.PRIMARY_BUTTON_COLOR
import nl.galtatia.nfclocation.DeviceNFCLocation
import widget.ScalableImageView
import nl.galtatia.nfciddocshowcase.R

/**
 * Composition of phone and check mark
 */
class PhoneAnimationView(context: Context) :
    AnimatablePhone(context, null, 0) {

    /**
     * Hidden and scaled to 35 percent by reset. It is shown only when the scale-in animation ends.
     */
    val checkmark: ScalableImageView
    /**
     * A full-size strip behind the check mark; reset reshapes it to 75 percent of the phone image
     * width and 2 percent of its height.
     */
    val glow: View
    /**
     * Same size and colour as glow but drawn at 60 percent alpha. It stays invisible after reset
     * and no animation here shows it.
     */
    val shade: View

    /**
     * Read only in reset, so changing it takes effect on the next reset.
     */
    var mirrored: Boolean = false

    /** The colour of glow and shade, set by init(); the pulse tints towards it and back. */
    private var pulseColor: Int = Color.TRANSPARENT

    /**
     * The properties are vals assigned here, so the overlays exist before init or reset can
     * reference them.
     */
    init {
        this.checkmark = createImageViewWithSharedLayoutParams().also {
            it.scaleType = ImageView.ScaleType.FIT_CENTER
            it.setImageResource(R.drawable.readid_svg_checkmark)
        }

        this.glow = View(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).also { it.gravity = Gravity.CENTER }
        }

        this.shade = View(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).also { it.gravity = Gravity.CENTER }
            alpha = 0.6f
        }

        // Following normal layouting principles everything is drawn in back to front order
        // If explicit elevation is set, then this takes precedence
        setInitialFrontImageResource(R.drawable.readid_svg_phone_front)
        setInitialBackImageResource(R.drawable.readid_svg_phone_back)

        // Adding glow, shade and then the check mark sets their default back-to-front drawing
        // order. The elevations that reset later assigns override this order.
        super.contentView.apply {
            addView(this@PhoneAnimationView.glow)
            addView(this@PhoneAnimationView.shade)
            addView(this@PhoneAnimationView.checkmark)
        }
    }

    fun createPulseAnimation(): AnimatorSet {
        // On every frame the same colour, from clear to pulseColor and back, goes to the touch point and the check mark
        // as a colour filter, so they stay in step.
        val animator = ValueAnimator.ofArgb(Color.TRANSPARENT, pulseColor, Color.TRANSPARENT).also {
            it.addUpdateListener { valueAnimator ->
                val color = valueAnimator.animatedValue as Int
                touchPoint.setColorFilter(color)
                checkmark.setColorFilter(color)
            }
        }

        // A one-child set is returned so callers can chain it with setDuration like the other
        // steps.
        return AnimatorSet().apply {
            play(animator)
        }
    }

    /**
     * Reads glow.layoutParams.width when the animation is built. For example, with a sized width
     * of 300 px the glow slides from -150 to 0 while widening from 0 to full, so it appears to
     * grow out from its left side. Linear timing keeps the growth even.
     */
    fun createScaleInAnimation(): AnimatorSet {
        return AnimatorSet().apply {
            interpolator = LinearInterpolator()
            playTogether(
                ObjectAnimator.ofFloat(glow, SCALE_X, 0.0f, 1.0f),
                ObjectAnimator.ofFloat(
                    glow, TRANSLATION_X,
                    -0.5f * glow.layoutParams.width, 0.0f
                )
            )
            addListener(
                onStart = { glow.visibility = View.VISIBLE },
                onEnd = { checkmark.visibility = View.VISIBLE }
            )
        }
    }

    override fun init(uiResources: UIResources) {
        super.init(uiResources)
        // UI_MODE_NIGHT_MASK isolates the night bits: night mode uses the primary button colour,
        // and day, undefined or any other value use the loading colour.
        when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                uiResources.get(context, PRIMARY_BUTTON_COLOR)
            }
            Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                uiResources.get(context, LOADING_COLOR)
            }
            // Fall back
            else -> uiResources.get(context, LOADING_COLOR)
        }.let { color ->
            glow.setBackgroundColor(color)
            shade.setBackgroundColor(color)
            pulseColor = color
        }
    }

    override fun reset() {
        super.reset()
        // scaleX 0 with scaleY 2 makes the glow invisible in width until scale-in, and doubles its
        // height around its centre.
        glow.translationX = 0.0f
        glow.scaleX = 0.0f
        glow.scaleY = 2.0f
        glow.visibility = View.INVISIBLE
        // A glow elevation of 2.10 puts it above the shade and check mark at 2.00.
        glow.elevation = 2.10f

        shade.visibility = View.INVISIBLE
        shade.scaleY = 2.0f
        shade.elevation = 2.00f

        checkmark.elevation = 2.00f
        checkmark.visibility = View.INVISIBLE
        checkmark.scaleX = 0.35f
        checkmark.scaleY = 0.35f

        // Rotating 180 degrees about Y mirrors the whole phone. Setting the front image to -1 and
        // the touch point to 1 keeps the touch point in front of the front image after the flip.
        if (mirrored) {
            contentView.rotationY = 180.0f
            frontImage.elevation = -1.0f
            touchPoint.elevation = 1.0f
        }

        // Example: a 400 x 800 image gives a glow and shade 300 px wide and 16 px tall; toInt
        // truncates any fraction.
        val size = mainImageWidth * 0.75f
        val displacement = mainImageHeight * 0.02f

        glow.layoutParams.width = size.toInt()
        glow.layoutParams.height = displacement.toInt()
        shade.layoutParams.width = size.toInt()
        shade.layoutParams.height = displacement.toInt()

        // The layout params were changed in place, so a layout request is needed before the new
        // size takes effect.
        glow.requestLayout()
        shade.requestLayout()
    }

    /**
     * Wraps the device location in NfcTouchPointLocation so the base class can place the touch
     * point.
     */
    fun setNfcLocation(deviceNfcLocation: DeviceNFCLocation) {
        super.setTouchPointLocation(
            NfcTouchPointLocation(deviceNfcLocation)
        )
    }
}
