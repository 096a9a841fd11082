/*
 * A single shared event named nfc_help_finished. The private constructor allows only the INSTANCE
 * created in the static block, so every caller reuses that one object.
 */
package com.pelmelin.core.events;

import androidx.annotation.Keep;

@Keep
public final class NFCHelpFinished extends ReadIDEvent {
    public static final int $stable;
    public static final NFCHelpFinished INSTANCE;

    static {
        NFCHelpFinished instance = new NFCHelpFinished();
        INSTANCE = instance;
        $stable = 8;
    }

    private NFCHelpFinished() {
        super("nfc_help_finished");
    }
}
