/*
 * Carries the outcome of an MRZ read as a plain holder: the getters return the stored NFC access
 * key, the two bitmaps and the MRZ data as references, with no copying.
 */
package com.pelmelin.mrz.results;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import com.pelmelin.core.ReadIDData;
import com.pelmelin.core.results.NFCAccessKey;

import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.ocr.engine.mrz.MRZData;

@Keep
public class MRZResult {
    NFCAccessKey nfcAccessKey;
    Bitmap vizImage, mrzImage;
    MRZData mrzData;

    public NFCAccessKey getNfcAccessKey() {
        return nfcAccessKey;
    }

    public Bitmap getVIZImage() {
        return vizImage;
    }

    public Bitmap getMRZImage() {
        return mrzImage;
    }

    public MRZData getMRZData() {
        return mrzData;
    }

    /**
     * Not stored in this result; each call reads the session from ReadIDData.
     */
    public ReadIDSession getReadIDSession() {
        return ReadIDData.getReadIDSession();
    }
}
