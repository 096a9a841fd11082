/*
 * An event with no attributes sent as viz_confirmation_started when VIZ confirmation begins.
 */
package com.pelmelin.core.events;

import androidx.annotation.Keep;

@Keep
public final class VIZConfirmationStarted extends ReadIDEvent {
    public static final int $stable = 8;

    public VIZConfirmationStarted() {
        super("viz_confirmation_started");
    }
}
