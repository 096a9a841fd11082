package com.pelmelin.core.fragments

import android.content.Context
import android.content.DialogInterface
import android.os.SystemClock
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.pelmelin.core.activities.BaseActivity
import com.pelmelin.core.repositories.FailureRepository
import com.pelmelin.core.repositories.ReadIDDataRepository
import com.pelmelin.core.results.FailureReason
import com.pelmelin.core.results.Screen
import com.pelmelin.core.utils.NavigationRequest
import com.pelmelin.core.viewmodels.NavigableViewModel
import kotlinx.coroutines.launch
import nl.galtatia.nfciddocshowcase.R

/**
 * A screen of the flow: its buttons, the back press and the navigation its view model asks for.
 */
@Keep
abstract class ScreenFragment : BaseFragment() {
    private val readIDDataRepository = ReadIDDataRepository()
    private val failureRepository = FailureRepository(readIDDataRepository)
    private var buttons: List<View> = emptyList()
    private var dialog: AlertDialog? = null

    /** The view that initScreenViews set up last: the part of the screen its title belongs to. */
    private var screenRoot: View? = null

    /**
     * When the app went to the background from this screen; 0 while it is in the foreground.
     */
    private var stoppedAt = 0L

    abstract val screen: Screen

    open fun primaryButtonPressed() {}

    open fun secondaryButtonPressed() {}

    /**
     * While work is in progress the screen's buttons take no presses.
     */
    open fun showProgress(show: Boolean) {
        buttons.forEach { it.isEnabled = !show }
    }

    /**
     * Returns to the screen before; on the first screen the flow is cancelled by the user.
     */
    open fun backButtonPressed() {
        if (parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        } else {
            navigateTo(NavigationRequest.CancelWithFailure(FailureReason.USER_CANCELLED))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = backButtonPressed()
        })
    }

    /**
     * Back from the background after longer than the flow's background timeout, the session has
     * expired and the flow ends.
     */
    override fun onStart() {
        super.onStart()
        val backgroundTimeout = flow?.backgroundTimeout
        if (stoppedAt != 0L && backgroundTimeout != null && SystemClock.elapsedRealtime() - stoppedAt > backgroundTimeout) {
            navigateTo(NavigationRequest.CancelWithFailure(FailureReason.SESSION_EXPIRED))
        }
        stoppedAt = 0L
    }

    override fun onResume() {
        super.onResume()
        failureRepository.startScreen()
    }

    override fun onStop() {
        super.onStop()
        // Leaving for another screen of the flow is no stay in the background.
        if (!isRemoving) stoppedAt = SystemClock.elapsedRealtime()
    }

    override fun onDestroyView() {
        dialog?.dismiss()
        super.onDestroyView()
    }

    /**
     * Stops what accessibility services are saying, so the next announcement is heard at once.
     */
    fun interruptAccessibilityServices() {
        val accessibilityManager = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        if (accessibilityManager?.isEnabled == true) accessibilityManager.interrupt()
    }

    fun isDialogShowing(): Boolean = dialog?.isShowing == true

    fun hideDialog() {
        dialog?.dismiss()
    }

    /** Shows the title in the part of the screen set up last; does nothing while no view exists. */
    fun setTitle(@StringRes titleResId: Int) {
        (screenRoot ?: view)?.findViewById<TextView>(R.id.tvTitle)?.setText(titleResId)
    }

    /**
     * Shows a dialog in place of the one this screen showed before; a button text id of 0 leaves
     * that button out.
     */
    fun showDialog(
        title: String?,
        message: String?,
        @StringRes positiveButtonText: Int,
        positiveTask: DialogInterface.OnClickListener? = null,
        @StringRes neutralButtonText: Int = 0,
        neutralTask: DialogInterface.OnClickListener? = null,
        @StringRes negativeButtonText: Int = 0,
        negativeTask: DialogInterface.OnClickListener? = null,
        cancelable: Boolean = true,
        cancelTask: DialogInterface.OnCancelListener? = null
    ) {
        val builder = AlertDialog.Builder(requireContext(), R.style.readid_dialog_theme)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setOnCancelListener(cancelTask)
        if (positiveButtonText != 0) builder.setPositiveButton(positiveButtonText, positiveTask)
        if (neutralButtonText != 0) builder.setNeutralButton(neutralButtonText, neutralTask)
        if (negativeButtonText != 0) builder.setNegativeButton(negativeButtonText, negativeTask)
        dialog?.dismiss()
        dialog = builder.show()
    }

    /**
     * Sets up the root and the primary, secondary and cancel buttons the layout holds; a text id of 0
     * keeps the layout's text.
     */
    fun initScreenViews(rootView: View, @StringRes primaryButtonText: Int, @StringRes secondaryButtonText: Int) {
        initViews(rootView)
        screenRoot = rootView
        buttons = listOfNotNull<View>(rootView.findViewById(R.id.btnPrimary), rootView.findViewById(R.id.btnSecondary))
        rootView.findViewById<TextView>(R.id.btnPrimary)?.let { button ->
            if (primaryButtonText != 0) button.setText(primaryButtonText)
            button.setOnClickListener(ScreenFragmentClickListener(this, 0))
        }
        rootView.findViewById<TextView>(R.id.btnSecondary)?.let { button ->
            if (secondaryButtonText != 0) button.setText(secondaryButtonText)
            button.setOnClickListener(ScreenFragmentClickListener(this, 1))
        }
        rootView.findViewById<View>(R.id.btnCancel)?.setOnClickListener(ScreenFragmentClickListener(this, 2))
    }

    /**
     * Carries out each navigation request of the view model while this screen is started.
     */
    fun observeNavigation(viewModel: NavigableViewModel) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigationEvents.collect(ScreenFragmentCallbackAdapter(this@ScreenFragment, 1))
            }
        }
    }

    fun navigateTo(request: NavigationRequest) {
        val activity = activity as? BaseActivity ?: return
        when (request) {
            is NavigationRequest.NextToFragment -> activity.nextTo(request.fragmentClass, null)
            is NavigationRequest.BackToFragment -> activity.backTo(request.fragmentClass)
            is NavigationRequest.CancelWithFailure -> {
                val failure = failureRepository.updateFailure(request.reason, screen, request.nfcAttempts)
                if (request.clearData) {
                    readIDDataRepository.resetData(false, false)
                    readIDDataRepository.setFailure(failure)
                }
                activity.cancel()
            }
            is NavigationRequest.ErrorOnSession -> AlertDialog.Builder(activity)
                .setMessage(request.exception.message ?: request.sessionError.name)
                .setCancelable(false)
                .setPositiveButton(R.string.readid_try_again) { _, _ -> request.retryCallback() }
                .setNegativeButton(android.R.string.cancel) { _, _ ->
                    navigateTo(NavigationRequest.CancelWithFailure(FailureReason.SESSION_EXPIRED, nfcAttempts = request.nfcAttempts))
                }
                .show()
        }
    }

    companion object {
        @JvmStatic
        fun invokeInitScreenViewsLambda(fragment: ScreenFragment, view: View) = fragment.primaryButtonPressed()

        @JvmStatic
        fun invokeInitScreenViewsSecondary(fragment: ScreenFragment, view: View) = fragment.secondaryButtonPressed()

        @JvmStatic
        fun invokeInitScreenViewsCancel(fragment: ScreenFragment, view: View) = fragment.backButtonPressed()
    }
}
