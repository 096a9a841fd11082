package app.capture

import com.pelmelin.core.flows.base.NFCWithVIZFlowInterface
import com.pelmelin.core.flows.base.VIZFlowInterface
import com.pelmelin.core.fragments.Finish
import com.pelmelin.core.repositories.FragmentClassRepository
import com.pelmelin.core.repositories.ReadIDDataRepository
import com.pelmelin.core.results.Screen
import com.pelmelin.core.utils.NavigationRequest
import com.pelmelin.core.utils.ReflectionUtils
import com.pelmelin.core.viewmodels.NavigableViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Decides where the VIZ part of a flow goes after a screen: after the confirmation an NFC flow
 * reads the chip with the access key (after the VIZ result screen, if asked for), a VIZ flow
 * shows its result screen if asked for, and otherwise the flow finishes.
 */
class VizNavigator(private val dataRepository: ReadIDDataRepository) {

    /** Forgets the key and page of the last capture, before the document is scanned again. */
    fun reset() {
        dataRepository.setNfcAccessData(null, null)
        dataRepository.setLastPageType(null)
    }

    /** The request for the screen after [screen], or null when there is nowhere to go. */
    suspend fun requestNavigation(screen: Screen, retry: () -> Unit): NavigationRequest? {
        val flow = dataRepository.flow ?: return null
        if (screen == Screen.VIZ_SCAN || screen == Screen.VIZ_MANUAL_INPUT) {
            if (flow is VIZFlowInterface && flow.shouldShowVIZConfirmation()) {
                return NavigationRequest.NextToFragment(ReflectionUtils.INSTANCE.getFragmentClass(ReflectionUtils.VIZ.VIZ_CONFIRMATION))
            }
        }
        // The VIZ result screen comes first when asked for; its button then enters the NFC step.
        if (screen != Screen.VIZ_RESULT && flow is VIZFlowInterface && flow.shouldShowVIZResult()) {
            return NavigationRequest.NextToFragment(ReflectionUtils.INSTANCE.getFragmentClass(ReflectionUtils.VIZ.VIZ_RESULT))
        }
        if (flow is NFCWithVIZFlowInterface) {
            val nfcFragment = FragmentClassRepository(dataRepository).getFragmentClass(ReflectionUtils.NFC.NFC)
                ?: ReflectionUtils.INSTANCE.getFragmentClass(ReflectionUtils.NFC.NFC_LEGACY)
            return NavigationRequest.NextToFragment(nfcFragment)
        }
        return NavigationRequest.NextToFragment(Finish::class.java)
    }

    /**
     * Asks for the screen after [screen] in the view model's scope, runs [done] once it is known
     * and carries the request out.
     */
    fun launchNavigation(viewModel: NavigableViewModel, screen: Screen, done: Runnable) {
        viewModel.viewModelScope.launch {
            val request = requestNavigation(screen) { launchNavigation(viewModel, screen, done) }
            done.run()
            if (request != null) {
                viewModel.navigateTo.invoke(request)
            }
        }
    }
}
