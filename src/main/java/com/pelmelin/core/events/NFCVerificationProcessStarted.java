package com.pelmelin.core.events;

import androidx.annotation.Keep;

import app.core.j;

@Keep
public final class NFCVerificationProcessStarted extends ReadIDEvent {
    public static final int $stable = 8;

    /**
     * The method is stored under "method", the same key the finished event uses.
     */
    public NFCVerificationProcessStarted(String method) {
        super("nfc_verification_process_started");
        j.e(method, "method");
        addAttribute("method", method);
    }

    public final String getMethod() {
        String attribute = getAttribute("method");
        j.b(attribute);
        return attribute;
    }
}
