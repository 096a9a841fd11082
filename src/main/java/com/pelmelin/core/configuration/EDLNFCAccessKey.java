/*
 * Access key holding an MRZ string. The constructor always fixes its document type to
 * EU_DRIVING_LICENCE, so no type check is needed.
 */
package com.pelmelin.core.configuration;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public final class EDLNFCAccessKey
extends NFCAccessKey
implements Serializable {
    public static final int $stable = 0;
    private final String mrz;

    public EDLNFCAccessKey(String mrz) {
        super(DocumentType.EU_DRIVING_LICENCE);
        this.mrz = mrz;
    }

    public final String getMRZ() {
        return this.mrz;
    }
}
