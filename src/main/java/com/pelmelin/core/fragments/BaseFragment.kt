/*
 * Base fragment that tints its root with the flow's background colour and reports screen lifecycle
 * events to the flow's tracker. A private isActiveFragment flag drives the reporting. onResume
 * reports presented and started while the flag is clear, and the started hook sets it. The pause,
 * cancel and success hooks clear it. onStop reports paused and onDestroy reports cancelled only
 * while the flag is set, depending on whether the activity is finishing. Overrides of the hooks
 * must call super to keep the flag in step.
 */
package com.pelmelin.core.fragments

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.annotation.CallSuper
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.pelmelin.core.ReadIDData
import com.pelmelin.core.configuration.UIResources
import com.pelmelin.core.events.ReadIDEvent
import com.pelmelin.core.events.ScreenPresented
import com.pelmelin.core.flows.base.Flow
import com.pelmelin.core.utils.LogUtils

@Keep
abstract class BaseFragment : Fragment() {
    protected val handler = Handler(Looper.getMainLooper())
    /**
     * Read once when the fragment is constructed, so later changes to ReadIDData.flow are not seen
     * here. A null value turns tinting and tracking into no-ops.
     */
    protected var flow: Flow? = ReadIDData.flow
    private var isActiveFragment = false

    abstract val screenName: String

    @CallSuper
    open fun initViews(rootView: View) {
        context?.let { context ->
            flow?.let { flow ->
                rootView.setBackgroundColor(flow.getUIResources().get(context,
    UIResources.ReadIDColor.BACKGROUND_COLOR))
            }
        }
    }

    @Suppress("DEPRECATION")
    fun isAccessibilityServiceEnabled(): Boolean {
        val context = context
        if (context == null) {
            return false
        }
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // True only when accessibility is on and touch exploration is active. With no attached
        // context the answer is false.
        return accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled
    }

    override fun onDestroy() {
        // A set flag means no success or pause hook ran after the start, so leaving because the
        // activity finishes counts as cancelled.
        if (isActiveFragment && requireActivity().isFinishing) {
            trackFragmentCancelledEvent()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        if (!isActiveFragment && !requireActivity().isFinishing) {
            LogUtils.i(screenName, "Screen: $screenName")
            trackScreenPresentedEvent()
            trackFragmentStartedEvent()
        }
    }

    override fun onStop() {
        // Drops every pending task on the main-thread handler, so delayed work posted by
        // subclasses never runs after the screen stops.
        handler.removeCallbacksAndMessages(null)
        if (isActiveFragment && !requireActivity().isFinishing) {
            trackFragmentPausedEvent()
        }
        super.onStop()
    }

    fun trackEvent(event: ReadIDEvent) {
        flow?.readIDTracker?.trackEvent(event)
    }

    @CallSuper
    open fun trackFragmentAutoSucceededEvent() {
        isActiveFragment = false
    }

    @CallSuper
    open fun trackFragmentButtonSucceededEvent() {
        isActiveFragment = false
    }

    @CallSuper
    open fun trackFragmentCancelledEvent() {
        isActiveFragment = false
    }

    @CallSuper
    open fun trackFragmentPausedEvent() {
        isActiveFragment = false
    }

    @CallSuper
    open fun trackFragmentStartedEvent() {
        isActiveFragment = true
    }

    @CallSuper
    open fun trackFragmentSucceededEvent() {
        isActiveFragment = false
    }

    @CallSuper
    open fun trackScreenPresentedEvent() {
        trackEvent(ScreenPresented(screenName, ReadIDData.internalDocumentType))
    }
}
