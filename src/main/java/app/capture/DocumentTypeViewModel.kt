/*
 * Builds the document-type buttons once, at construction. The allowed types come from the flow:
 * its document types for DocumentTypeFlowInterface, its page types for a one-page VIZ flow, and
 * otherwise the repository's list. KINDS then groups them in its fixed order, making one
 * DocumentOption per kind that has at least one allowed type, and publishes the result through
 * uiState.
 */
package app.capture

import androidx.lifecycle.MutableLiveData
import app.selection.DocumentOption
import com.pelmelin.core.ServiceLocator
import com.pelmelin.core.configuration.InternalDocumentType
import com.pelmelin.core.flows.base.DocumentTypeFlowInterface
import com.pelmelin.core.flows.base.VIZOnlyOnePageFlowInterface
import com.pelmelin.core.viewmodels.NavigableViewModel
import nl.galtatia.nfciddocshowcase.R

/**
 * The document selection: one button for each kind of document the flow allows (passport,
 * identity card, driving licence, visa), each standing for the document types of its kind.
 */
class DocumentTypeViewModel : NavigableViewModel() {
    class Buttons(@JvmField val options: List<DocumentOption>)

    @JvmField
    val dataRepository = ServiceLocator.readIDDataRepository
    @JvmField
    val instructionsRepository = ServiceLocator.instructionsRepository
    @JvmField
    val uiState = MutableLiveData<Buttons>()

    init {
        val flow = dataRepository.flow
        // Branch order matters: a flow implementing both interfaces is read through its allowed
        // document types.
        val allowed = when (flow) {
            is DocumentTypeFlowInterface -> InternalDocumentType.fromDocumentTypes(flow.getAllowedDocumentTypes())
            is VIZOnlyOnePageFlowInterface -> InternalDocumentType.fromPageTypes(flow.getAllowedPageTypes())
            else -> dataRepository.getInternalDocumentTypes()
        }
        val options = ArrayList<DocumentOption>()
        for ((title, kinds) in KINDS) {
            // The filter keeps the order of allowed within a kind; an allowed type that belongs to
            // no kind in KINDS gets no button.
            val types = ArrayList(allowed.filter { it in kinds })
            // A kind with nothing allowed is skipped, so an empty allowed list publishes Buttons
            // with no options.
            if (types.isNotEmpty()) {
                options.add(DocumentOption(title, types))
            }
        }
        uiState.value = Buttons(options)
    }

    private companion object {
        /**
         * List order is button order. For example, allowing IDENTITY_CARD_TD1 and PASSPORT gives a
         * passport button, then an identity card button holding [IDENTITY_CARD_TD1].
         */
        val KINDS = listOf(
            R.string.readid_document_passport to setOf(InternalDocumentType.PASSPORT),
            R.string.readid_document_identity_card to setOf(InternalDocumentType.IDENTITY_CARD_TD1,
                InternalDocumentType.IDENTITY_CARD_TD2, InternalDocumentType.IDENTITY_CARD, InternalDocumentType.CNIS),
            R.string.readid_document_driving_licence to setOf(InternalDocumentType.EU_DRIVING_LICENCE, InternalDocumentType.DRIVING_LICENCE),
            R.string.readid_document_visa to setOf(InternalDocumentType.MACHINE_READABLE_VISA_TYPE_A,
                InternalDocumentType.MACHINE_READABLE_VISA_TYPE_B),
        )
    }
}
