package com.pelmelin.nfc.fragments;

import androidx.annotation.Keep;

import com.pelmelin.core.fragments.LoadingFragment;
import com.pelmelin.core.fragments.ScreenFragment;
import com.pelmelin.core.utils.ReflectionUtils;

import app.core.j;

import nfcscreens.NfcReadFragment;
import app.nfc3.NfcResultFragment;

import legacynfc.LegacyNfcReadFragment;

import d3.f_2;

@Keep
public final class NFCNavigationHelper {
    public static final int $stable = 0;
    public static final NFCNavigationHelper INSTANCE = new NFCNavigationHelper();

    private NFCNavigationHelper() {
    }

    /**
     * Each ReflectionUtils.NFC value maps to exactly one screen class. A new enum constant needs
     * its own case here, or it reaches the throw below.
     */
    public static final Class<? extends ScreenFragment> getFragmentClass(ReflectionUtils.NFC nfc) {
        j.e(nfc, "nfc");
        switch (nfc) {
            case LOADING:
                return LoadingFragment.class;
            case NFC:
                return NfcReadFragment.class;
            case NFC_LEGACY:
                return LegacyNfcReadFragment.class;
            case NFC_RESULT:
                return NfcResultFragment.class;
            default:
                throw new f_2();
        }
    }
}
