package com.pelmelin.nfc.animations;

import com.pelmelin.core.animations.TouchPointLocation;

import nl.galtatia.nfclocation.DocNFCLocation;

/**
 * Where a document's chip sits on its drawing, as offsets from the drawing's centre: the low
 * front position of a passport lies below the centre, every other chip in the middle.
 */
final class DocTouchPointLocation implements TouchPointLocation {
    private final DocNFCLocation location;

    DocTouchPointLocation(DocNFCLocation location) {
        this.location = location;
    }

    @Override
    public float getOffsetXPercentage() {
        return 0f;
    }

    @Override
    public float getOffsetYPercentage() {
        return location == DocNFCLocation.PASSPORT_FRONT_LOW ? 0.3f : 0f;
    }
}
