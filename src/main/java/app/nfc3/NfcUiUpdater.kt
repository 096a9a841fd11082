/*
 * Turns each UiState emitted by the NFC view model into changes on the reading screen.
 * observeUiState collects the state flow into one NfcUiUpdater, whose emit refreshes the help
 * texts, the progress, the shown child and both start reading buttons on every value.
 * chipSupportError, readRequest and nfcReadError work as one-shot requests: each is set back to
 * null in the view model's uiState before it is acted on, so a later emission does not repeat it.
 * A read request counts an attempt, starts the chip timeout job if none exists, sets the help
 * state and launches readChip on the view model's IO dispatcher.
 */
package app.nfc3

import android.text.Html
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.camera.session.ButtonBarBinding
import app.nfc.flow.NfcViewModel
import app.nfc.flow.UiState
import app.nfc.flow.copy
import app.nfc.flow.runChipTimeouts
import app.nfc4.DisabledOption as NoChipError
import app.nfc4.ErrorWithFlags as NfcInterruptedError
import app.nfc4.NoSideEffect as DocumentTypeError
import app.nfc4.ReadingErrorFlag as AccessControlError
import com.pelmelin.core.configuration.UIResources
import com.pelmelin.core.utils.LogUtils
import com.pelmelin.core.utils.ReadIDViewDecorator.initStartReadingButton
import com.pelmelin.nfc.animations.InstructionViewNFC
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import nl.galtatia.nfciddocshowcase.R

/**
 * Collects the view model's UI state and hands every value to [NfcUiUpdater].
 */
internal suspend fun NfcReadFragment.observeUiState(viewModel: NfcViewModel, binding: ClickableRowBinding) {
    // collect suspends until the flow ends or the calling coroutine is cancelled, and the same
    // updater instance receives every value.
    viewModel.uiStateReadOnly.collect(NfcUiUpdater(this, binding, viewModel))
}

/**
 * Applies each emitted [UiState] to the NFC reading screen: help texts, progress,
 * the displayed screen, the start reading button, and the warning and error dialogs.
 * It also starts chip reading when the state carries a read request.
 */
