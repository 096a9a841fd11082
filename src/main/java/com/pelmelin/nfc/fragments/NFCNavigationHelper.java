package com.pelmelin.nfc.fragments;

import androidx.annotation.Keep;

import com.pelmelin.core.fragments.LoadingFragment;
import com.pelmelin.core.fragments.ScreenFragment;
import com.pelmelin.core.utils.ReflectionUtils;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import app.nfc3.NfcReadFragment;
import app.nfc3.NfcResultFragment;


@Keep
public final class NFCNavigationHelper {
    public static final int $stable = 0;
    public static final NFCNavigationHelper INSTANCE = new NFCNavigationHelper();

    private NFCNavigationHelper() {
    }

    /**
     * Each ReflectionUtils.NFC value maps to exactly one screen class. A new enum constant needs
     * its own case here, or it reaches the throw below. The legacy read screen is looked up by name,
     * as ReflectionUtils looks up this class: it is not in every build.
     */
    public static final Class<? extends ScreenFragment> getFragmentClass(ReflectionUtils.NFC nfc) throws ClassNotFoundException {
        Intrinsics.checkNotNullParameter(nfc, "nfc");
        switch (nfc) {
            case LOADING:
                return LoadingFragment.class;
            case NFC:
                return NfcReadFragment.class;
            case NFC_LEGACY:
                return Class.forName("app.nfc.ui.NfcReadFragment").asSubclass(ScreenFragment.class);
            case NFC_RESULT:
                return NfcResultFragment.class;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
