/*
 * An event named nfc_verification_process_started that records the required verification method
 * string as the method attribute.
 */
package com.pelmelin.core.events;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class NFCVerificationProcessStarted extends ReadIDEvent {
    public static final int $stable = 8;

    public NFCVerificationProcessStarted(String method) {
        super("nfc_verification_process_started");
        Intrinsics.checkNotNullParameter(method, "method");
        addAttribute("method", method);
    }

    public final String getMethod() {
        String attribute = getAttribute("method");
        // The constructor rejects a null method and always adds it, so this check holds for
        // instances it builds.
        Intrinsics.checkNotNull(attribute);
        return attribute;
    }
}
