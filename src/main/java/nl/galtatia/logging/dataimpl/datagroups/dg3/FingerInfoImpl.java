/*
 * Holds nine integer properties of a finger record in a mutable object, each with a getter, a
 * setter and a with-method. The with-methods call the matching setter and return the same
 * instance, so several values can be set in one chained expression. No value is checked, converted
 * or derived on the way in, and every field reads zero until it is set. hashCode and equals both
 * read all nine fields, so two instances are equal when every property matches. toString renders
 * the same nine values as name and value pairs through StringBuilderWrapper.
 */
package nl.galtatia.logging.dataimpl.datagroups.dg3;

import nl.galtatia.logging.data.datagroups.dg3.FingerInfo;
import nl.galtatia.logging.dataimpl.StringBuilderWrapper;

/**
 * Declared final, so the getClass test in equals only ever meets this exact type, and no subclass
 * can add state that equals and hashCode would ignore.
 */
public final class FingerInfoImpl implements FingerInfo {
    /**
     * These nine fields are the whole state of the object. hashCode, equals and toString each name
     * every one of them, so a new field must be added to all three to keep equal objects hashing
     * alike and printing fully.
     */
    private int acquisitionLevel;
    private int captureDeviceId;
    private int compressionAlgorithm;
    private int depth;
    private int imageResolutionHorizontal;
    private int imageResolutionVertical;
    private int scaleUnits;
    private int scanResolutionHorizontal;
    private int scanResolutionVertical;

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg3.FingerInfo#getCaptureDeviceId
     * ()
     */
    @Override
    public int getCaptureDeviceId() {
        // Returns the stored value as is; on a new instance it is zero, because no constructor
        // assigns anything.
        return captureDeviceId;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg3.FingerInfo#setCaptureDeviceId
     * (int)
     */
    @Override
    public void setCaptureDeviceId(final int value) {
        // Accepts any int, including zero and negatives, with no range check. withCaptureDeviceId
        // relies on this setter for its effect, so logic added here also applies to the chained
        // form.
        captureDeviceId = value;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg3.FingerInfo#withCaptureDeviceId
     * (int)
     */
    @Override
    public FingerInfo withCaptureDeviceId(final int value) {
        // Returns this rather than a copy, so new
        // FingerInfoImpl().withCaptureDeviceId(7).withDepth(8) changes and returns one object with
        // captureDeviceId 7 and depth 8.
        setCaptureDeviceId(value);
        return this;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg3.FingerInfo#getAcquisitionLevel
     * ()
     */
    @Override
    public int getAcquisitionLevel() {
        return acquisitionLevel;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg3.FingerInfo#setAcquisitionLevel
     * (int)
     */
    @Override
    public void setAcquisitionLevel(final int value) {
        acquisitionLevel = value;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg3.FingerInfo#withAcquisitionLevel
     * (int)
     */
    @Override
    public FingerInfo withAcquisitionLevel(final int value) {
        setAcquisitionLevel(value);
        return this;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg3.FingerInfo#getScaleUnits()
     */
    @Override
    public int getScaleUnits() {
        return scaleUnits;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg3.FingerInfo#setScaleUnits(int
     * )
     */
    @Override
    public void setScaleUnits(final int value) {
        scaleUnits = value;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg3.FingerInfo#withScaleUnits(int
     * )
     */
    @Override
    public FingerInfo withScaleUnits(final int value) {
        setScaleUnits(value);
        return this;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg3.FingerInfo#
     * getHorizontalScanningResolution()
     */
    @Override
    public int getHorizontalScanningResolution() {
        // The scanning resolution pair and the image resolution pair are separate fields; neither
        // pair is ever computed from the other in this class.
        return scanResolutionHorizontal;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg3.FingerInfo#
     * setHorizontalScanningResolution(int)
     */
    @Override
    public void setHorizontalScanningResolution(final int value) {
        // Stored unchanged; the horizontal and vertical values are independent, and setting one
        // never touches the other.
        scanResolutionHorizontal = value;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg3.FingerInfo#
     * withHorizontalScanningResolution(int)
     */
    @Override
    public FingerInfo withHorizontalScanningResolution(final int value) {
        setHorizontalScanningResolution(value);
        return this;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg3.FingerInfo#
     * getVerticalScanningResolution()
     */
    @Override
    public int getVerticalScanningResolution() {
        return scanResolutionVertical;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg3.FingerInfo#
     * setVerticalScanningResolution(int)
     */
    @Override
    public void setVerticalScanningResolution(final int value) {
        scanResolutionVertical = value;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg3.FingerInfo#
     * withVerticalScanningResolution(int)
     */
    @Override
    public FingerInfo withVerticalScanningResolution(final int value) {
        setVerticalScanningResolution(value);
        return this;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg3.FingerInfo#
     * getHorizontalImageResolution()
     */
    @Override
    public int getHorizontalImageResolution() {
        // Returns the image resolution, which is kept apart from the scanning resolution read by
        // getHorizontalScanningResolution.
        return imageResolutionHorizontal;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg3.FingerInfo#setHorizontalImageResolution
     * (int)
     */
    @Override
    public void setHorizontalImageResolution(final int value) {
        imageResolutionHorizontal = value;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg3.FingerInfo#withHorizontalImageResolution
     * (int)
     */
    @Override
    public FingerInfo withHorizontalImageResolution(final int value) {
        setHorizontalImageResolution(value);
        return this;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg3.FingerInfo#getVerticalImageResolution
     * ()
     */
    @Override
    public int getVerticalImageResolution() {
        return imageResolutionVertical;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg3.FingerInfo#setVerticalImageResolution
     * (int)
     */
    @Override
    public void setVerticalImageResolution(final int value) {
        imageResolutionVertical = value;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg3.FingerInfo#withVerticalImageResolution
     * (int)
     */
    @Override
    public FingerInfo withVerticalImageResolution(final int value) {
        setVerticalImageResolution(value);
        return this;
    }

    /*
     * (non-Javadoc)
     * @see nl.galtatia.logging.data.datagroups.dg3.FingerInfo#getDepth()
     */
    @Override
    public int getDepth() {
        return depth;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg3.FingerInfo#setDepth(int)
     */
    @Override
    public void setDepth(final int value) {
        depth = value;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg3.FingerInfo#withDepth(int)
     */
    @Override
    public FingerInfo withDepth(final int value) {
        setDepth(value);
        return this;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg3.FingerInfo#getCompressionAlgorithm
     * ()
     */
    @Override
    public int getCompressionAlgorithm() {
        return compressionAlgorithm;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg3.FingerInfo#setCompressionAlgorithm
     * (int)
     */
    @Override
    public void setCompressionAlgorithm(final int value) {
        // Stores the compression value as a bare int code; nothing here maps it to a named
        // algorithm or checks that it is known.
        compressionAlgorithm = value;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg3.FingerInfo#withCompressionAlgorithm
     * (int)
     */
    @Override
    public FingerInfo withCompressionAlgorithm(final int value) {
        setCompressionAlgorithm(value);
        return this;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Starts at 1, then for each field in declaration order multiplies the running result by
        // 31 and adds that field, with int overflow wrapping silently. With acquisitionLevel 5 the
        // first step gives 31 * 1 + 5 = 36. With all nine fields zero the result is 31 to the
        // ninth power wrapped to an int, which is -196513505. Changing a field changes the hash,
        // so an instance should not be modified while it is a key in a hash-based collection.
        final int prime = 31;
        int result = 1;
        result = prime * result + acquisitionLevel;
        result = prime * result + captureDeviceId;
        result = prime * result + compressionAlgorithm;
        result = prime * result + depth;
        result = prime * result + imageResolutionHorizontal;
        result = prime * result + imageResolutionVertical;
        result = prime * result + scaleUnits;
        result = prime * result + scanResolutionHorizontal;
        result = prime * result + scanResolutionVertical;
        return result;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        // Same instance: equal without comparing any fields.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Compares runtime classes instead of using instanceof, so another FingerInfo
        // implementation with identical values is still not equal to this one.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final FingerInfoImpl other = (FingerInfoImpl) obj;
        // Fields are compared one by one, and the first mismatch returns false. This is the same
        // set of fields that hashCode reads, which keeps equal objects producing equal hash codes.
        if (acquisitionLevel != other.acquisitionLevel) {
            return false;
        }
        if (captureDeviceId != other.captureDeviceId) {
            return false;
        }
        if (compressionAlgorithm != other.compressionAlgorithm) {
            return false;
        }
        if (depth != other.depth) {
            return false;
        }
        if (imageResolutionHorizontal != other.imageResolutionHorizontal) {
            return false;
        }
        if (imageResolutionVertical != other.imageResolutionVertical) {
            return false;
        }
        if (scaleUnits != other.scaleUnits) {
            return false;
        }
        if (scanResolutionHorizontal != other.scanResolutionHorizontal) {
            return false;
        }
        if (scanResolutionVertical != other.scanResolutionVertical) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Lists the fields in getter order rather than declaration order. Each is passed as a name
        // with its value, and the last pair goes through appendLast instead of append.
        return new StringBuilderWrapper()
            .append("FingerInfoImpl [")
            .append("captureDeviceId", captureDeviceId)
            .append("acquisitionLevel", acquisitionLevel)
            .append("scaleUnits", scaleUnits)
            .append("scanResolutionHorizontal", scanResolutionHorizontal)
            .append("scanResolutionVertical", scanResolutionVertical)
            .append("imageResolutionHorizontal", imageResolutionHorizontal)
            .append("imageResolutionVertical", imageResolutionVertical)
            .append("depth", depth)
            .appendLast("compressionAlgorithm", compressionAlgorithm)
            .toString();
    }

}
