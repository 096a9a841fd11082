/*
 * Enumerates fifteen error codes, from cancellation and timeouts to NFC and document failures,
 * each with its own readable phrase from toString. To store a code or convert it back with
 * valueOf, use name(), because toString returns the phrase: for example, NFC_ACCESS_CONTROL_ERROR
 * gives "NFC access control error".
 */
package com.pelmelin.core.results;

import androidx.annotation.Keep;

@Keep
public enum ErrorCode {

    /**
     * Canceled
     */
    CANCELED,
    /**
     * Unknown error
     */
    UNKNOWN_ERROR,
    /**
     * Connection error
     */
    CONNECTION_ERROR,
    /**
     * Server error
     */
    SERVER_ERROR,
    /**
     * Authorization error
     */
    AUTHORIZATION_ERROR,
    /**
     * Session expired
     */
    SESSION_EXPIRED,
    /**
     * NFC access control error
     */
    NFC_ACCESS_CONTROL_ERROR,
    /**
     * Document expired
     */
    DOCUMENT_EXPIRED,
    /**
     * Passive authentication error
     */
    PASSIVE_AUTHENTICATION_ERROR,
    /**
     * Clone detection error
     */
    CLONE_DETECTION_ERROR,
    /**
     * Background timeout
     */
    BACKGROUND_TIMEOUT,
    /**
     * NFC error
     */
    NFC_ERROR,
    /**
     * Not supported document type
     */
    NOT_SUPPORTED_DOCUMENT,
    /**
     * No chip
     */
    NO_CHIP,
    /**
     * Unknown document
     */
    UNKNOWN_DOCUMENT;

    /**
     * Overrides the enum default, so string concatenation and logging show the phrase rather than
     * the constant name. Enum.valueOf(toString()) throws IllegalArgumentException, because valueOf
     * matches constant names only.
     */
    @Override
    public String toString() {
        switch (this) {
            case CANCELED:
                return "Canceled";
            case UNKNOWN_ERROR:
                return "Unknown error";
            case CONNECTION_ERROR:
                return "Connection error";
            case SERVER_ERROR:
                return "Server error";
            case AUTHORIZATION_ERROR:
                return "Authorization error";
            case SESSION_EXPIRED:
                return "Session expired";
            case NFC_ACCESS_CONTROL_ERROR:
                return "NFC access control error";
            case DOCUMENT_EXPIRED:
                return "Document expired";
            case PASSIVE_AUTHENTICATION_ERROR:
                return "Passive authentication error";
            case CLONE_DETECTION_ERROR:
                return "Clone detection error";
            case BACKGROUND_TIMEOUT:
                return "Background timeout";
            case NFC_ERROR:
                return "NFC error";
            case NOT_SUPPORTED_DOCUMENT:
                return "Not supported document";
            case NO_CHIP:
                return "No chip";
            case UNKNOWN_DOCUMENT:
                return "Unknown document";
            // Each of the fifteen current constants has its own case, so this branch is reached
            // only by a constant added later without a case.
            default:
                return "Undefined";
        }
    }
}
