/*
 * Shows an instruction panel that plays one of three things: a static image, a bundled video, or
 * an animation that subclasses build on a canvas. The init block inflates the layout and gathers
 * its children into a binding. setAnimationViewData resets every part to hidden, then has the
 * subclass add its views; start then builds a fresh AnimatorSet once layout is done, or hands off
 * to the video when the video view is visible. Each finished pass adds to playCount and replays
 * until the data's playCount is reached. After the last pass it shows the replay button and tells
 * the completion listener.
 */
package com.pelmelin.core.animations

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.Html
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.VideoView

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.children
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible

import app.binding.InstructionViewBinding
import app.camera.session.ButtonBarBinding

import com.pelmelin.core.components.ReadIDTitleTextView
import com.pelmelin.core.configuration.UIResources
import com.pelmelin.core.configuration.UIResources.ReadIDColor.ANIMATION_BACKGROUND_COLOR
import com.pelmelin.core.configuration.UIResources.ReadIDColor.REPLAY_BUTTON_COLOR
import com.pelmelin.core.configuration.UIResources.ReadIDColor.TEXT_COLOR
import com.pelmelin.core.configuration.UIResources.ReadIDColor.TITLE_COLOR
import com.pelmelin.core.utils.ReadIDViewDecorator.initStartReadingButton
import com.pelmelin.core.utils.ReadIDViewDecorator.styleSecondaryButton
import com.pelmelin.core.utils.initAsHelpButton
import com.pelmelin.core.viewmodels.AnimationViewData

import androidx.viewbinding.ViewBindings as ChildViewFinder

import nl.galtatia.analytics.models.Dimensions
import nl.galtatia.nfciddocshowcase.R

/**
 * Subclasses supply the view data type T and two hooks: one creates the canvas views and one fills
 * the AnimatorSet. The class listens to that set so it can count finished passes.
 */
@Keep
abstract class InstructionView<T : AnimationViewData> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Animator.AnimatorListener {

