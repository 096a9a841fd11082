/*
 * Returns the decoded QR code text of a VIZ result, preferring the front capture and using the
 * back capture only when the front has no QR code result, with null for a missing or empty value.
 */
package com.pelmelin.mrz.utils;

import com.pelmelin.mrz.results.CaptureResult;
import com.pelmelin.mrz.results.QRCodeResult;
import com.pelmelin.mrz.results.VIZResult;

public final class VIZResultExtensionsKt {
    public static final String extractQRCodeValue(final VIZResult vizResult) {
        final CaptureResult frontCaptureResult = vizResult.getFrontCaptureResult();
        QRCodeResult qrCodeResult;
        if (frontCaptureResult != null) {
            qrCodeResult = frontCaptureResult.getQRCodeResult();
        }
        else {
            qrCodeResult = null;
        }
        // The fallback depends on the QR code result object, not its value: a front result with an
        // empty value still blocks the back one, and the method then returns null.
        if (qrCodeResult == null) {
            final CaptureResult backCaptureResult = vizResult.getBackCaptureResult();
            if (backCaptureResult != null) {
                qrCodeResult = backCaptureResult.getQRCodeResult();
            }
        }
        String value;
        if (qrCodeResult != null) {
            value = qrCodeResult.getValue();
        }
        else {
            value = null;
        }
        if (value == null || value.length() == 0 || qrCodeResult == null) {
            return null;
        }
        return qrCodeResult.getValue();
    }
}
