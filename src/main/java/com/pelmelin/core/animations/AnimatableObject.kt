package com.pelmelin.core.animations

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ImageView.ScaleType.FIT_XY

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

import animation.FlipAnimationListener
import animation.ImageResetListener
import animation.ImageSource
import animation.TouchPointMoveListener
import animation.TranslationAnimationListener

import document.scan.ScreenPoint

import widget.ScalableImageView

import com.pelmelin.core.configuration.UIResources
import com.pelmelin.core.utils.getTintedDrawable

import nl.galtatia.nfciddocshowcase.R

import kotlin.math.abs
import kotlin.math.roundToInt

@Keep
abstract class AnimatableObject : FrameLayout {

    /** The layout params to use for [frontImage] and [backImage]. */
    private val sharedImageViewLayoutParams: LayoutParams = LayoutParams(0, WRAP_CONTENT).apply {
        gravity = Gravity.CENTER
    }
    /** The alignment of the animation canvas. */
    var canvasAlignment: CanvasAlignment = CanvasAlignment.CENTER

    /**
     * The container of the images of the animation. Used for moving, rotating and flipping
     * [frontImage], [backImage] and [touchPoint] together.
     */
    val contentView: FrameLayout = FrameLayout(context).apply {
        val params = LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }
        layoutParams = params
    }
    /** The content image that represents the front of the object. */
    val frontImage: ScalableImageView = createImageViewWithSharedLayoutParams()
    /** The content image that represents the back of the object. */
    val backImage: ScalableImageView = createImageViewWithSharedLayoutParams()
    /** The touch point image. */
    val touchPoint: ScalableImageView = ScalableImageView(context).apply {
        adjustViewBounds = true
        scaleType = FIT_XY
        layoutParams = LayoutParams(0, WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }
        // A large camera distance keeps the rotationX and rotationY flips from showing strong
        // perspective distortion.
        cameraDistance = 10000f
    }
    /** The initial configuration of [frontImage]. */
    private val frontImageConfig = ImageSource()
    /** The initial configuration of [backImage]. */
    private var backImageConfig = ImageSource()
    /** The initial configuration of [touchPoint]. */
    private var touchPointImageConfig = ImageSource()
    /** @see [contentView] */
    var contentScaleFactor = 1f
    /** Scale factor for the size of the [touchPoint]. */
    var touchPointScaleFactor = 1f
    /**
     * The initial percentage of [instructionCanvasWidth] to determine the default size of the
     * touch point.
     */
    var initialTouchPointWidthPercentage = 0.175f
    /**
     * The initial percentage of [instructionCanvasWidth] to determine the default size of the
     * content of the animation.
     */
    var initialImageWidthPercentage = 0f
    /** The initial amount of degrees to rotate the [contentView] by. */
    var initialRotation = 0f

    /** The initial offset of the [contentView] as a fraction of [instructionCanvasWidth]. */
    var initialTranslationXPercentage = 0f
    /** The initial offset of the [contentView] as a fraction of [instructionCanvasHeight]. */
    var initialTranslationYPercentage = 0f
    /** The width of the [touchPoint] in pixels. */
    var touchPointWidth = 0f
    /** The width of the main image in pixels. */
    var mainImageWidth = 0f
    /** The height of the main image in pixels. */
    var mainImageHeight = 0f
    /** The initial location of the touch point. */
    private var touchPointLocation: TouchPointLocation? = null
    /** The offset of the touch point as a percentage of [mainImageWidth]. */
    private val touchPointOffsetXPercentage: Float
    get() {
        return touchPointLocation?.offsetXPercentage ?: 0f
    }
    /** The offset of the touch point as a percentage of [mainImageHeight]. */
    private val touchPointOffsetYPercentage: Float
    get() {
        return touchPointLocation?.offsetYPercentage ?: 0f
    }

    /** The width of the animation canvas. */
    var instructionCanvasWidth = 0f
    /** The height of the animation canvas. */
    var instructionCanvasHeight = 0f

    private var mirrorFrontImage = false
    private var mirrorBackImage = false

    val isFlippedHorizontal: Boolean
        get() {
            // abs makes -180 count as flipped too; the tolerance is 0.01 degrees.
            return closeTo(abs(contentView.rotationY), 180f)
        }

    val isFlippedVertical: Boolean
        get() {
            return closeTo(abs(contentView.rotationX), 180f)
        }

    private val isRotated90Degrees: Boolean
        get() {
            return closeTo(contentView.rotation, 90f)
        }

    private val isRotated270Degrees: Boolean
        get() {
            return closeTo(contentView.rotation, -90f)
        }

    @Keep
    enum class CanvasAlignment {
        CENTER, TOP_LEFT, TOP_CENTER, BOTTOM_CENTER, BOTTOM_RIGHT
    }

    @Suppress("unused")
    @JvmOverloads
    constructor(
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    init {
        contentView.run {
            addView(frontImage)
            addView(backImage)
            addView(touchPoint)
        }
        addView(contentView)
    }

    fun blinkTouchPoint(): AnimatorSet {
        // Scale down 0 in 1/2 of the duration, and scale back up to 1 in the second half
        val blink = AnimatorSet()

        // With repeatCount 1 and REVERSE, the 1-0-1 sequence plays twice, so the touch point
        // shrinks and regrows twice and the set lasts two animator durations.
        val scaleXAnimator = ObjectAnimator.ofFloat(touchPoint, SCALE_X, 1f, 0f, 1f)
        scaleXAnimator.repeatCount = 1
        scaleXAnimator.repeatMode = ValueAnimator.REVERSE

        val scaleYAnimator = ObjectAnimator.ofFloat(touchPoint, SCALE_Y, 1f, 0f, 1f)
        scaleYAnimator.repeatCount = 1
        scaleYAnimator.repeatMode = ValueAnimator.REVERSE

        blink.playTogether(scaleXAnimator, scaleYAnimator)

        return blink
    }

    /**
     * Every view made here gets the same LayoutParams instance, so setting a width on frontImage's
     * params also sizes backImage. This runs from the frontImage and backImage initializers, so
     * sharedImageViewLayoutParams must stay declared above them; Kotlin initializes properties in
     * order, and a later declaration would still be null here.
     */
    fun createImageViewWithSharedLayoutParams():
            ScalableImageView = ScalableImageView(context).apply {
        adjustViewBounds = true
        scaleType = FIT_XY
        layoutParams = sharedImageViewLayoutParams
        cameraDistance = 10000f
    }

    private fun closeTo(a: Float, b: Float): Boolean {
        return abs(a - b) < 0.01f
    }

    /**
     * Creates a flip animation of the [contentView] along its long axis.
     *
     * If the contentView is rotated by 90 degrees around the z-axis, [flipVertical] is used,
     * otherwise [flipHorizontal].
     *
     * @return The animator set that executes the animation.
     */
    fun flipLongAxis(clockwise: Boolean): AnimatorSet {
        // A rotation of +90 or -90 selects the vertical flip; every other rotation uses
        // flipHorizontal.
        return if (isRotated90Degrees || isRotated270Degrees)
            flipVertical(clockwise)
        else
            flipHorizontal(clockwise)
    }

    open fun init(uiResources: UIResources) {
        // The tinted drawable is only stored here and shows on the touch point at the next
        // reset().
        setInitialTouchPointImageDrawable(getTouchPointDrawable(context, uiResources))
    }

    /**
     * Creates an horizontal flip animation of the [contentView].
     *
     * The flip occurs along the vertical axis.
     *
     * @return The animator set that executes the animation.
     */
    fun flipHorizontal(clockwise: Boolean): AnimatorSet {
        val flip = AnimatorSet()
        val sourceElevation = ObjectAnimator.ofFloat(frontImage, "elevation", frontImage.elevation)
        val touchPointElevation =
                ObjectAnimator.ofFloat(touchPoint, "elevation", touchPoint.elevation)

        // This animator's only value is the current rotationY, so as built it does not turn; the
        // listener gets it together with clockwise and axis argument 0 (1 in flipVertical).
        val end = contentView.rotationY
        val flipH = ObjectAnimator.ofFloat(contentView, ROTATION_Y, end)
        flip.playTogether(sourceElevation, touchPointElevation, flipH)
        flip.addListener(FlipAnimationListener(sourceElevation, this, touchPointElevation,
                flipH, clockwise, 0))
        return flip
    }

    /**
     * Creates a vertical flip animation of the [contentView].
     *
     * The flip occurs along the horizontal axis.
     *
     * @return The animator set that executes the animation.
     */
    fun flipVertical(clockwise: Boolean): AnimatorSet {
        val flip = AnimatorSet()
        val sourceElevation = ObjectAnimator.ofFloat(frontImage, "elevation", frontImage.elevation)
        val touchPointElevation =
                ObjectAnimator.ofFloat(touchPoint, "elevation", touchPoint.elevation)

        val end = contentView.rotationX
        val flipV = ObjectAnimator.ofFloat(contentView, ROTATION_X, end)
        flip.playTogether(sourceElevation, touchPointElevation, flipV)
        flip.addListener(FlipAnimationListener(sourceElevation, this, touchPointElevation,
                flipV, clockwise, 1))
        return flip
    }

    /**
     * Moves the contentView horizontally.
     *
     * @param fraction The amount of distance to move, relative to the Canvas width.
     * @return The animator set that executes the animation.
     */
    fun moveHorizontalTo(
            fraction: Float
    ): AnimatorSet {
        val move = AnimatorSet()

        // The move is relative despite the name, and the end is fixed when the set is built, not
        // when it starts. For example, at translationX 50, fraction 0.2 and a canvas width of
        // 1000, the end is 250.
        val end = contentView.translationX + fraction * instructionCanvasWidth
        val moveX = ObjectAnimator.ofFloat(contentView, TRANSLATION_X, end)
        move.play(moveX)
        return move
    }

    /**
     * Moves the contentView vertically.
     *
     * @param fraction The amount of distance to move, relative to the Canvas height.
     * @return The animator set that executes the animation.
     */
    fun moveVerticalTo(
            fraction: Float
    ): AnimatorSet {
        val move = AnimatorSet()

        val end = contentView.translationY + fraction * instructionCanvasHeight
        val moveY = ObjectAnimator.ofFloat(contentView, TRANSLATION_Y, end)
        move.play(moveY)
        return move
    }

    fun moveWithTouchPointTo(
            destination: AnimatableObject, endsOnCanvasCenter: Boolean = false
    ): AnimatorSet {
        val move = AnimatorSet()

        // Start and end are both the current translation; the listener receives the animators and
        // the destination.
        val startX: Float = contentView.translationX
        val moveX = ObjectAnimator.ofFloat(contentView, TRANSLATION_X, startX)
        val startY: Float = contentView.translationY
        val moveY = ObjectAnimator.ofFloat(contentView, TRANSLATION_Y, startY)
        move.playTogether(moveX, moveY)
        move.addListener(
                TouchPointMoveListener(
                        destination, this, endsOnCanvasCenter, moveX, moveY
                )
        )
        return move
    }

    /**
     * Moves the contentView, so that it overlaps the touch point with the Canvas center.
     */
    fun moveWithTouchPointToCanvasCenter(): AnimatorSet {
        val move = AnimatorSet()

        val startX: Float = contentView.translationX
        val moveX = ObjectAnimator.ofFloat(contentView, TRANSLATION_X, startX)
        val startY: Float = contentView.translationY
        val moveY = ObjectAnimator.ofFloat(contentView, TRANSLATION_Y, startY)
        move.playTogether(moveX, moveY)
        // Start and end are both the current translation; the listener receives both animators.
        move.addListener(TranslationAnimationListener(this, moveX, moveY))
        return move
    }

    fun getTouchCenterCanvasCoord(): PointF {
        // distance vector from contentView top left corner to its center
        val contentViewCenterCorneerVector = PointF(
                contentView.measuredWidth / 2f,
                contentView.measuredHeight / 2f
        )
        // Adding this view's own x and y gives the result in the parent's coordinates, not in this
        // view's.
        val contentViewCenter = PointF(x + contentView.x, y + contentView.y)
        contentViewCenter.offset(
                contentViewCenterCorneerVector.x,
                contentViewCenterCorneerVector.y
        )
        // touch center within the contentView
        val touchCenter = PointF(
                touchPoint.x + touchPoint.measuredWidth / 2f,
                touchPoint.y + touchPoint.measuredHeight / 2f
        )
        // Shift origin to contentView center
        touchCenter.offset(-contentViewCenterCorneerVector.x, -contentViewCenterCorneerVector.y)
        // Apply contentView matrix
        val matrix = Matrix()
        // Matrix post-calls apply in call order: rotate about the contentView center, then mirror,
        // then move to the canvas. For example, an offset of (50, 0) from the center rotated by 90
        // becomes (0, 50) with y pointing down, and then the center is added.
        matrix.postRotate(contentView.rotation)
        if (isFlippedHorizontal)
            matrix.postScale(-1f, 1f)
        if (isFlippedVertical)
            matrix.postScale(1f, -1f)

        // Add contentView center variables to touchCenter variable.
        matrix.postTranslate(contentViewCenter.x, contentViewCenter.y)
        return mapPoint(matrix, touchCenter)
    }

    private fun getTouchPointDrawable(context: Context, uiResources: UIResources): Drawable? {
        val touchPointColor = uiResources.get(context, UIResources.ReadIDColor.NFC_TOUCH_POINT_COLOR)
        return context.resources.getTintedDrawable(
                R.drawable.readid_svg_touch_point,
                touchPointColor
        )
    }

    private fun mapPoint(matrix: Matrix, point: PointF): PointF {
        val coords = floatArrayOf(point.x, point.y)
        matrix.mapPoints(coords)
        return PointF(coords[0], coords[1])
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Height follows the front image's measured aspect ratio, e.g. a mainImageWidth of 300
        // with a 600x400 measure gives 200.
        val calculated = mainImageWidth *
                frontImage.measuredHeight / frontImage.measuredWidth
        // reset() runs only when the height changes, because it restores every initial transform
        // and would undo an in-progress animation on each measure pass.
        if (calculated != mainImageHeight) {
            // image is ready to be read, prepare animation
            mainImageHeight = calculated
            reset()
        }
    }

    fun replaceBackImageResource(@DrawableRes resId: Int) =
            replaceImageResource(backImage, resId)

    fun replaceImageResource(imageView: ImageView, @DrawableRes resId: Int): AnimatorSet {
        val resetAnimator = AnimatorSet()
        // A single placeholder animator lets this set be sequenced with other AnimatorSets;
        // ImageResetListener receives the view and resource to change.
        val dummyResetAnimation = ValueAnimator.ofInt(1)
        resetAnimator.play(dummyResetAnimation)
        resetAnimator.addListener(ImageResetListener(imageView, resId))
        return resetAnimator
    }

    fun replaceFrontImageResource(@DrawableRes resId: Int) =
            replaceImageResource(frontImage, resId)

    open fun reset() {
        // touchPoint drawable
        touchPointImageConfig.applyTo(touchPoint)
        // Elevation sets draw order among siblings: touch point (4) above front (2) above back
        // (0).
        touchPoint.elevation = 4f
        touchPoint.run {
            // The offsets are fractions of the main image size; before the first measure
            // mainImageHeight is 0, so the Y offset is 0 until onMeasure resets again.
            translationX = touchPointOffsetXPercentage * mainImageWidth
            translationY = touchPointOffsetYPercentage * mainImageHeight
            scaleX = 1f
            scaleY = 1f
            alpha = 1f
        }
        // frontImage drawable
        frontImageConfig.applyTo(frontImage)
        frontImage.elevation = 2f
        frontImage.scaleX = if (mirrorFrontImage) -1f else 1f
        // backImage drawable
        backImageConfig.applyTo(backImage)
        backImage.elevation = 0f
        // A 180-degree rotationY of contentView mirrors its children, so the back image starts
        // mirrored and reads correctly once flipped; passing mirrorDrawable = true leaves it
        // unmirrored instead.
        backImage.scaleX = if (mirrorBackImage) 1f else -1f
        // Calculate image offset according to the desired canvas alignment
        val offsetX: Float
        val offsetY: Float
        when (canvasAlignment) {
            CanvasAlignment.CENTER -> {
                offsetX = 0f
                offsetY = 0f
            }
            CanvasAlignment.TOP_LEFT -> {
                // contentView is centered and as large as the canvas, so this moves the image edge
                // to the margin. With a canvas 1000 wide and an image 400 wide, the offset is -300
                // + 100 = -200, which puts the image's left edge 100 px from the canvas left.
                offsetX = - (instructionCanvasWidth - mainImageWidth) / 2f + requiredMarginLeft
                offsetY = - (instructionCanvasHeight - mainImageHeight) / 2f + requiredMarginTop
            }
            CanvasAlignment.TOP_CENTER -> {
                offsetX = 0f
                offsetY = - (instructionCanvasHeight - mainImageHeight) / 2f + requiredMarginTop
            }
            CanvasAlignment.BOTTOM_CENTER -> {
                offsetX = 0f
                offsetY = (instructionCanvasHeight - mainImageHeight) / 2f - requiredMarginBottom
            }
            CanvasAlignment.BOTTOM_RIGHT -> {
                offsetX = (instructionCanvasWidth - mainImageWidth) / 2f - requiredMarginRight
                offsetY = (instructionCanvasHeight - mainImageHeight) / 2f - requiredMarginBottom
            }
        }
        contentView.run {
            // Convert from percentage to pixel size
            translationX = initialTranslationXPercentage * instructionCanvasWidth + offsetX
            translationY = initialTranslationYPercentage * instructionCanvasHeight + offsetY
            rotation = initialRotation
            rotationX = 0f
            rotationY = 0f
            scaleX = 1f
            scaleY = 1f
        }

        visibility = VISIBLE
    }

    /**
     * Margins are 10% of the canvas height (top, bottom) or width (left, right).
     */
    private val requiredMarginTop: Float get() = instructionCanvasHeight * 0.1f
    private val requiredMarginRight: Float get() = requiredMarginLeft
    private val requiredMarginBottom: Float get() = requiredMarginTop
    private val requiredMarginLeft: Float get() = instructionCanvasWidth * 0.1f

    fun setInitialBackImageDrawable(
            backImage: Drawable?,
            mirrorDrawable: Boolean = false
    ) {
        // The initial-image setters only store configuration; it reaches the views at the next
        // reset().
        backImageConfig.apply {
            drawable = backImage
            imageResId = 0
        }
        mirrorBackImage = mirrorDrawable
    }

    fun setInitialBackImageResource(
            @DrawableRes backImage: Int,
            mirrorDrawable: Boolean = false
    ) {
        backImageConfig.apply {
            imageResId = backImage
            drawable = null
        }
        mirrorBackImage = mirrorDrawable
    }

    fun setInitialFrontImageDrawable(
            frontImage: Drawable?,
            mirrorDrawable: Boolean = false
    ) {
        frontImageConfig.apply {
            drawable = frontImage
            imageResId = 0
        }
        mirrorFrontImage = mirrorDrawable
    }

    fun setInitialFrontImageResource(
            @DrawableRes frontImage: Int,
            mirrorDrawable: Boolean = false
    ) {
        frontImageConfig.apply {
            imageResId = frontImage
            drawable = null
        }
        mirrorFrontImage = mirrorDrawable
    }

    fun setInitialTouchPointImageDrawable(touchPoint: Drawable?) {
        touchPointImageConfig.apply {
            drawable = touchPoint
            imageResId = 0
        }
    }

    fun setInitialTouchPointImageResource(@DrawableRes touchPoint: Int) {
        touchPointImageConfig.apply {
            imageResId = touchPoint
            drawable = null
        }
    }

    /**
     * Sets the size to use as canvas size.
     */
    fun setInstructionCanvasSize(width: Int, height: Int) {
        // An unchanged size returns early so reset() does not rerun and disturb running
        // animations.
        if (instructionCanvasWidth == width.toFloat() &&
                instructionCanvasHeight == height.toFloat()) {
            return
        }

        instructionCanvasWidth = width.toFloat()
        instructionCanvasHeight = height.toFloat()
        // Set size of root group to fill canvas, to respect animation alignment
        layoutParams.run {
            this.width = width
            this.height = height
        }
        contentView.layoutParams.run {
            this.width = width
            this.height = height
        }

        // For example, 0.175 * 1 * 1 * a canvas width of 1000 gives a 175 px touch point.
        touchPointWidth = initialTouchPointWidthPercentage *
                contentScaleFactor *
                touchPointScaleFactor *
                instructionCanvasWidth
        touchPoint.layoutParams?.width = this.touchPointWidth.roundToInt()

        mainImageWidth = initialImageWidthPercentage * contentScaleFactor * instructionCanvasWidth
        // backImage shares its layout params with frontImage.
        frontImage.layoutParams?.width = mainImageWidth.roundToInt()
        // mainImageHeight still holds the old value here; onMeasure recomputes it and resets again
        // once the new width is measured.
        reset()
    }

    fun setTouchPointLocation(touchPointLocation: TouchPointLocation) {
        // The offsets take effect at the next reset().
        this.touchPointLocation = touchPointLocation
    }

    /**
     * Sets the touch point location on the included image.
     */
    fun setTouchPointLocation(offsetXPercentage: Float, offsetYPercentage: Float) {
        touchPointLocation = ScreenPoint(offsetXPercentage, offsetYPercentage, 3)
    }

    /**
     * Zoom into the complete contentView.
     *
     * @return The animator set that executes the animation.
     */
    fun zoom(targetFactor: Float): AnimatorSet {
        val zoomAnimation = AnimatorSet()
        // targetFactor is an absolute scale, not one multiplied onto the current scale.
        val zoomX = ObjectAnimator.ofFloat(contentView, SCALE_X, targetFactor)
        val zoomY = ObjectAnimator.ofFloat(contentView, SCALE_Y, targetFactor)
        zoomAnimation.playTogether(zoomX, zoomY)
        return zoomAnimation
    }
}