    /**
     * Assigned once in init from views that were checked to exist, so later code reads it without
     * null checks.
     */
    val binding: InstructionViewBinding
    /**
     * Stays null until setAnimationViewData runs; while it is null, the animation path of start
     * does nothing.
     */
    private var animationViewData: T? = null
    @JvmField
    var instruction: AnimatorSet? = null
    private var onCompletionListener: OnCompletionListener? = null
    /**
     * Counts passes finished since the last reset. Replay clicks and public start reset it;
     * automatic repeats do not.
     */
    private var playCount = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.readid_view_instruction, this)

        // Binds the inflated views, failing on the first required view that is missing
        fun missingViewException(root: View, id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // The binding is only built if every required lookup succeeds, so a layout missing one of
        // these IDs fails during construction.
        val animationSkipReading = ChildViewFinder.findChildViewById<Button>(this, R.id.animationSkipReading)
            ?: throw missingViewException(this, R.id.animationSkipReading)
        val animationStartReading = ChildViewFinder.findChildViewById<View>(this, R.id.animationStartReading)
            ?: throw missingViewException(this, R.id.animationStartReading)
        // The start-reading view is itself a button bar, so it gets its own nested binding.
        val buttonBar = ButtonBarBinding.bind(animationStartReading)
        // These results are thrown away, but the throw still makes the layout provide the view.
        ChildViewFinder.findChildViewById<ConstraintLayout>(this, R.id.buttons)
            ?: throw missingViewException(this, R.id.buttons)
        val footer = ChildViewFinder.findChildViewById<View>(this, R.id.footer)
            ?: throw missingViewException(this, R.id.footer)
        ChildViewFinder.findChildViewById<Button>(footer, R.id.btnPrimary)
            ?: throw missingViewException(footer, R.id.btnPrimary)
        ChildViewFinder.findChildViewById<Button>(footer, R.id.btnSecondary)
            ?: throw missingViewException(footer, R.id.btnSecondary)
        // Throws ClassCastException if the footer is not a ConstraintLayout. Like the lookups
        // above, it acts only as a check.
        footer as ConstraintLayout
        // Unlike the other lookups, this one has no throw, so the layout may leave out the
        // guideline.
        ChildViewFinder.findChildViewById<Guideline>(this, R.id.guide_half)
        val help = ChildViewFinder.findChildViewById<TextView>(this, R.id.help)
            ?: throw missingViewException(this, R.id.help)
        val canvas = ChildViewFinder.findChildViewById<InstructionViewCanvas>(this, R.id.instructionCanvas)
            ?: throw missingViewException(this, R.id.instructionCanvas)
        val instructionCanvasBackground =
            ChildViewFinder.findChildViewById<View>(this, R.id.instructionCanvasBackground)
                ?: throw missingViewException(this, R.id.instructionCanvasBackground)
        val ivAnimation = ChildViewFinder.findChildViewById<ImageView>(this, R.id.ivAnimation)
            ?: throw missingViewException(this, R.id.ivAnimation)
        val replay = ChildViewFinder.findChildViewById<Button>(this, R.id.replay)
            ?: throw missingViewException(this, R.id.replay)
        ChildViewFinder.findChildViewById<ScrollView>(this, R.id.scrollView)
            ?: throw missingViewException(this, R.id.scrollView)
        val tvBottomTip = ChildViewFinder.findChildViewById<TextView>(this, R.id.tvBottomTip)
            ?: throw missingViewException(this, R.id.tvBottomTip)
        val tvNfcSecondaryInstructions =
            ChildViewFinder.findChildViewById<TextView>(this, R.id.tvNfcSecondaryInstructions)
                ?: throw missingViewException(this, R.id.tvNfcSecondaryInstructions)
        val tvTitle = ChildViewFinder.findChildViewById<ReadIDTitleTextView>(this, R.id.tvTitle)
            ?: throw missingViewException(this, R.id.tvTitle)
        val tvTopTip = ChildViewFinder.findChildViewById<TextView>(this, R.id.tvTopTip)
            ?: throw missingViewException(this, R.id.tvTopTip)
        val videoView = ChildViewFinder.findChildViewById<VideoView>(this, R.id.videoView)
            ?: throw missingViewException(this, R.id.videoView)
        // Arguments go in by position, so their order must match the generated binding
        // constructor.
        binding = InstructionViewBinding(
            this,
            animationSkipReading,
            buttonBar,
            help,
            canvas,
            instructionCanvasBackground,
            ivAnimation,
            replay,
            tvBottomTip,
            tvNfcSecondaryInstructions,
            tvTitle,
            tvTopTip,
            videoView
        )
    }

    @Keep
    interface OnCompletionListener {
        fun onCompletion()
    }

    /**
     * Start, cancel and repeat events are ignored; only onAnimationEnd moves playback forward.
     */
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    /**
     * A data playCount of 3 restarts after passes 1 and 2; after pass 3 the count is 3, which is
     * not below 3, so playback stops. Null data or a negative value loops forever. A value of 0
     * stops after the first pass.
     */
    override fun onAnimationEnd(animation: Animator) {
        playCount++
        val n = animationViewData?.playCount ?: -1
        if (playCount < n || n < 0) {
            start(false)
        } else {
            binding.replay.visibility = View.VISIBLE
            onCompletionListener?.onCompletion()
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // These are read before super overwrites them, so they hold the previous pass's size. On
        // the first measure both are 0.
        val width = measuredWidth
        val height = measuredHeight
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The running animation restarts when the width or the height differs from the previous
        // pass. Restarting resets the play count.
        if (instruction?.isStarted == true && (width != measuredWidth || height != measuredHeight)) {
            start()
        }
    }

    /**
     * Gives each object a fresh ID so constraints can refer to it. Objects start hidden, and
     * start() calls reset() on each one before every run.
     */
    fun addAnimatableObject(animatableObject: AnimatableObject) {
        animatableObject.id = generateViewId()
        animatableObject.visibility = View.GONE
        binding.canvas.addView(animatableObject)
    }

    /**
     * Called from setAnimationViewData after the canvas has been emptied.
     */
    abstract fun createAnimationViews(animationViewData: T)

    /**
     * Called on every start with a new set that already has this view as its listener. If nothing
     * is added, the set is never started, so no end event arrives and no completion follows.
     */
    abstract fun createAnimation(animatorSet: AnimatorSet, animationViewData: T)

    /**
     * Styles the skip button and forwards its clicks.
     */
    fun initSkipButton(uiResources: UIResources, onClick: () -> Unit) {
        binding.animationSkipReading.styleSecondaryButton(uiResources)
        binding.animationSkipReading.setOnClickListener { onClick() }
    }

    /**
     * Delegates styling and the click handler to the nested button bar's root.
     */
    fun initStartReadingButton(
        uiResources: UIResources,
        isTransparentButton: Boolean,
        onClick: () -> Unit
    ) {
        binding.buttonBar.root.initStartReadingButton(uiResources, isTransparentButton, onClick)
    }

    fun initHelpButton(uiResources: UIResources, onClick: () -> Unit) {
        binding.help.initAsHelpButton(uiResources, onClick)
    }

    /**
     * Runs on every setAnimationViewData, so the colours and the click listener are replaced each
     * time.
     */
    private fun initReplayButton(resources: UIResources) {
        binding.replay.apply {
            setTextColor(resources.get(context, REPLAY_BUTTON_COLOR))
            // A single empty state set matches every view state, so the one colour applies whether
            // pressed, disabled or not.
            val colorStates = arrayOf(intArrayOf())
            val replayColor = ColorStateList(
                colorStates,
                intArrayOf(resources.get(context, REPLAY_BUTTON_COLOR))
            )
            compoundDrawableTintList = replayColor
            // With an empty label, removing the padding leaves no gap beside the icon.
            if (context.getString(R.string.readid_replay_button).isEmpty()) {
                compoundDrawablePadding = 0
            }

            val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Uses window bounds on API 30 and up, and the real display size on older versions.
            val dimensions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val bounds: Rect = manager.currentWindowMetrics.bounds
                Dimensions(bounds.width(), bounds.height())
            } else {
                val point = Point()
                manager.defaultDisplay.getRealSize(point)
                Dimensions(point.x, point.y)
            }
            // A 1080 px wide window with a 16 px margin gives 1080 − 32 = 1048 px as the widest
            // the button may grow.
            maxWidth = dimensions.width - 2 * this.resources.getDimension(R.dimen.readid_margin).toInt()
            setOnClickListener {
                // Passing true resets the count, so a replay runs the full number of passes again.
                start(true)
            }
        }
    }

    /**
     * Switches to static mode: while the image is visible, start returns early. Calling
     * setAnimationViewData afterwards hides the image again. The top tip text is set here, but its
     * visibility is left unchanged.
     */
    fun setAnimationImage(imageRes: Int, titleRes: Int, topTipRes: Int) {
        binding.ivAnimation.setImageResource(imageRes)
        binding.ivAnimation.visibility = View.VISIBLE
        binding.tvTitle.text = Html.fromHtml(context.getString(titleRes), Html.FROM_HTML_MODE_LEGACY)
        binding.tvTopTip.text = Html.fromHtml(context.getString(topTipRes), Html.FROM_HTML_MODE_LEGACY)
        binding.instructionCanvasBackground.visibility = View.GONE
        binding.canvas.visibility = View.GONE
        binding.videoView.visibility = View.GONE
    }

    /**
     * Must come before start. Every text, image and video part is hidden again, so setters such as
     * setTopTip or setVideoId have to be called after this.
     */
    fun setAnimationViewData(animationViewData: T) {
        this.animationViewData = animationViewData

        val uiResources = animationViewData.uiResources

        binding.tvTitle.apply {
            setTextColor(uiResources.get(context, TITLE_COLOR))
            visibility = View.GONE
        }
        binding.tvTopTip.apply {
            setTextColor(uiResources.get(context, TEXT_COLOR))
            visibility = View.GONE
        }
        binding.tvBottomTip.apply {
            setTextColor(uiResources.get(context, TEXT_COLOR))
            visibility = View.GONE
        }
        binding.instructionCanvasBackground.setBackgroundColor(
            uiResources.get(
                context,
                ANIMATION_BACKGROUND_COLOR
            )
        )
        initReplayButton(animationViewData.uiResources)
        binding.help.visibility = View.GONE

        binding.ivAnimation.visibility = View.GONE
        binding.videoView.visibility = View.GONE
        // Clears objects from earlier data so createAnimationViews begins with an empty canvas.
        binding.canvas.removeAllViews()

        createAnimationViews(animationViewData)
    }

    fun setBottomTip(textRes: Int) {
        binding.tvBottomTip.setText(textRes)
        binding.tvBottomTip.visibility = View.VISIBLE
    }

    fun setHelpButtonText(textRes: Int) {
        // The content description uses the plain text with the markup removed.
        val txt: Spanned = Html.fromHtml(context.getString(textRes), Html.FROM_HTML_MODE_LEGACY)
        binding.help.apply {
            text = txt
            contentDescription = txt.toString()
        }
    }

    fun setOnCompletionListener(listener: OnCompletionListener?) {
        onCompletionListener = listener
    }

    /**
     * Changes only the text; the title's visibility is left as it was.
     */
    fun setTitle(textRes: Int) {
        binding.tvTitle.text = Html.fromHtml(context.getString(textRes), Html.FROM_HTML_MODE_LEGACY)
    }

    fun setTopTip(textRes: Int) {
        binding.tvTopTip.text = Html.fromHtml(context.getString(textRes), Html.FROM_HTML_MODE_LEGACY)
        binding.tvTopTip.visibility = View.VISIBLE
    }

    /**
     * Makes start route to the video. The URI points at a raw resource of this app by its numeric
     * ID.
     */
    fun setVideoId(videoId: Int) {
        binding.videoView.visibility = View.VISIBLE
        binding.instructionCanvasBackground.visibility = View.GONE
        val videoPath = "android.resource://${context.packageName}/$videoId"
        val uri = Uri.parse(videoPath)
        binding.videoView.setVideoURI(uri)
    }

    fun showHelpButton(isVisible: Boolean) {
        binding.help.isVisible = isVisible
    }

    fun showSkipReadingButton(isVisible: Boolean) {
        binding.animationSkipReading.isVisible = isVisible
    }

    fun showStartReadingButton(isVisible: Boolean) {
        binding.buttonBar.root.isVisible = isVisible
    }

    /**
     * The public entry point always begins again from a play count of zero.
     */
    fun start() {
        start(true)
    }

    fun stop() {
        // Listeners are removed first because cancelling an Animator also fires onAnimationEnd,
        // which would count a pass and could restart playback.
        instruction?.removeAllListeners()
        instruction?.cancel()
    }

    /**
     * The order of checks matters: video wins, then missing data or a visible image stops it.
     * Automatic repeats pass false so the count keeps going.
     */
    private fun start(shouldResetPlayCount: Boolean) {
        if (binding.videoView.isVisible) {
            startVideo(shouldResetPlayCount)
            return
        }
        val animationViewData = animationViewData ?: return
        if (binding.ivAnimation.isVisible) {
            return
        }
        binding.replay.visibility = View.GONE
        if (shouldResetPlayCount) {
            playCount = 0
        }

        // Waits for a finished layout so that createAnimation sees real sizes. If the view is
        // already laid out, it runs right away.
        doOnLayout {
            stop()
            for (view in binding.canvas.children) {
                when (view) {
                    is AnimatableObject -> {
                        view.reset()
                    }
                }
            }

            val animatorSet = AnimatorSet()
            // Listening is set before createAnimation, so subclasses only add child animations.
            animatorSet.addListener(this)

            instruction = animatorSet
            createAnimation(animatorSet, animationViewData)

            // The default of -1 covers a missing setting. A scale of 0 means animations are turned
            // off; the set is then never started, so the replay button stays hidden and no
            // completion is reported.
            val scale =
                Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, -1f)

            // Checks the system animation settings
            if (scale == -1f || scale > 0) {
                if (animatorSet.childAnimations.isNotEmpty()) {
                    animatorSet.start()
                }
            }
        }
    }

    /**
     * Follows the animation path. The completion listener is registered again on every call,
     * replacing the previous one.
     */
    private fun startVideo(shouldResetPlayCount: Boolean) {
        binding.replay.visibility = View.GONE
        if (shouldResetPlayCount) {
            playCount = 0
        }
        binding.videoView.start()
        binding.videoView.setOnCompletionListener {
            onVideoEnd()
        }
    }

    /**
     * Uses the same counting rule as onAnimationEnd. Because the video view is still visible,
     * start(false) leads straight back to startVideo.
     */
    fun onVideoEnd() {
        playCount++
        val n = animationViewData?.playCount ?: -1
        if (playCount < n || n < 0) {
            start(false)
        } else {
            binding.replay.visibility = View.VISIBLE
            onCompletionListener?.onCompletion()
        }
    }
}
