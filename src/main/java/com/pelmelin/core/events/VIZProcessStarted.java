/*
 * An event with no attributes sent as viz_process_started when the VIZ process begins.
 */
package com.pelmelin.core.events;

import androidx.annotation.Keep;

@Keep
public final class VIZProcessStarted extends ReadIDEvent {
    public static final int $stable = 8;

    public VIZProcessStarted() {
        super("viz_process_started");
    }
}
