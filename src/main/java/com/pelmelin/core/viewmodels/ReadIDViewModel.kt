/*
 * Picks the first screen for the document-reading flow held in the shared data repository, and
 * exposes that flow's UI settings. Reading startingFragment calls initFlow, which copies the
 * flow's session and NFC access data into the repository and resets its internal document types.
 * It then sends a flow-started analytics event when a session id exists. The flow's interface
 * decides between the VIZ and NFC branches; each tracks a process-started event and returns a
 * fragment class from the class repository. A missing flow records a session-expired failure and
 * yields null.
 */
package com.pelmelin.core.viewmodels

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

import com.pelmelin.core.ServiceLocator
import com.pelmelin.core.analytics.FlowAnalyticsManager
import com.pelmelin.core.configuration.UIResources
import com.pelmelin.core.events.NFCProcessStarted
import com.pelmelin.core.events.VIZProcessStarted
import com.pelmelin.core.flows.base.Flow
import com.pelmelin.core.flows.base.NFCOnlyFlowInterface
import com.pelmelin.core.flows.base.VIZFlowInterface
import com.pelmelin.core.fragments.BaseFragment
import com.pelmelin.core.repositories.FailureRepository
import com.pelmelin.core.repositories.FragmentClassRepository
import com.pelmelin.core.repositories.InstructionsRepository
import com.pelmelin.core.repositories.NFCInfoRepository
import com.pelmelin.core.repositories.ReadIDDataRepository
import com.pelmelin.core.results.FailureReason
import com.pelmelin.core.results.Screen
import com.pelmelin.core.utils.ReflectionUtils

@Keep
class ReadIDViewModel(
    private val readIDDataRepository: ReadIDDataRepository = ServiceLocator.readIDDataRepository,
    private val fragmentClassRepository: FragmentClassRepository = ServiceLocator.fragmentClassRepository,
    private val instructionsRepository: InstructionsRepository = ServiceLocator.instructionsRepository,
    private val nfcInfoRepository: NFCInfoRepository = ServiceLocator.nfcInfoRepository,
    private val failureRepository: FailureRepository = ServiceLocator.failureRepository
) : ViewModel() {

    /**
     * Each read runs initFlow and sends analytics again, so every access repeats those side
     * effects.
     */
    val startingFragment: Class<out Fragment>?
        get() {
            val flow = initFlow()
            val sessionId = flow?.readIDSession?.sessionId
            if (flow != null && sessionId != null) {
                FlowAnalyticsManager.sendFlowStartedEvent(sessionId, flow)
            }

            // VIZ is checked before NFC-only, so a flow that implements both interfaces takes the
            // VIZ branch.
            return when (flow) {
                is VIZFlowInterface -> getVizFragment(flow)
                is NFCOnlyFlowInterface -> getNfcFragment(flow)
                else -> {
                    // With no flow in the repository, the failure is recorded against document
                    // selection and the caller gets null instead of a fragment class.
                    if (flow == null) {
                        failureRepository.updateFailure(
                            FailureReason.SESSION_EXPIRED,
                            Screen.DOCUMENT_SELECTION
                        )
                        null
                    } else {
                        // Any other Flow type fails immediately rather than returning null.
                        throw IllegalStateException("Unexpected flow: ${flow.javaClass.simpleName}")
                    }
                }
            }
        }

    /**
     * Falls back to default UIResources when no flow is present.
     */
    fun getUIResources(): UIResources =
        readIDDataRepository.flow?.getUIResources() ?: UIResources()

    /**
     * Screenshots stay disallowed unless a present flow allows them.
     */
    val allowScreenshots: Boolean
        get() = readIDDataRepository.flow?.shouldAllowScreenshots() ?: false

    fun preloadDeviceNFCLocation() {
        val readIDSession = readIDDataRepository.readIDSession
        // Preloading needs a session, so without one this does nothing.
        if (readIDSession != null) {
            nfcInfoRepository.preloadDeviceNFCLocation(readIDSession)
        }
    }

    fun shouldShowRemoveDocumentDialog(): Boolean =
        !readIDDataRepository.shouldPreventRemoveDocumentDialog

    internal fun shouldShowStatusBarInLandscapeMode(): Boolean {
        val flow = readIDDataRepository.flow
        return flow?.shouldShowStatusBarInLandscapeMode ?: false
    }

    private fun getVizFragment(flow: Flow): Class<out BaseFragment> {
        if (flow is VIZFlowInterface) {
            flow.readIDTracker?.trackEvent(VIZProcessStarted())
            // Checks run in order: no session shows loading; otherwise document selection if
            // requested; then the instruction animation if instructions apply to the stored
            // internal document type; otherwise the VIZ screen itself.
            return when {
                flow.readIDSession == null -> {
                    fragmentClassRepository.getFragmentClass(ReflectionUtils.VIZ.LOADING)
                }
                flow.shouldShowDocumentSelection() -> {
                    fragmentClassRepository.getFragmentClass(ReflectionUtils.VIZ.DOCUMENT_SELECTION)
                }
                instructionsRepository.shouldShowVizInstructions(
                    flow,
                    readIDDataRepository.internalDocumentType
                ) -> {
                    fragmentClassRepository.getFragmentClass(ReflectionUtils.VIZ.VIZ_ANIMATION)
                }
                else -> fragmentClassRepository.getFragmentClass(ReflectionUtils.VIZ.VIZ)
            }
        } else {
            // startingFragment only calls this after the type check, so this branch is reached
            // only by some other caller passing a non-VIZ flow.
            throw IllegalStateException("Flow needs to be an instance of VIZFlowInterface!")
        }
    }

    private fun getNfcFragment(flow: Flow): Class<out BaseFragment> =
        if (flow is NFCOnlyFlowInterface) {
            flow.readIDTracker?.trackEvent(NFCProcessStarted())
            // Without a session, the NFC branch shows its loading screen first.
            if (flow.readIDSession == null) {
                fragmentClassRepository.getFragmentClass(ReflectionUtils.NFC.LOADING)
            } else {
                fragmentClassRepository.getFragmentClass(ReflectionUtils.NFC.NFC)
            }
        } else {
            throw IllegalStateException("Flow needs to be an instance of NFCOnlyFlowInterface!")
        }

    // Copies the flow's session and NFC access data into the repository before the first screen.
    private fun initFlow(): Flow? {
        val flow = readIDDataRepository.flow
        if (flow != null) {
            // Only a non-null session overwrites the repository's, so a previously stored session
            // survives a flow that has none.
            flow.readIDSession?.let { readIDDataRepository.readIDSession = it }
            if (flow is NFCOnlyFlowInterface) {
                // NFC-only flows supply their own access key and document info.
                readIDDataRepository.setNfcAccessData(flow.getNFCAccessKey(), flow.documentInfo)
            }
            readIDDataRepository.resetInternalDocumentTypes()
        }
        return flow
    }
}
