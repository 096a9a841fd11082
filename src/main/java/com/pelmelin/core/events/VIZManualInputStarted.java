/*
 * An event with no attributes sent as viz_manual_input_started when manual input begins.
 */
package com.pelmelin.core.events;

import androidx.annotation.Keep;

@Keep
public final class VIZManualInputStarted extends ReadIDEvent {
    public static final int $stable = 8;

    public VIZManualInputStarted() {
        super("viz_manual_input_started");
    }
}
