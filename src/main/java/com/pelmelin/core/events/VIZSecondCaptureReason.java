/*
 * An event named viz_second_capture_reason that records a required reason string in the reason
 * attribute.
 */
package com.pelmelin.core.events;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class VIZSecondCaptureReason extends ReadIDEvent {
    public static final int $stable = 8;

    public VIZSecondCaptureReason(String reason) {
        super("viz_second_capture_reason");
        Intrinsics.checkNotNullParameter(reason, "reason");
        addAttribute("reason", reason);
    }

    public final String getReason() {
        String attribute = getAttribute("reason");
        // The constructor rejects a null reason and always adds it, so this check holds for
        // instances it builds.
        Intrinsics.checkNotNull(attribute);
        return attribute;
    }
}
