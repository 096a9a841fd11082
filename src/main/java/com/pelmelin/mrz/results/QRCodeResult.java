package com.pelmelin.mrz.results;

import androidx.annotation.Keep;

/**
 * The decoded text of a QR code found on a captured page.
 */
@Keep
public final class QRCodeResult {
    private final String value;

    public QRCodeResult(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
