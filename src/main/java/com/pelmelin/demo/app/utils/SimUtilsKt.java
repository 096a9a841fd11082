package com.pelmelin.demo.app.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class SimUtilsKt {
    // Whether a usable SIM card sits in the device.
    public static final boolean hasSimCard(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
