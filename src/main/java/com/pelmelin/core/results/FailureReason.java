package com.pelmelin.core.results;

import androidx.annotation.Keep;

/**
 * Why a flow ended without a result.
 */
@Keep
public enum FailureReason {
    USER_CANCELLED,
    SESSION_EXPIRED,
    NFC_ERROR,
    NFC_ACCESS_CONTROL_ERROR,
    NO_CHIP,
    NO_NFC_CHIP,
    UNSUPPORTED_DOCUMENT,
    WRONG_DOCUMENT_TYPE,
    CAMERA_PERMISSION_DENIED
}
