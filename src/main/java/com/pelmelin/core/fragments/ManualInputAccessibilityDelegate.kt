/*
 * Builds the accessibility node info and handles accessibility actions for image views, text-input
 * layouts and the CAN and MRZ manual-input screens. The integer type picks the branch, and target
 * is cast to the class that branch expects, so a type that does not match its target throws
 * ClassCastException. The CAN and MRZ branches read the current page state from the fragment's
 * view model and attach error text to the focused field or the primary button. On accessibility
 * focus, the same two types call back into the fragment to submit or validate input before the
 * default handling runs.
 */
package com.pelmelin.core.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.ImageView
import com.pelmelin.core.configuration.DateFormat
import com.pelmelin.mrz.utils.getErrorText
import com.pelmelin.mrz.utils.hideSoftKeyboard
import com.pelmelin.mrz.utils.setAccessibilityError
import com.google.android.material.textfield.TextInputLayout
import app.capture.CanPageState
import app.capture.DocumentInputViewModel
import app.capture.MrzPageState
import app.readid.viz.ManualInputCanFragment
import app.readid.viz.ManualInputMrzFragment
import nl.galtatia.nfciddocshowcase.R

/**
 * Type 0 expects an ImageFragment, 1 a ManualInputCanFragment, 2 a ManualInputMrzFragment, 3 a
 * TextInputLayout, and any other value an ImageView.
 */
