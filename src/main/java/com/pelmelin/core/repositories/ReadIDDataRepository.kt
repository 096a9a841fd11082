/*
 * A facade over the ReadIDData singleton: every property and method here reads or writes
 * ReadIDData directly, and the class keeps no fields of its own. As a result, every instance
 * shares the same state, and a change made through one instance, or through ReadIDData itself, is
 * seen everywhere. FailureRepository and LoggingRepository rely on it for the current failure,
 * session and flow. Some setters store inputs differently: the internal document types are copied,
 * the selected ones are kept as passed in.
 */
package com.pelmelin.core.repositories

import androidx.annotation.Keep
import com.pelmelin.core.ReadIDData
import com.pelmelin.core.configuration.DocumentInfo
import com.pelmelin.core.configuration.InternalDocumentType
import com.pelmelin.core.configuration.NFCAccessKey
import com.pelmelin.core.configuration.PageType
import com.pelmelin.core.flows.base.Flow
import com.pelmelin.core.flows.base.NFCFlowInterface
import com.pelmelin.core.results.BaseResult
import com.pelmelin.core.results.Failure
import nl.galtatia.mrtd.model.ReadIDSession

@Keep
class ReadIDDataRepository {

    /**
     * Read from ReadIDData on every access, not cached; LoggingRepository.restartAnalytics does
     * nothing when it is null.
     */
    val flow: Flow?
        get() = ReadIDData.flow
    fun isQRCodeRequired() = ReadIDData.isQRCodeRequired
    fun mrzConfidenceScoreThreshold() = ReadIDData.mrzConfidenceScoreThreshold
    fun useNewMRZOCRModel() = ReadIDData.useNewMRZOCRModel
    fun getNfcAccessKey(): NFCAccessKey? = ReadIDData.getNFCAccessKey()
    fun getDocumentInfo(): DocumentInfo? = ReadIDData.documentInfo
    fun getAccessControlErrorCount() = ReadIDData.accessControlErrorCount
    fun getFailure(): Failure? = ReadIDData.failure
    fun isFallbackRequired() = ReadIDData.isFallbackRequired
    fun getLastPageType(): PageType? = ReadIDData.lastPageType
    fun <T : BaseResult> getResult(type: Class<T>) = ReadIDData.getResult(type)
    fun hasBothVizPages() = ReadIDData.hasBothVizPages
    fun isManualInputUsed() = ReadIDData.isManualInputUsed
    fun useNfcHelpCarouselTextualImprovements() = ReadIDData.useNfcHelpCarouselTextualImprovements
    fun useComposeAnimations() = ReadIDData.useComposeAnimations
    fun useVideoAnimations() = ReadIDData.useVideoAnimations
    fun getInternalDocumentTypes(): List<InternalDocumentType> = ReadIDData.internalDocumentTypes
    /**
     * True when ReadIDData's own flag is set, or whenever the current flow is not an
     * NFCFlowInterface. A null flow also counts as not an NFCFlowInterface, so with the flag false
     * and no flow this is still true.
     */
    val shouldPreventRemoveDocumentDialog: Boolean
        get() = ReadIDData.shouldPreventRemoveDocumentDialog() || ReadIDData.flow !is NFCFlowInterface

    /**
     * The session here is stamped on new failures by FailureRepository and on events by
     * LoggingRepository. Setting it changes which session those later records carry.
     */
    var readIDSession: ReadIDSession?
        get() = ReadIDData.readIDSession
        set(readIDSession) {
            ReadIDData.readIDSession = readIDSession
        }

    fun setQRCodeRequired(qrCodeRequired: Boolean) {
        ReadIDData.isQRCodeRequired = qrCodeRequired
    }

    /**
     * Sets the access key and document info together; passing null clears each one.
     */
    fun setNfcAccessData(nfcAccessKey: NFCAccessKey?, documentInfo: DocumentInfo?) {
        ReadIDData.setNFCAccessKey(nfcAccessKey)
        ReadIDData.documentInfo = documentInfo
    }

    /**
     * FailureRepository writes through this, and clearFailure passes null.
     */
    fun setFailure(failure: Failure?) = ReadIDData.setFailure(failure)

    fun setFallbackRequired(fallbackRequired: Boolean) {
        ReadIDData.isFallbackRequired = fallbackRequired
    }

    fun setManualInputUsed(manualInputUsed: Boolean) {
        ReadIDData.isManualInputUsed = manualInputUsed
    }

    fun setLastPageType(pageType: PageType?) {
        ReadIDData.lastPageType = pageType
    }

    fun setResult(result: BaseResult) = ReadIDData.setResult(result)

    fun setHasBothVizPages(hasBothVizPages: Boolean) {
        ReadIDData.hasBothVizPages = hasBothVizPages
    }

    var internalDocumentType: InternalDocumentType
        get() = ReadIDData.internalDocumentType
        set(internalDocumentType) {
            ReadIDData.internalDocumentType = internalDocumentType
        }

    fun setInternalDocumentTypes(internalDocumentTypes: List<InternalDocumentType>) {
        // toMutableList stores a new list, so later changes to the caller's list are not seen.
        ReadIDData.internalDocumentTypes = internalDocumentTypes.toMutableList()
    }

    fun setSelectedInternalDocumentTypes(selectedInternalDocumentTypes: List<InternalDocumentType>) {
        // Stored as passed in, without the copy made in setInternalDocumentTypes.
        ReadIDData.selectedInternalDocumentTypes = selectedInternalDocumentTypes
    }

    fun setShouldPreventRemoveDocumentDialog(shouldPreventRemoveDocumentDialog: Boolean) =
        ReadIDData.setShouldPreventRemoveDocumentDialog(shouldPreventRemoveDocumentDialog)

    fun increaseAccessControlErrorCount() {
        // Adds one to the shared counter that getAccessControlErrorCount reads back.
        ReadIDData.accessControlErrorCount = ReadIDData.accessControlErrorCount + 1
    }

    /**
     * Both flags are passed straight to ReadIDData, which decides what each one clears.
     */
    fun resetData(resetPortalData: Boolean, resetSettings: Boolean) =
        ReadIDData.resetData(resetPortalData, resetSettings)

    fun resetInternalDocumentTypes() = ReadIDData.resetInternalDocumentTypes()
    fun saveSessionState() = ReadIDData.saveReadIDSessionState()
    /**
     * saveBeforeRestore defaults to false and is passed to ReadIDData unchanged.
     */
    fun restoreSessionState(saveBeforeRestore: Boolean = false) =
        ReadIDData.restoreReadIDSessionState(saveBeforeRestore)

    fun useNfcUXRedesign() = ReadIDData.useNfcUXRedesign()
    fun useVulkan() = ReadIDData.useVulkan()
}
