/*
 * Drives an openable passport view: four page images are added to the inherited content view and
 * their starting images are kept in ImageSource configs. reset() copies those configs onto the
 * views and puts every layer in a closed pose with fixed pivots, rotations and elevations. open()
 * builds a two-phase AnimatorSet that turns the cover and pages by -180 degrees around the Y axis
 * and, for the back data page, turns one pair back. close() replays it with a reversed
 * interpolator. The page and touch point setters only store flags that later reset() and open()
 * calls read, so they have to be called before those.
 */
package com.pelmelin.core.animations

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import animation.ImageSource
import com.pelmelin.core.configuration.UIResources
import com.pelmelin.core.utils.getPassportInnerDataPageDrawable
import com.pelmelin.core.utils.getPassportInnerEmptyPageDrawable
import widget.ScalableImageView

@Keep
class AnimatableOpenablePassport @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AnimatablePassport(context, attrs, defStyleAttr) {

    /**
     * Visible data page pair: init(uiResources) gives the left image the data page drawable and
     * the right one the empty page, and reset() places both at translationX = mainImageWidth.
     */
    private val dataPageLeftImage: ScalableImageView = createImageViewWithSharedLayoutParams()
    private val dataPageRightImage: ScalableImageView = createImageViewWithSharedLayoutParams()

    /**
     * Back side pair of the data page, both showing the empty page; open() turns them with the
     * front cover, and only the DATA_PAGE_BACK branch turns the right one back again.
     */
    private val dataPageBackLeftImage: ScalableImageView = createImageViewWithSharedLayoutParams()
    private val dataPageBackRightImage: ScalableImageView = createImageViewWithSharedLayoutParams()

    /**
     * Stored sources for the four page views; the setInitial* methods only write these, and
     * reset() is what copies them onto the views through applyTo.
     */
    private val dataPageLeftImageConfig = ImageSource()
    private val dataPageRightImageConfig = ImageSource()
    private val dataPageBackLeftImageConfig = ImageSource()
    private val dataPageBackRightImageConfig = ImageSource()

    /**
     * Read at call time as open()'s default argument, and by reset() to pick the touch point's
     * starting elevation (2 for the front page, 0 for the back page).
     */
    private var pageToOpen: Page = Page.DATA_PAGE_FRONT

    /**
     * Both flags are written only by setTouchPointOnRightPage; reset() reads both and open() reads
     * the first, so set them before those calls.
     */
    private var touchPointOnRightPage: Boolean = false
    private var translateContentViewToTouchPoint: Boolean = false

    /**
     * These views are added after whatever the superclass already put in contentView; which layer
     * shows on top comes mostly from the elevations set in reset() and by the animators.
     */
    init {
        contentView.addView(dataPageLeftImage)
        contentView.addView(dataPageRightImage)
        contentView.addView(dataPageBackLeftImage)
        contentView.addView(dataPageBackRightImage)
    }

    @Keep
    enum class Page {
        DATA_PAGE_FRONT,
        DATA_PAGE_BACK,
    }

    /**
     * Turns the back cover, the right data page and the touch point from -180 to 0 degrees while
     * moving each elevation from its negative to its positive value; these elevations are read
     * when the animators are built, not when they play.
     */
    private fun openBackCover(): AnimatorSet {
        val rotateBackCoverAnimator = ObjectAnimator.ofFloat(backImage, View.ROTATION_Y, -180f, 0f)
        val backCoverElevationAnimator =
            ObjectAnimator.ofFloat(backImage, "elevation", -backImage.elevation, backImage.elevation)

        val rotateDataPageVisibleImageAnimator =
            ObjectAnimator.ofFloat(dataPageRightImage, View.ROTATION_Y, -180f, 0f)
        val dataPageVisibleImageElevationAnimator = ObjectAnimator.ofFloat(
            dataPageRightImage,
            "elevation",
            -dataPageRightImage.elevation,
            dataPageRightImage.elevation
        )

        val rotateBackCoverPageAnimator =
            ObjectAnimator.ofFloat(touchPoint, View.ROTATION_Y, -180f, 0f)
        val backCoverPageElevationAnimator =
            ObjectAnimator.ofFloat(touchPoint, "elevation", -touchPoint.elevation, touchPoint.elevation)

        val openBackCoverAnimatorSet = AnimatorSet()
        openBackCoverAnimatorSet.playTogether(
            rotateBackCoverAnimator,
            backCoverElevationAnimator,
            rotateDataPageVisibleImageAnimator,
            dataPageVisibleImageElevationAnimator,
            rotateBackCoverPageAnimator,
            backCoverPageElevationAnimator
        )
        openBackCoverAnimatorSet.addListener(TouchPointPivotListener(this))
        return openBackCoverAnimatorSet
    }

