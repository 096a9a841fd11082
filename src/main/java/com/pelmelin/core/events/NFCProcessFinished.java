/*
 * An event with no attributes sent as nfc_process_finished when the NFC process ends.
 */
package com.pelmelin.core.events;

import androidx.annotation.Keep;

@Keep
public final class NFCProcessFinished extends ReadIDEvent {
    public static final int $stable = 8;

    public NFCProcessFinished() {
        super("nfc_process_finished");
    }
}
