package com.pelmelin.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import androidx.annotation.Keep;

/**
 * The device's NFC adapter, if it has one.
 */
@Keep
public final class NfcUtils {

    private NfcUtils() {
    }

    /**
     * @return the adapter, or null on a device without NFC
     */
    public static NfcAdapter getNfcAdapter(Context context) {
        return NfcAdapter.getDefaultAdapter(context.getApplicationContext());
    }

    public static boolean isNfcSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC) && getNfcAdapter(context) != null;
    }
}
