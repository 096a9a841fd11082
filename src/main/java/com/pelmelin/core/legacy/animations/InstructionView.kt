package com.pelmelin.core.legacy.animations

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.provider.Settings
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.core.view.children
import androidx.viewbinding.ViewBindings
import app.binding.InstructionCanvasBinding
import com.pelmelin.core.animations.AnimatableObject
import com.pelmelin.core.configuration.UIResources
import com.pelmelin.core.viewmodels.AnimationViewData
import app.animation2.AnimationLayoutListener
import nl.galtatia.nfciddocshowcase.R

/**
 * Kept through code shrinking. Subclasses supply the views through createAnimationViews and the
 * animators through createAnimation.
 */
@Keep
abstract class InstructionView<T : AnimationViewData> :
    LinearLayout,
    Animator.AnimatorListener {

    @Keep
    fun interface OnCompletionListener {
        fun onCompletion()
    }

    var instruction: AnimatorSet? = null

    val binding: InstructionCanvasBinding
    private var animationViewData: T? = null
    private var onCompletionListener: OnCompletionListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The binding is built by hand and throws NullPointerException if the inflated layout lacks
     * any of the three views.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        // Inflate the view
        LayoutInflater.from(context).inflate(R.layout.readid_legacy_view_instruction, this)
        // Create the view binding
        val canvas = ViewBindings.findChildViewById<InstructionViewCanvas>(this, R.id.instructionCanvas)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.instructionCanvas))
        val bottomTip = ViewBindings.findChildViewById<TextView>(this, R.id.tvBottomTip)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tvBottomTip))
        val topTip = ViewBindings.findChildViewById<TextView>(this, R.id.tvTopTip)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tvTopTip))
        binding = InstructionCanvasBinding(canvas, bottomTip, topTip)
        // Configure orientation
        orientation = VERTICAL
    }

    fun getAnimationViewData(): T? = animationViewData

    /**
     * Both tips are hidden again here, so setTopTip and setBottomTip must be called after this.
     */
    fun setAnimationViewData(data: T) {
        this.animationViewData = data

        val uiResources = data.uiResources

        with(binding.bodyText) {
            setTextColor(uiResources.get(context, UIResources.ReadIDColor.TEXT_COLOR))
            visibility = GONE
        }

        with(binding.titleText) {
            setTextColor(uiResources.get(context, UIResources.ReadIDColor.TEXT_COLOR))
            visibility = GONE
        }

        // Old children are removed first so repeated calls don't stack views from an earlier data
        // set.
        binding.canvas.removeAllViews()
        createAnimationViews(data)
    }

    fun setOnCompletionListener(listener: OnCompletionListener?) {
        this.onCompletionListener = listener
    }

    fun setBottomTip(@StringRes stringId: Int) {
        binding.titleText.text = Html.fromHtml(context.getString(stringId), Html.FROM_HTML_MODE_LEGACY)
        binding.titleText.visibility = VISIBLE
    }

    fun setTopTip(@StringRes stringId: Int) {
        binding.bodyText.text = Html.fromHtml(context.getString(stringId), Html.FROM_HTML_MODE_LEGACY)
        binding.bodyText.visibility = VISIBLE
    }

    /**
     * Add an [AnimatableObject] to the canvas; it gets a generated id and starts hidden.
     *
     * @param object: The animatable object to add
     */
    fun addAnimatableObject(`object`: AnimatableObject) {
        // A generated id keeps each object distinct among the canvas children.
        `object`.id = View.generateViewId()
        `object`.visibility = GONE
        binding.canvas.addView(`object`)
    }

    /**
     * Start the instruction animation if the layout is laid out.
     * If a layout is still pending, a layout change listener is added instead.
     */
    open fun start() {
        val animationViewData = this.animationViewData ?: return

        // Until layout completes, sizes aren't final, so the layout listener receives the view and
        // its data and nothing starts now.
        if (!isLaidOut || isLayoutRequested) {
           addOnLayoutChangeListener(AnimationLayoutListener(this, animationViewData, 0))
            return
        }

        // Reset the animation
        stop()

        // Reset all animatable objects
        binding.canvas.children.forEach { (it as? AnimatableObject)?.reset() }

        // Create the instruction animation set
        val set = AnimatorSet()
        // Add the listener to let us know when the animation is finished
        set.addListener(this)
        // Stored before it is filled so that onMeasure and stop() act on the current set.
        instruction = set

        // Let the subclass fill the animation set
        createAnimation(set, animationViewData)

        // Only start when animations are not disabled through ANIMATOR_DURATION_SCALE
        val durationScale = Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, -1F)
        // -1 means the setting is absent and counts as enabled; 0 means animations are off. When
        // the set is skipped, OnCompletionListener is never called.
        if ((durationScale == -1F || durationScale > 0F) && set.childAnimations.isNotEmpty()) {
            set.start()
        }
    }

    /**
     * Listeners are removed before cancel() because cancelling also delivers onAnimationEnd, which
     * would otherwise report completion on every restart.
     */
    fun stop() {
        // Remove all listeners
        instruction?.removeAllListeners()
        // Cancel animation
        instruction?.cancel()
    }

    override fun onAnimationStart(animation: Animator) { /* Unused, but required by interface */ }

    /**
     * Only reached when the set ends by itself, since stop() detaches this listener before
     * cancelling.
     */
    override fun onAnimationEnd(animation: Animator) {
        // Notify the listener that the animation has finished
        onCompletionListener?.onCompletion()
    }

    override fun onAnimationCancel(animation: Animator) { /* Unused, but required by interface */ }

    override fun onAnimationRepeat(animation: Animator) { /* Unused, but required by interface */ }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthBefore = measuredWidth
        val heightBefore = measuredHeight
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A change in either width or height restarts the running animation.
        if (instruction?.isStarted == true && (widthBefore != measuredWidth || heightBefore != measuredHeight)) {
            start()
        }
    }

    // Animation
    /**
     * Fill the given [AnimatorSet] with the animations to be played.
     */
    abstract fun createAnimation(set: AnimatorSet, data: T)
    /**
     * Called on an empty canvas; added objects start hidden and rely on the animation to show
     * them.
     */
    abstract fun createAnimationViews(data: T)

}
