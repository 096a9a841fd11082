package app.capture

import com.pelmelin.core.configuration.PageType
import com.pelmelin.core.repositories.ReadIDDataRepository
import com.pelmelin.core.viewmodels.NavigableViewModel
import com.pelmelin.mrz.viewmodels.VIZAnimationViewData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import support.PageTypeResolver

/**
 * The VIZ instructions screen: whether it draws with Compose, the animation for the page to scan
 * (the flow's play count, the chosen document type), and the scanner's state to reset on the way
 * back to scanning.
 */
class DocumentScanViewModel : NavigableViewModel() {
    val dataRepository = ReadIDDataRepository()
    val animationSource = VizNavigator(dataRepository)
    val state = State(dataRepository)

    class State(dataRepository: ReadIDDataRepository) {
        val uiState: StateFlow<UiState> = MutableStateFlow(UiState(dataRepository.useComposeAnimations()))

        /** The animation of the next page to scan; null without a flow. */
        internal val animationViewData: VIZAnimationViewData? = dataRepository.flow?.let { flow ->
            val type = dataRepository.internalDocumentType
            val page = PageTypeResolver.getPageTypes(flow, listOf(type), dataRepository.getLastPageType()).firstOrNull()
                ?: PageType.PASSPORT_DATA_PAGE_FRONT
            VIZAnimationViewData(flow.getUIResources(), flow.getInstructionsPlayCount(), page, type)
        }
    }

    data class UiState(val useComposeAnimations: Boolean = false)
}
