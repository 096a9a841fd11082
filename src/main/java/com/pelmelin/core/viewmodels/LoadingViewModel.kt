/*
 * Creating the view model starts loadSession, which clears uiState, asks SessionRepository for a
 * session and then either navigates away with SESSION_EXPIRED or publishes the first screen's
 * fragment class. VIZ flows go to document selection, the animated instructions or the scan;
 * NFC-only flows go to the NFC step. Fragment classes come from FragmentClassRepository, and the
 * published class is nullable.
 */
package com.pelmelin.core.viewmodels

import androidx.annotation.Keep
import androidx.lifecycle.viewModelScope
import com.pelmelin.core.ServiceLocator
import com.pelmelin.core.analytics.FlowAnalyticsManager
import com.pelmelin.core.flows.base.Flow
import com.pelmelin.core.flows.base.NFCOnlyFlowInterface
import com.pelmelin.core.flows.base.VIZFlowInterface
import com.pelmelin.core.repositories.FragmentClassRepository
import com.pelmelin.core.repositories.InstructionsRepository
import com.pelmelin.core.repositories.ReadIDDataRepository
import com.pelmelin.core.repositories.SessionRepository
import com.pelmelin.core.results.FailureReason
import com.pelmelin.core.utils.LogUtils
import com.pelmelin.core.utils.NavigationRequest
import com.pelmelin.core.utils.ReflectionUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import readid.ui.UiState

/**
 * The loading screen's work: get the flow's ReadIDSession (a local one, or one from the session
 * server) and then choose the flow's first real screen.
 */
@Keep
class LoadingViewModel(
    private val readIDDataRepository: ReadIDDataRepository = ServiceLocator.readIDDataRepository,
    private val sessionRepository: SessionRepository = ServiceLocator.sessionRepository,
    private val fragmentClassRepository: FragmentClassRepository = ServiceLocator.fragmentClassRepository,
    private val instructionsRepository: InstructionsRepository = ServiceLocator.instructionsRepository
) : NavigableViewModel() {
    /**
     * Written only inside this class; screens read it through uiState.
     */
    private val state = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = state

    init {
        // Loading starts on creation; loadSession may be called again, and each run first resets
        // uiState.
        loadSession()
    }

    /**
     * Without a flow or a session (an expired one, or the server failed) the flow ends as expired.
     */
    fun loadSession() {
        viewModelScope.launch {
            state.value = UiState()
            val flow = readIDDataRepository.flow
            val session = try {
                // Any exception is logged and turned into null, so a server failure takes the same
                // expired path as a missing session instead of ending the coroutine.
                sessionRepository.retrieveSession(true)
            } catch (e: Exception) {
                LogUtils.e("LoadingViewModel", "Unable to retrieve ReadIDSession", e)
                null
            }
            if (flow == null || session == null) {
                navigateTo(NavigationRequest.CancelWithFailure(FailureReason.SESSION_EXPIRED))
            } else {
                // A flow that came without a session starts its analytics once it has one.
                FlowAnalyticsManager.sendFlowStartedEvent(session.sessionId, flow)
                state.value = UiState(getNextFragment(flow), false)
            }
        }
    }

    /**
     * Checks run in order: document selection wins over the instructions, and the scan is chosen
     * only when neither applies; a flow of any other kind throws IllegalStateException.
     */
    private fun getNextFragment(flow: Flow): Class<*>? = when (flow) {
        is VIZFlowInterface -> when {
            flow.shouldShowDocumentSelection() ->
                fragmentClassRepository.getFragmentClass(ReflectionUtils.VIZ.DOCUMENT_SELECTION)
            // Whether to show the instructions depends on the document type held in
            // readIDDataRepository.
            instructionsRepository.shouldShowVizInstructions(flow, readIDDataRepository.internalDocumentType) ->
                fragmentClassRepository.getFragmentClass(ReflectionUtils.VIZ.VIZ_ANIMATION)
            else -> fragmentClassRepository.getFragmentClass(ReflectionUtils.VIZ.VIZ)
        }
        is NFCOnlyFlowInterface -> fragmentClassRepository.getFragmentClass(ReflectionUtils.NFC.NFC)
        else -> throw IllegalStateException("Unexpected flow: ${flow.javaClass.simpleName}")
    }
}
