/*
 * An event named nfc_animation_finished whose constructor arguments become string attributes in
 * the base bundle.
 */
package com.pelmelin.core.events

import androidx.annotation.Keep

@Keep
class NFCAnimationFinished @JvmOverloads constructor(result: String, method: String? = null) : ReadIDEvent("nfc_animation_finished") {
    val result: String
        get() = getAttribute(KEY_RESULT)!!

    val method: String?
        get() = getAttribute(KEY_METHOD)

    init {
        addAttribute(KEY_RESULT, result)

        // A null method stores nothing, so the method getter then returns null.
        if (method != null) {
            addAttribute(KEY_METHOD, method)
        }
    }
}
