package com.pelmelin.core.results;

import androidx.annotation.Keep;

/**
 * The screen of the SDK flow on which a failure happened.
 */
@Keep
public enum Screen {
    DOCUMENT_SELECTION,
    ANIMATION,
    VIZ_ANIMATION,
    VIZ_SCAN,
    VIZ_MANUAL_INPUT,
    VIZ_CONFIRMATION,
    VIZ_RESULT,
    NFC_ANIMATION,
    NFC_READ,
    NFC_RESULT
}
