/*
 * An event with no attributes sent as nfc_animation_started when the NFC animation begins.
 */
package com.pelmelin.core.events;

import androidx.annotation.Keep;

@Keep
public final class NFCAnimationStarted extends ReadIDEvent {
    public static final int $stable = 8;

    public NFCAnimationStarted() {
        super("nfc_animation_started");
    }
}
