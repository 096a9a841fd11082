/*
 * Shows NFC instruction stages in a ViewPager2, with back and next buttons and a row of dots.
 * Swipes, button clicks and direct jumps all go through setPosition, which wraps the index, posts
 * the page change and selects the matching dot. bindViewData must run first because it creates the
 * stage list; until then setPosition does nothing. Detaching drops the callback, the adapter and
 * the stage data.
 */
package com.pelmelin.nfc.legacy.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.children
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.nfc.animation.AnimationStageAdapter
import com.pelmelin.core.configuration.UIResources
import com.pelmelin.core.utils.ColorUtils
import app.nfc.flow.NFCAnimationViewData
import nl.galtatia.nfciddocshowcase.R

internal class InstructionCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : RelativeLayout(context, attrs, 0) {
    /**
     * The last chosen index. It survives repeated bindViewData calls, which re-apply it.
     */
    private var position = 0
    internal var carouselData: AnimationStageAdapter? = null
    /**
     * Page changes from swiping route back through jumpTo, so the dots follow the pager.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) = jumpTo(this@InstructionCarousel, position)
    }
    internal val bindings: ClickableRowBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.readid_legacy_view_instruction_carousel, this)
        // This throws a NullPointerException naming the first missing ID if the inflated layout
        // lacks any of the five views. rlCarousel is checked but not kept.
        bindings = run {
            // Look up the child views in order and report the first one that is missing
            var missingId = R.id.ibBack
            val back = ViewBindings.findChildViewById<ImageButton>(this@InstructionCarousel, R.id.ibBack)
            if (back != null) {
                missingId = R.id.ibNext
                val next = ViewBindings.findChildViewById<ImageButton>(this@InstructionCarousel, R.id.ibNext)
                if (next != null) {
                    missingId = R.id.llCarouselProgress
                    val progress =
                        ViewBindings.findChildViewById<LinearLayout>(this@InstructionCarousel, R.id.llCarouselProgress)
                    if (progress != null) {
                        missingId = R.id.rlCarousel
                        if (ViewBindings.findChildViewById<RelativeLayout>(this@InstructionCarousel, R.id.rlCarousel) != null) {
                            missingId = R.id.vpCarousel
                            val pager =
                                ViewBindings.findChildViewById<ViewPager2>(this@InstructionCarousel, R.id.vpCarousel)
                            if (pager != null) {
                                return@run ClickableRowBinding(back, next, progress, pager)
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
        bindings.pager.registerOnPageChangeCallback(pageChangeCallback)
        bindings.back.setOnClickListener { stepBack(this) }
        bindings.next.setOnClickListener { stepForward(this) }
        // The buttons start hidden, and bindViewData shows them only when there is more than one
        // stage.
        bindings.back.visibility = View.GONE
        bindings.next.visibility = View.GONE
    }

    /**
     * Indices wrap around. With 3 stages, -1 becomes 2 and 3 becomes 0. With no stages, any index
     * becomes -1 or 0.
     */
    private fun setPosition(nextPosition: Int) {
        val carouselData = carouselData ?: return
        val size = carouselData.stages.size

        position = when {
            nextPosition < 0 -> size - 1
            nextPosition >= size -> 0
            else -> nextPosition
        }

        // post defers the pager change to the view's message queue instead of changing the page
        // inside the current callback or click.
        post { bindings.pager.currentItem = position }

        bindings.progress.children.forEachIndexed { index, child ->
            child.isSelected = index == position
        }
    }

    fun bindViewData(nfcAnimationViewData: NFCAnimationViewData) {
        val uiResources = nfcAnimationViewData.uiResources
        val context: Context = context
        val iconButtonSpectrum: ColorStateList = ColorUtils.getColorStateList(
            context,
            uiResources,
            UIResources.ReadIDColor.ICON_BUTTON_COLOR,
            UIResources.ReadIDColor.ICON_BUTTON_PRESSED_COLOR,
            UIResources.ReadIDColor.ICON_BUTTON_DISABLED_COLOR
        )
        with(bindings) {
            back.imageTintList = iconButtonSpectrum
            next.imageTintList = iconButtonSpectrum
            val carouselData = AnimationStageAdapter(nfcAnimationViewData)
            this@InstructionCarousel.carouselData = carouselData
            // Unregistering first keeps exactly one registration, so a rebind does not deliver
            // each page change twice.
            pager.unregisterOnPageChangeCallback(pageChangeCallback)
            pager.registerOnPageChangeCallback(pageChangeCallback)
            val stageCount = carouselData.stages.size
            val animateStages = stageCount > 1
            back.visibility = if (animateStages) View.VISIBLE else View.GONE
            next.visibility = if (animateStages) View.VISIBLE else View.GONE
            progress.removeAllViews()
            if (animateStages) {
                val indicatorSize = resources.getDimensionPixelSize(R.dimen.readid_carousel_progress_indicator_size)
                val indicatorDistance = resources.getDimensionPixelSize(R.dimen.readid_margin)
                // Each dot is an indicatorSize square, and every dot after the first gets a start
                // margin of indicatorDistance.
                repeat(stageCount) {
                    val view = View(context)
                    view.setBackgroundResource(R.drawable.readid_instruction_carousel_indicator)
                    view.backgroundTintList = ColorUtils.getColorStateList(
                        context,
                        nfcAnimationViewData.uiResources,
                        UIResources.ReadIDColor.CAROUSEL_INDICATOR_COLOR,
                        UIResources.ReadIDColor.CAROUSEL_INDICATOR_SELECTED_COLOR
                    )
                    view.layoutParams = MarginLayoutParams(indicatorSize, indicatorSize)
                    progress.addView(view)
                    if (it > 0) {
                        (view.layoutParams as MarginLayoutParams).marginStart = indicatorDistance
                    }
                }
            }
        }
        // This re-applies the saved position to the new stages. An index past the new end wraps to
        // 0.
        setPosition(position)
    }

    /**
     * Clearing the callback, the adapter and the stage data leaves setPosition a no-op until
     * bindViewData runs again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        with(bindings) {
            pager.unregisterOnPageChangeCallback(pageChangeCallback)
            pager.adapter = null
        }
        carouselData = null
    }

    /** The carousel's views: back and next buttons, the row of dots and the pager. */
    internal class ClickableRowBinding(val back: ImageButton, val next: ImageButton, val progress: LinearLayout, val pager: ViewPager2)

    /**
     * Stepping starts from the pager's current item rather than the stored position, so a page
     * changed by any means is honoured.
     */
    companion object {
        @JvmStatic
        fun stepBack(carousel: InstructionCarousel) {
            carousel.setPosition(carousel.bindings.pager.currentItem - 1)
        }

        @JvmStatic
        fun stepForward(carousel: InstructionCarousel) {
            carousel.setPosition(carousel.bindings.pager.currentItem + 1)
        }

        @JvmStatic
        fun jumpTo(carousel: InstructionCarousel, i: Int) {
            carousel.setPosition(i)
        }
    }
}
