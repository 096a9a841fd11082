/*
 * An event named nfc_verification_process_finished with two required string attributes, result and
 * method. Both are null-checked before either is stored.
 */
package com.pelmelin.core.events;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class NFCVerificationProcessFinished extends ReadIDEvent {
    public static final int $stable = 8;

    public NFCVerificationProcessFinished(String result, String method) {
        super("nfc_verification_process_finished");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(method, "method");
        addAttribute("result", result);
        addAttribute("method", method);
    }

    /**
     * Both getters read back what the only constructor added, so their non-null checks hold for
     * instances it builds.
     */
    public final String getMethod() {
        String attribute = getAttribute("method");
        Intrinsics.checkNotNull(attribute);
        return attribute;
    }

    public final String getResult() {
        String attribute = getAttribute("result");
        Intrinsics.checkNotNull(attribute);
        return attribute;
    }
}