internal class NfcUiUpdater(
    private val fragment: NfcReadFragment,
    private val binding: ClickableRowBinding,
    private val viewModel: NfcViewModel,
) : FlowCollector<UiState> {

    override suspend fun emit(value: UiState) {
        // The three request fields are copied into locals before any of them is cleared, so the
        // handlers below still see the values after uiState is rewritten.
        val uiState = value
        val helpButtonText = uiState.helpButtonTextId
        val nfcReadError = uiState.nfcReadError
        val readRequest = uiState.readRequest
        val chipSupportWarn = uiState.chipSupportError
        (binding.instructionOverlay.instructionView as InstructionViewNFC)
            .setHelpButtonText(helpButtonText)
        // The help string resource is parsed as HTML, and the content description gets the parsed
        // text's toString, so it carries the text without the markup.
        val helpText = Html.fromHtml(
            fragment.requireContext().getString(helpButtonText),
            Html.FROM_HTML_MODE_LEGACY
        )
        (binding.readContent.helpTextView as TextView)
            .setText(helpText)
        (binding.readContent.helpTextView as TextView)
            .setContentDescription(helpText.toString())
        // isBusy is applied on every emission, not only when it changes.
        fragment.showProgress(uiState.isBusy)
        val newScreenIndex: Int = uiState.nfcScreen.index
        // Without this check, every emission would call showChild again, even when the screen
        // index stays the same.
        if (newScreenIndex != fragment.displayedChild) { // only if changed
            fragment.showChild(newScreenIndex, true)
        }
        // processState is passed on every emission, including ones where only another field
        // changed.
        fragment.handleState(uiState.processState)
        val uiResources: UIResources = viewModel.uiResources
        val startReadingClicked = uiState.startReadingClicked
        // one action instance is shared by both start reading buttons
        val startReadingAction = NfcAction(fragment, 0)
        (binding.instructionOverlay.instructionView as InstructionViewNFC)
            .initStartReadingButton(
                uiResources,
                startReadingClicked,
                startReadingAction
            )
        // The button bar view is bound again on each emission to reach its start reading button,
        // which gets the same resources, clicked flag and action as the instruction view's button.
        ButtonBarBinding.bind(binding.readContent.startButtons.view).startReadingButton.initStartReadingButton(
            uiResources,
            startReadingClicked,
            startReadingAction
        )
        // the second argument of the dialog listeners selects the action they perform
        if (chipSupportWarn != null) {
            // The warning is cleared from the current uiState before the dialog is built, and the
            // instruction animation is stopped while the dialog is shown.
            viewModel.uiState.value = viewModel.uiState.value.copy(chipSupportError = null)
            fragment.setAnimationRunning(false)
            val title: Int
            val message: Int
            val skipResId: Int
            val listener: NfcDialogClickListener

            // Only NoChipError gets the no-chip texts, and any other chipSupportError gets the
            // not-supported texts.
            if (chipSupportWarn is NoChipError) {
                LogUtils.w(
                    "nfc_read",
                    "No chip warning"
                )
                title = R.string.readid_no_chip_warning_title
                message = R.string.readid_no_chip_warning_message
            } else {
                LogUtils.w(
                    "nfc_read",
                    "Not supported document warning"
                )
                title = R.string.readid_not_supported_chip_warning_title
                message = R.string.readid_not_supported_chip_warning_message
            }

            // enabled decides the third button: with enabled it is the skip label with listener 3,
            // otherwise cancel with listener 4. The try anyway button always uses listener 5.
            if (chipSupportWarn.enabled) {
                skipResId = R.string.readid_skip_reading
                listener = NfcDialogClickListener(fragment, 3)
            } else {
                skipResId = R.string.readid_cancel
                listener = NfcDialogClickListener(fragment, 4)
            }
            // The arguments are title, message, three label and listener pairs, a boolean and a
            // cancel listener. This dialog passes 0 and null for the middle pair.
            fragment.showDialog(
                fragment.getString(title),
                fragment.getString(message),
                R.string.readid_try_anyway,
                NfcDialogClickListener(fragment, 5),
                0,
                null,
                skipResId,
                listener,
                false,
                null
            )
        }
        if (readRequest != null) {
            // The request is cleared first and then dropped if the activity, the repository flow
            // or the session is null. attempts is counted as soon as the activity is present, even
            // when no read starts afterwards.
            viewModel.uiState.value = viewModel.uiState.value.copy(readRequest = null)
            val activity = fragment.activity
            if (activity != null) {
                viewModel.attempts++
                val flow = viewModel.readIdDataRepository.flow
                if (flow != null) {
                    val readIdSession = viewModel.readIdDataRepository.readIDSession
                    if (readIdSession != null) {
                        // The reader waits for the chip (back stops it: handleTimeoutCancel).
                        viewModel.waitingForChip = true
                        // A new timeout job is launched only while timeoutJob is null, so repeated
                        // requests do not stack timeout coroutines.
                        if (viewModel.timeoutJob == null) {
                            viewModel.loggingRepository.logNFCTimeouts(
                                viewModel.chipReadAttempts,
                                false
                            )
                            // No chip presented in time shows the chip-timeout state, on the main
                            // dispatcher's clock.
                            viewModel.timeoutJob = viewModel.viewModelScope
                                .launch { viewModel.runChipTimeouts() }
                        }
                        // The help state and button text are set right away.
                        viewModel.uiState.value = viewModel.uiState.value.copy(
                            processState = viewModel.buildNfcHelpState(),
                            helpButtonTextId = if (viewModel.attempts <= 1) {
                                // attempts has already been incremented: the first request makes
                                // it 1 and shows the first-attempt text, and a second request
                                // makes it 2 and shows the general help text.
                                R.string.readid_nfc_help_button_first_attempt
                            } else {
                                R.string.readid_nfc_help_button
                            }
                        )
                        // The job is kept in readJob. readChip runs on ioDispatcher with the
                        // activity, request, flow and session captured here.
                        viewModel.readJob = viewModel.viewModelScope
                            .launch(viewModel.ioDispatcher) {
                                viewModel.readChip(
                                    activity,
                                    readRequest,
                                    flow,
                                    readIdSession
                                )
                            }
                    }
                }
            }
        }
        nfcReadError?.let {
            // The error is cleared before the dialog. The animation is stopped only when the
            // instructions are being shown.
            viewModel.uiState.value = viewModel.uiState.value.copy(nfcReadError = null)
            if (viewModel.shouldShowNfcInstructions) {
                viewModel.startAnimation(false)
            }
            // Only these three types show a dialog. Any other error is still cleared and can still
            // stop the animation.
            when (it) {
                is DocumentTypeError -> {
                    LogUtils.w(
                        "nfc_read",
                        "Show wrong document type error"
                    )
                    fragment.showDialog(
                        fragment.getString(R.string.readid_wrong_document_selected_error_title),
                        fragment.getString(R.string.readid_wrong_document_selected_error_message),
                        R.string.readid_ok,
                        NfcDialogClickListener(fragment, 11),
                        0,
                        null,
                        R.string.readid_cancel,
                        NfcDialogClickListener(fragment, 12),
                        false,
                        null
                    )
                }
                is AccessControlError -> {
                    LogUtils.w("nfc_read", "Show access control error")
                    // A 0 label is passed when the error is not skippable, as the chip warning
                    // does for its empty middle pair.
                    val skipResId =
                        if (it.skippable) R.string.readid_skip_reading else 0
                    // Repeat scan, skip and cancel use listeners 0, 1 and 2.
                    fragment.showDialog(
                        fragment.getString(R.string.readid_access_control_error_title),
                        fragment.getString(R.string.readid_access_control_error_message),
                        R.string.readid_repeat_scan,
                        NfcDialogClickListener(fragment, 0),
                        skipResId,
                        NfcDialogClickListener(fragment, 1),
                        R.string.readid_cancel,
                        NfcDialogClickListener(fragment, 2),
                        false,
                        null
                    )
                }
                is NfcInterruptedError -> {
                    LogUtils.w("nfc_read", "Show NFC interrupted error")
                    val messageResId: Int
                    val tipsResId: Int
                    // withTips selects both the longer message and a tips button. Without tips,
                    // the tips label is 0.
                    if (it.withTips) {
                        messageResId = R.string.readid_nfc_interrupt_error_message_with_tips
                        tipsResId = R.string.readid_view_tips
                    } else {
                        messageResId = R.string.readid_nfc_interrupt_error_message
                        tipsResId = 0
                    }

                    val skipResId: Int
                    val listener: NfcDialogClickListener

                    // skippable chooses the skip label with listener 6, otherwise cancel with
                    // listener 7. Try again always uses listener 8.
                    if (it.skippable) {
                        skipResId = R.string.readid_skip_reading
                        listener = NfcDialogClickListener(fragment, 6)
                    } else {
                        skipResId = R.string.readid_cancel
                        listener = NfcDialogClickListener(fragment, 7)
                    }
                    // This is the only dialog here that passes true and a DialogCancelListener in
                    // place of false and null.
                    fragment.showDialog(
                        fragment.getString(R.string.readid_nfc_interrupt_error_title),
                        fragment.getString(messageResId),
                        R.string.readid_try_again,
                        NfcDialogClickListener(fragment, 8),
                        tipsResId,
                        NfcDialogClickListener(fragment, 9),
                        skipResId,
                        listener,
                        true,
                        DialogCancelListener(fragment)
                    )
                }
            }
        }
    }
}
