/*
 * An event with no attributes sent as viz_manual_capture_clicked when manual capture is chosen.
 */
package com.pelmelin.core.events;

import androidx.annotation.Keep;

@Keep
public final class VIZManualCaptureClicked extends ReadIDEvent {
    public static final int $stable = 8;

    public VIZManualCaptureClicked() {
        super("viz_manual_capture_clicked");
    }
}
