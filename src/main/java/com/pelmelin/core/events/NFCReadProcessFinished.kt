/*
 * An event named nfc_read_process_finished whose result and optional reason become string
 * attributes in the base bundle.
 */
package com.pelmelin.core.events

import androidx.annotation.Keep

@Keep
class NFCReadProcessFinished @JvmOverloads constructor(result: String, reason: String? = null) : ReadIDEvent("nfc_read_process_finished") {
    val result: String
        get() = getAttribute(KEY_RESULT)!!

    val reason: String?
        get() = getAttribute(KEY_REASON)

    init {
        addAttribute(KEY_RESULT, result)

        // A null reason stores nothing, so the reason getter then returns null.
        if (reason != null) {
            addAttribute(KEY_REASON, reason)
        }
    }
}