internal class ManualInputAccessibilityDelegate(val type: Int, val target: Any) : View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        when(type) {
            0 -> {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // The node is not flagged clickable, but it still gets an ACTION_CLICK action that
                // carries its own label. The action is only added when the fragment has a context.
                info.isClickable = false
                (target as ImageFragment).context?.let {
                    info.addAction(
                        AccessibilityNodeInfo.AccessibilityAction(
                            AccessibilityNodeInfo.ACTION_CLICK,
                            it.getString(R.string.readid_close_image)
                        )
                    )
                }
            }
            1 -> {
                super.onInitializeAccessibilityNodeInfo(host, info)
                val target = target as ManualInputCanFragment
                // A null state means no error is set on any node. A value that is not a
                // CanPageState throws at this cast.
                val canFieldState = (target.viewModel.value as DocumentInputViewModel).fieldStateSource.value as CanPageState?

                if (canFieldState != null) {
                    val isInputField = host == target.binding.etCAN
                    // When the fragment has no activity, findViewById is not called and the
                    // comparison is against null, so a non-null host never counts as the button.
                    val isActionButton = host == target.activity?.findViewById<Button>(R.id.btnPrimary)
                    if (isInputField || isActionButton) {
                        info.setAccessibilityError(target.context?.let {
                            // The last argument is the required-field message id when the CAN text
                            // is null or blank, and 0 otherwise. If the fragment has no context,
                            // null is passed as the error.
                            it.getErrorText(
                                canFieldState.errorFieldNameId,
                                canFieldState.canError,
                                DateFormat.DDMMYY,
                                if (target.binding.etCAN.text.isNullOrBlank()) R.string.readid_manual_input_required else 0
                            )
                        })
                    }
                }
            }
            2 -> {
                super.onInitializeAccessibilityNodeInfo(host, info)

                val context = host.context
                val target = target as ManualInputMrzFragment
                // Unlike the CAN branch, the MRZ state is read from dateStateSource.
                val state = (target.viewModel.value as DocumentInputViewModel).dateStateSource.value as MrzPageState?
                if (state != null) {
                    with(state) {
                        val dateFormat = this.dateFormat
                        val emptyFieldMessage = R.string.readid_manual_input_required
                        // Host is compared by equality with each field in order, and the first
                        // match wins. A host that matches nothing gets no error.
                        when (host) {
                            target.binding.etMRZ -> info.setAccessibilityError(
                                context.getErrorText(
                                    R.string.readid_mrz,
                                    mrzError,
                                    dateFormat,
                                    if (target.binding.etMRZ.text.isNullOrBlank()) emptyFieldMessage else 0
                                )
                            )

                            target.binding.etDocumentNumber -> info.setAccessibilityError(
                                context.getErrorText(
                                    R.string.readid_document_number,
                                    documentNumberError,
                                    dateFormat,
                                    if (target.binding.etDocumentNumber.text.isNullOrBlank()) emptyFieldMessage else 0
                                )
                            )

                            target.binding.etDateOfBirth -> info.setAccessibilityError(
                                context.getErrorText(
                                    R.string.readid_date_of_birth,
                                    dateOfBirthError,
                                    dateFormat,
                                    if (target.binding.etDateOfBirth.text.isNullOrBlank()) emptyFieldMessage else 0
                                )
                            )

                            target.binding.etDateOfExpiry -> info.setAccessibilityError(
                                context.getErrorText(
                                    R.string.readid_date_of_expiry,
                                    dateOfExpiryError,
                                    dateFormat,
                                    if (target.binding.etDateOfExpiry.text.isNullOrBlank()) emptyFieldMessage else 0
                                )
                            )

                            // With no activity this branch value is null, so no host matches it.
                            target.activity?.findViewById<Button>(R.id.btnPrimary) -> {
                                // The button collects all four field errors through the
                                // three-argument getErrorText, without the empty-field message.
                                // Each entry is null when the fragment has no context.
                                val errorMessages = listOf(
                                    target.context?.getErrorText(R.string.readid_mrz, mrzError, dateFormat),
                                    target.context?.getErrorText(R.string.readid_document_number, documentNumberError, dateFormat),
                                    target.context?.getErrorText(R.string.readid_date_of_birth, dateOfBirthError, dateFormat),
                                    target.context?.getErrorText(R.string.readid_date_of_expiry, dateOfExpiryError, dateFormat)
                                )

                                // Null entries are dropped. If none remain, null is passed instead
                                // of an empty string. For example, errors for document number and
                                // expiry give the text "A, B", joined with the default ", "
                                // separator.
                                info.setAccessibilityError(
                                    errorMessages.filterNotNull().takeIf { it.any() }?.joinToString()
                                )
                            }
                        }
                    }
                }
            }
            3 -> {
                super.onInitializeAccessibilityNodeInfo(host, info)

                // Label the node by the layout's EditText
                (target as TextInputLayout).editText?.let {
                    // Nothing is labelled when the layout has no EditText.
                    info.setLabeledBy(it)
                }
            }
            else -> {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // This is the fallback for every type other than 0 to 3, and it mirrors type 0
                // with the maximise label and an ImageView target.
                info.isClickable = false
                (target as ImageView).context?.let {
                    info.addAction(
                        AccessibilityNodeInfo.AccessibilityAction(
                            AccessibilityNodeInfo.ACTION_CLICK,
                            it.getString(R.string.readid_maximise_image)
                        )
                    )
                }
            }
        }
    }

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        when(type) {
            1 -> {
                val target = target as ManualInputCanFragment
                when (action) {
                    AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS -> {
                        // Focus on the about text or the primary button submits with true and
                        // hides the keyboard. Focus on any other host submits with false.
                        if (host == target.binding.tvCanAbout || host.id == R.id.btnPrimary) {
                            ManualInputCanFragment.submitInput(target, true, 0)
                            host.hideSoftKeyboard()
                        } else {
                            ManualInputCanFragment.submitInput(target, false, 0)
                        }
                    }
                }
                // The default handling runs for every action, whether or not it was focus.
                return super.performAccessibilityAction(host, action, args)
            }
            2 -> {
                val target = target as ManualInputMrzFragment
                return when (action) {
                    AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS -> {
                        // Every host that gains focus is validated. Only the primary button also
                        // hides the keyboard.
                        ManualInputMrzFragment.validateField(target, host, 0)
                        if(host.id == R.id.btnPrimary){
                            host.hideSoftKeyboard()
                        }
                        super.performAccessibilityAction(host, action, args)
                    }
                    else -> super.performAccessibilityAction(host, action, args)
                }
            }
            else -> {
                // Types 0, 3 and the fallback add no action handling.
                return super.performAccessibilityAction(host, action, args)
            }
        }
    }
}
