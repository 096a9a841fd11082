/*
 * An event with no attributes sent as nfc_read_process_started when NFC reading begins.
 */
package com.pelmelin.core.events;

import androidx.annotation.Keep;

@Keep
public final class NFCReadProcessStarted extends ReadIDEvent {
    public static final int $stable = 8;

    public NFCReadProcessStarted() {
        super("nfc_read_process_started");
    }
}