    override fun init(uiResources: UIResources) {
        // super.init runs first, so the passport front and back covers are set before the inner
        // pages.
        super.init(uiResources)

        val passportInnerEmptyPageDrawable =
            context.getPassportInnerEmptyPageDrawable(uiResources)
        setInitialDataPageBackLeftImageDrawable(passportInnerEmptyPageDrawable)
        setInitialDataPageBackRightImageDrawable(passportInnerEmptyPageDrawable)

        val passportInnerDataPageDrawable = context.getPassportInnerDataPageDrawable(uiResources)
        setInitialDataPageLeftImageDrawable(passportInnerDataPageDrawable)
        // The right visible page also gets the empty page drawable; only the left page shows the
        // data page drawable.
        setInitialDataPageRightImageDrawable(passportInnerEmptyPageDrawable)
    }

    /**
     * Phase one turns the front cover, both back pages and the left data page from 0 to -180
     * degrees together and shifts their elevations, for example front 6 to 0 and left data page 2
     * to 4; phase two, played after it, has animators only for DATA_PAGE_BACK.
     */
    fun open(page: Page = pageToOpen): AnimatorSet {
        val openAnimatorSet = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(frontImage, View.ROTATION_Y, 0f, -180f),
                ObjectAnimator.ofFloat(frontImage, "elevation", 6f, 0f),
                ObjectAnimator.ofFloat(dataPageBackLeftImage, View.ROTATION_Y, 0f, -180f),
                ObjectAnimator.ofFloat(dataPageBackLeftImage, "elevation", 5f, 1f),
                ObjectAnimator.ofFloat(
                    dataPageBackRightImage,
                    View.ROTATION_Y,
                    0f,
                    -180f
                ),
                ObjectAnimator.ofFloat(dataPageBackRightImage, "elevation", 4f, 2f),
                ObjectAnimator.ofFloat(dataPageLeftImage, View.ROTATION_Y, 0f, -180f),
                ObjectAnimator.ofFloat(dataPageLeftImage, "elevation", 2f, 4f)
            )

