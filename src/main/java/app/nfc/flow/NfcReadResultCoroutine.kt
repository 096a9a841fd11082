/*
 * Ends an NFC read on one of two paths and stores its result. finishReadWithResult handles a read
 * that ends without an NFC result: it records a cancellation, commits the session only when the
 * flow needs it, then navigates. finishSuccessfulRead commits through handleSuccessfulRead and
 * then starts the processing animation. storeNfcResult decodes the images on the IO dispatcher and
 * saves an NFCResult before calling back. Both finish paths switch uiState and
 * readIdDataRepository state, and navigation happens only after a commit succeeds.
 */
package app.nfc.flow

import androidx.lifecycle.viewModelScope
import com.pelmelin.core.ServiceLocator
import com.pelmelin.core.events.NFCProcessFinished
import com.pelmelin.core.events.NFCReadProcessFinished
import com.pelmelin.core.flows.base.Flow
import com.pelmelin.core.flows.base.NFCFlowInterface
import com.pelmelin.core.flows.base.NFCWithVIZFallbackFlowInterface
import com.pelmelin.core.flows.base.NFCWithVIZFlowInterface
import com.pelmelin.core.fragments.Finish
import com.pelmelin.core.results.FailureReason
import com.pelmelin.core.results.Screen
import com.pelmelin.core.results.SessionError
import com.pelmelin.core.utils.NavigationRequest
import com.pelmelin.core.viewmodels.NavigableViewModel
import com.pelmelin.nfc.results.NFCResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.galtatia.mrtd.model.ReadIDSession
import passport.nfc.ImageDecoder2

/**
 * Finishes the NFC reading session based on the flow type, committing the session first when required.
 */
suspend fun NfcViewModel.finishReadWithResult(flow: Flow) {
    // VIZ fallback flows are not recorded as a user cancellation, because they go on to Finish
    // below.
    val isVIZfallbackFlow = flow is NFCWithVIZFallbackFlowInterface
    if (!isVIZfallbackFlow) {
        failureRepository.updateFailure(
            FailureReason.USER_CANCELLED, Screen.NFC_READ, attempts, didUserSkip = true,
        )
    }
    // VIZ fallback flows always commit, and NFCWithVIZ flows commit only when
    // shouldCommitSessionWithoutNFC is true; any other flow skips straight to tracking and cancel
    // navigation.
    val needsCommit = (flow is NFCWithVIZFlowInterface && flow.shouldCommitSessionWithoutNFC()) || isVIZfallbackFlow
    if (needsCommit) {
        // isCommittingSession is raised for the length of the commit and lowered again whether the
        // commit succeeds or not.
        uiState.value = uiState.value.copy(isCommittingSession = true)
        // handleUnsuccessfulRead is passed as the commit callback, where finishSuccessfulRead
        // passes handleSuccessfulRead.
        val commitSuccess = commitSession(flow) {
            handleUnsuccessfulRead(flow)
        }
        uiState.value = uiState.value.copy(isCommittingSession = false)
        // A failed commit returns before the finished event is tracked and before any navigation.
        if (!commitSuccess) {
            return
        }
    }
    NfcViewModel.trackEvent(flow, NFCProcessFinished())

    // Fallback flows move forward to Finish, and every other flow cancels with USER_CANCELLED and
    // the attempt count.
    if (flow is NFCWithVIZFallbackFlowInterface) {
        navigateTo(NavigationRequest.NextToFragment(Finish::class.java))
    } else {
        navigateTo(
            NavigationRequest.CancelWithFailure(
                FailureReason.USER_CANCELLED, false, attempts,
            ),
        )
    }
}

/**
 * Finishes NFC read process with success
 */
suspend fun NfcViewModel.finishSuccessfulRead(flow: Flow) {
    NfcViewModel.trackEvent(
        flow,
        NFCReadProcessFinished("succeeded"),
    )
    // Instructions are marked understood per internal document type.
    instructionsRepository.markNfcInstructionsUnderstood(
        readIdDataRepository.internalDocumentType,
    )

    val commitSuccessful = commitSession(flow, this::handleSuccessfulRead)
    if (commitSuccessful) {
        // The session is read before the coroutine is launched, so the animation gets the session
        // as it was at commit time.
        val session = readIdDataRepository.readIDSession
        readIdDataRepository.flow?.let {
            // The animation runs in viewModelScope, so this function returns without waiting for
            // it.
            viewModelScope.launch {
                startProcessingAnimation(it, session)
            }
        }
    }
}

/**
 * The read is committed: the NFC result is stored (with the face and signature images when the flow
 * reads images), then [onStored] runs; the legacy read screen's view model ends its read here too.
 */
internal suspend fun NavigableViewModel.storeNfcResult(flow: Flow, session: ReadIDSession?, attempts: Int, onStored: () -> Unit) {
    // Images are read only for NFCFlowInterface flows whose shouldReadImages is true; otherwise
    // content is null and both images end up null.
    val content = if (flow is NFCFlowInterface && flow.shouldReadImages()) session?.documentContent else null
    val images = try {
        withContext(Dispatchers.IO) {
            // Only the first face image and the first signature image are decoded, at fixed
            // positions 0 and 1, with null where an image is missing.
            listOf(content?.faceImages?.firstOrNull(), content?.signatureImages?.firstOrNull())
                .map { image -> image?.let { ImageDecoder2.instance.decodeImage(it.imageData, it.mimeType) } }
        }
    } catch (e: Exception) {
        // On any decode exception, the error screen gets a retry that relaunches this function
        // with the same arguments; setResult and onStored are skipped.
        navigateTo(NavigationRequest.ErrorOnSession(SessionError.DOWNLOAD_IMAGES, e, { viewModelScope.launch { storeNfcResult(flow, session, attempts, onStored) } }, attempts))
        return
    }
    // Index 0 is the face image and index 1 is the signature image, matching the list built above.
    ServiceLocator.readIDDataRepository.setResult(NFCResult(session, images[0], images[1]))
    onStored()
}
