/*
 * Bundles what the VIZ step produced into one immutable result: the session goes to BaseResult,
 * every other value to a final field returned as stored by its getter. It carries the MRZ data,
 * the front and back captures as CaptureResult, the key for opening the chip, document
 * information, chip support and two NFC locations, one for the document and one for the device.
 */
package com.pelmelin.mrz.results;

import androidx.annotation.Keep;

import com.pelmelin.core.configuration.DocumentInfo;
import com.pelmelin.core.configuration.NFCAccessKey;
import com.pelmelin.core.results.BaseResult;
import nl.galtatia.nfclocation.DeviceNFCLocation;
import nl.galtatia.nfclocation.DocNFCLocation;
import com.pelmelin.core.results.NFCChipSupport;

import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.ocr.engine.mrz.MRZData;

/**
 * The result of the VIZ step: the MRZ read, the front and back captures, the access key for the
 * chip and what is known of the document's chip.
 */
@Keep
public final class VIZResult extends BaseResult {
    private final MRZData mrzData;
    private final CaptureResult frontCaptureResult;
    private final CaptureResult backCaptureResult;
    private final NFCAccessKey nfcAccessKey;
    private final DocumentInfo documentInfo;
    private final NFCChipSupport nfcChipSupport;
    /**
     * The NFC location on the document, kept apart from the device's location below.
     */
    private final DocNFCLocation documentNFCLocation;
    private final DeviceNFCLocation deviceNFCLocation;

    /**
     * Nothing is checked or copied here; a value passed as null comes back null from its getter.
     */
    public VIZResult(ReadIDSession readIDSession, MRZData mrzData, CaptureResult frontCaptureResult,
                     CaptureResult backCaptureResult, NFCAccessKey nfcAccessKey, DocumentInfo documentInfo,
                     NFCChipSupport nfcChipSupport, DocNFCLocation documentNFCLocation,
                     DeviceNFCLocation deviceNFCLocation) {
        super(readIDSession);
        this.mrzData = mrzData;
        this.frontCaptureResult = frontCaptureResult;
        this.backCaptureResult = backCaptureResult;
        this.nfcAccessKey = nfcAccessKey;
        this.documentInfo = documentInfo;
        this.nfcChipSupport = nfcChipSupport;
        this.documentNFCLocation = documentNFCLocation;
        this.deviceNFCLocation = deviceNFCLocation;
    }

    public MRZData getMRZData() {
        return this.mrzData;
    }

    /**
     * Front and back are separate CaptureResult objects, each with its own page type, image and
     * checks.
     */
    public CaptureResult getFrontCaptureResult() {
        return this.frontCaptureResult;
    }

    public CaptureResult getBackCaptureResult() {
        return this.backCaptureResult;
    }

    public NFCAccessKey getNFCAccessKey() {
        return this.nfcAccessKey;
    }

    public DocumentInfo getDocumentInfo() {
        return this.documentInfo;
    }

    public NFCChipSupport getNFCChipSupport() {
        return this.nfcChipSupport;
    }

    public DocNFCLocation getDocumentNFCLocation() {
        return this.documentNFCLocation;
    }

    public DeviceNFCLocation getDeviceNFCLocation() {
        return this.deviceNFCLocation;
    }
}