            // move data page touch point to the end position
            if (!touchPointOnRightPage) {
                // Undoes the 180 degree rotation that reset() gives a left-side touch point; the
                // elevation ends at 5 for the front page and at 2 for the back page.
                if (page == Page.DATA_PAGE_FRONT) {
                    playTogether(
                        ObjectAnimator.ofFloat(touchPoint, View.ROTATION_Y, 180f, 0f),
                        ObjectAnimator.ofFloat(touchPoint, "elevation", 2f, 5f)
                    )
                } else {
                    playTogether(
                        ObjectAnimator.ofFloat(touchPoint, View.ROTATION_Y, 180f, 0f),
                        ObjectAnimator.ofFloat(touchPoint, "elevation", 0f, 2f)
                    )
                }
            }
        }

        // animate data page on the right side
        val rotateDataPageVisibleImageAnimatorSet = AnimatorSet().apply {
            // Turns the right back page and the left data page from -180 back to 0 so the back
            // data page lies open, and swaps their elevations (2 to 4 and 4 to 2).
            if (page == Page.DATA_PAGE_BACK) {
                playTogether(
                    ObjectAnimator.ofFloat(
                        dataPageBackRightImage,
                        View.ROTATION_Y,
                        -180f,
                        0f
                    ),
                    ObjectAnimator.ofFloat(dataPageBackRightImage, "elevation", 2f, 4f),
                    ObjectAnimator.ofFloat(dataPageLeftImage, View.ROTATION_Y, -180f, 0f),
                    ObjectAnimator.ofFloat(dataPageLeftImage, "elevation", 4f, 2f),
                )

                // move data page touch point to the end position
                if (touchPointOnRightPage) {
                    // A right-side touch point moves only here, after phase one, turning from -180
                    // to 0 and rising from elevation 1 to 5.
                    playTogether(
                        ObjectAnimator.ofFloat(touchPoint, View.ROTATION_Y, -180f, 0f),
                        ObjectAnimator.ofFloat(touchPoint, "elevation", 1f, 5f)
                    )
                }
            }
        }

        return AnimatorSet().apply {
            // For DATA_PAGE_FRONT the second set has no animators, so the sequence adds no motion
            // after phase one.
            playSequentially(openAnimatorSet, rotateDataPageVisibleImageAnimatorSet)
            addListener(TouchPointPivotListener(this@AnimatableOpenablePassport))
        }
    }

    /**
     * Replaces the current image and animates it
     *
     * @param imageId the image resource ID
     */
    fun replaceDataPageRightImageResource(imageId: Int): AnimatorSet =
        replaceImageResource(dataPageRightImage, imageId)

    /**
     * Restores the closed pose: each sheet hinges at pivotX 0 and pivotY mainImageHeight and is
     * shifted right by mainImageWidth, so a -180 degree turn swings it onto the left half.
     */
    override fun reset() {
        super.reset()

        // Front image
        frontImage.elevation = 6f
        frontImage.pivotX = 0f
        frontImage.pivotY = mainImageHeight
        frontImage.rotationY = 0f
        frontImage.translationX = mainImageWidth
        frontImage.translationY = 0f

        // Data page visible
        dataPageLeftImageConfig.applyTo(dataPageLeftImage)
        dataPageLeftImage.pivotX = 0f
        dataPageLeftImage.pivotY = mainImageHeight
        dataPageLeftImage.rotationY = 0f
        dataPageLeftImage.translationX = mainImageWidth
        dataPageLeftImage.translationY = 0f

        dataPageRightImageConfig.applyTo(dataPageRightImage)
        dataPageRightImage.pivotX = 0f
        dataPageRightImage.pivotY = mainImageHeight
        dataPageRightImage.rotationY = 0f
        dataPageRightImage.translationX = mainImageWidth
        dataPageRightImage.translationY = 0f

        // Data page back
        dataPageBackLeftImageConfig.applyTo(dataPageBackLeftImage)
        // Starting elevations stack the closed layers from top to bottom: front 6, back pages 5
        // and 4, left data page 3, touch point 2 or 0, right data page 1 and back cover 0.
        dataPageBackLeftImage.elevation = 5f
        dataPageBackLeftImage.pivotX = 0f
        dataPageBackLeftImage.pivotY = mainImageHeight
        dataPageBackLeftImage.rotationY = 0f
        dataPageBackLeftImage.translationX = mainImageWidth
        dataPageBackLeftImage.translationY = 0f

        dataPageBackRightImageConfig.applyTo(dataPageBackRightImage)
        dataPageBackRightImage.elevation = 4f
        dataPageBackRightImage.pivotX = 0f
        dataPageBackRightImage.pivotY = mainImageHeight
        dataPageBackRightImage.rotationY = 0f
        dataPageBackRightImage.translationX = mainImageWidth
        dataPageBackRightImage.translationY = 0f

        // Data page visible
        dataPageLeftImage.elevation = 3f
        dataPageLeftImage.pivotX = 0f
        dataPageLeftImage.pivotY = mainImageHeight
        dataPageLeftImage.rotationY = 0f
        dataPageLeftImage.translationX = mainImageWidth
        dataPageLeftImage.translationY = 0f

        // Touch point
        if (pageToOpen == Page.DATA_PAGE_FRONT) {
            touchPoint.elevation = 2f
        } else {
            touchPoint.elevation = 0f
        }

        // Worked case with touchPointWidth 100 and mainImageWidth 400: on the right page,
        // translationX is 400 and pivotX is 50 - 200 = -150; on the left page, translationX is 0,
        // pivotX is 50 + 200 = 250, and the point starts rotated 180 degrees for open() to undo.
        if (touchPointOnRightPage) {
            touchPoint.translationX = mainImageWidth
            touchPoint.pivotX = (touchPointWidth / 2f) - (mainImageWidth / 2f)
            touchPoint.rotationY = 0f
        } else {
            touchPoint.translationX = 0f
            touchPoint.pivotX = (touchPointWidth / 2f) + (mainImageWidth / 2f)
            touchPoint.rotationY = 180f
        }

        touchPoint.pivotY = (touchPointWidth / 2f) + (mainImageHeight / 2f)

        // Data page visible
        dataPageRightImage.elevation = 1f
        dataPageRightImage.pivotX = 0f
        dataPageRightImage.pivotY = mainImageHeight
        dataPageRightImage.rotationY = 0f
        dataPageRightImage.translationX = mainImageWidth
        dataPageRightImage.translationY = 0f

        // Back image
        backImage.elevation = 0f
        backImage.pivotX = 0f
        backImage.pivotY = mainImageHeight
        backImage.rotationY = 0f
        backImage.translationX = mainImageWidth
        backImage.translationY = 0f

        // Content
        contentView.pivotX = (contentView.measuredWidth / 2f) + touchPoint.translationX
        contentView.pivotY = (contentView.measuredHeight / 2f) + touchPoint.translationY

        // Shifts the content relative to its current translation, so a right-page touch point with
        // translationX 400 moves the content 400 to the left.
        if (translateContentViewToTouchPoint) {
            contentView.translationX -= touchPoint.translationX
            contentView.translationY -= touchPoint.translationY
        }
    }

    /**
     * Setting a drawable clears imageResId to 0 and setting a resource clears the drawable, so
     * each config holds one source; the change reaches the view on the next reset().
     */
    @Suppress("unused", "MemberVisibilityCanBePrivate")
    fun setInitialDataPageLeftImageDrawable(drawable: Drawable) {
        dataPageLeftImageConfig.apply {
            this.drawable = drawable
            imageResId = 0
        }
    }

    fun setInitialDataPageLeftImageResource(@DrawableRes imageResId: Int) {
        dataPageLeftImageConfig.apply {
            this.imageResId = imageResId
            drawable = null
        }
    }

    fun setInitialDataPageRightImageDrawable(drawable: Drawable) {
        dataPageRightImageConfig.apply {
            this.drawable = drawable
            imageResId = 0
        }
    }

    private fun setInitialDataPageBackLeftImageDrawable(drawable: Drawable) {
        dataPageBackLeftImageConfig.apply {
            this.drawable = drawable
            imageResId = 0
        }
    }

    private fun setInitialDataPageBackRightImageDrawable(drawable: Drawable) {
        dataPageBackRightImageConfig.apply {
            this.drawable = drawable
            imageResId = 0
        }
    }

    /**
     * Takes effect on the next reset() and on the next open() called without an argument; close()
     * always passes DATA_PAGE_FRONT.
     */
    fun setPageToOpen(pageToOpen: Page) {
        this.pageToOpen = pageToOpen
    }

    /**
     * Sets the position of the touchpoint on the opened passport
     *
     * @param touchPointOnRightPage if true, the touchpoint will be on the right side of the open passport.
     * @param translateContentViewToTouchPoint whether to move the whole passport so that the touchpoint is under the finger.
     */
    fun setTouchPointOnRightPage(
        touchPointOnRightPage: Boolean,
        translateContentViewToTouchPoint: Boolean = false
    ) {
        this.touchPointOnRightPage = touchPointOnRightPage
        this.translateContentViewToTouchPoint = translateContentViewToTouchPoint
    }

    /**
     * Animates the closing of the opened passport
     *
     * @return the animation set to be played
     */
    fun close(): AnimatorSet = open(Page.DATA_PAGE_FRONT).apply {
        // plays the opening animation in reverse
        interpolator = TimeInterpolator { input -> 1f - input }
    }

    /**
     * Flips the document over and then opens its back cover.
     *
     * @return the animation set
     */
    @Suppress("unused")
    fun flipDocumentAndOpenBackCover(): AnimatorSet {
        // Every layer turns from 0 to -180 degrees and its elevation is negated, for example front
        // 6 to -6 and right data page 1 to -1, which reverses the stacking order over 400 ms.
        val flipAnimatorSet = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(frontImage, View.ROTATION_Y, 0f, -180f),
                ObjectAnimator.ofFloat(frontImage, "elevation", frontImage.elevation, -frontImage.elevation),

                ObjectAnimator.ofFloat(dataPageLeftImage, View.ROTATION_Y, 0f, -180f),
                ObjectAnimator.ofFloat(dataPageLeftImage, "elevation", dataPageLeftImage.elevation, -dataPageLeftImage.elevation),
                ObjectAnimator.ofFloat(dataPageRightImage, View.ROTATION_Y, 0f, -180f),
                ObjectAnimator.ofFloat(dataPageRightImage, "elevation", dataPageRightImage.elevation, -dataPageRightImage.elevation),

                ObjectAnimator.ofFloat(dataPageBackLeftImage, View.ROTATION_Y, 0f, -180f),
                ObjectAnimator.ofFloat(dataPageBackLeftImage, "elevation", dataPageBackLeftImage.elevation, -dataPageBackLeftImage.elevation),
                ObjectAnimator.ofFloat(dataPageBackRightImage, View.ROTATION_Y, 0f, -180f),
                ObjectAnimator.ofFloat(dataPageBackRightImage, "elevation", dataPageBackRightImage.elevation, -dataPageBackRightImage.elevation),

                ObjectAnimator.ofFloat(backImage, View.ROTATION_Y, 0f, -180f),
                ObjectAnimator.ofFloat(backImage, "elevation", backImage.elevation, -backImage.elevation),

                ObjectAnimator.ofFloat(touchPoint, View.ROTATION_Y, 0f, -180f),
                ObjectAnimator.ofFloat(touchPoint, "elevation", touchPoint.elevation, -touchPoint.elevation)
            )

            duration = 400L
        }

        // This set is built before the flip plays, so its elevation ranges use the elevations from
        // before the flip; the 600 ms duration is applied to each of its child animators.
        val openBackCoverAnimatorSet = openBackCover().apply {
            duration = 600L
        }

        return AnimatorSet().apply {
            playSequentially(
                flipAnimatorSet,
                openBackCoverAnimatorSet
            )
        }
    }
}
