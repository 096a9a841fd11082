/*
 * Shows a progress bar while the view model works, then swaps in the fragment that the view
 * model's state names next. The bar is styled from the flow's UI resources when the flow has any.
 * Navigation requests and UI state are both collected on the view lifecycle, and only while it is
 * started.
 */
package com.pelmelin.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.pelmelin.core.ServiceLocator
import com.pelmelin.core.results.Screen
import com.pelmelin.core.utils.ReadIDViewDecorator.styleProgressBar
import com.pelmelin.core.viewmodels.LoadingViewModel
import kotlinx.coroutines.launch
import nl.galtatia.nfciddocshowcase.R
import readid.ui.UiState

/**
 * Shown while the flow's session is retrieved; then the flow's first screen takes its place.
 */
@Keep
class LoadingFragment : ScreenFragment() {
    val viewModel by viewModels<LoadingViewModel>()

    /**
     * No Screen value stands for loading, so a failure raised here is recorded as happening on
     * document selection.
     */
    override val screen: Screen = Screen.DOCUMENT_SELECTION

    override val screenName: String = "loading"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.readid_fragment_loading, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Text ids of 0 keep the layout's own button texts.
        initScreenViews(view, 0, 0)
        val uiResources = ServiceLocator.readIDDataRepository.flow?.getUIResources()
        if (uiResources != null) {
            view.findViewById<ProgressBar>(R.id.pbLoading)?.styleProgressBar(uiResources)
        }
        observeNavigation(viewModel)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(ScreenFragmentCallbackAdapter(this@LoadingFragment, 0))
            }
        }
    }

    /**
     * Once loaded, the next screen replaces this one, so going back from it leaves the flow.
     */
    fun updateUi(state: UiState) {
        // Runs before the null check below, so every state updates the spinner, even one that
        // names no next fragment.
        view?.findViewById<ProgressBar>(R.id.pbLoading)?.visibility = if (state.isLoading) View.VISIBLE else View.GONE
        @Suppress("UNCHECKED_CAST")
        val nextFragmentClass = state.nextFragmentClass as Class<out Fragment>? ?: return
        // The new fragment is tagged with its class's canonical name. commitAllowingStateLoss lets
        // the swap go through even after the activity has saved its state, although that change
        // may then not be restored.
        parentFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, nextFragmentClass, null, nextFragmentClass.canonicalName)
            .commitAllowingStateLoss()
    }
}
