/*
 * Holds the fourteen properties of an iris record in a mutable object: eight ints, five boolean
 * flags and a long record length. Each property has a getter, a setter and a chainable
 * with-method. Setters store values as given, with no validation and no link between fields. Each
 * with-method returns the same instance, so a builder-style chain changes one object. hashCode and
 * equals both cover all fourteen fields, and the hash turns the booleans and the long into int
 * terms. toString lists every value as a name and value pair via StringBuilderWrapper.
 */
package nl.galtatia.logging.dataimpl.datagroups.dg4;

import nl.galtatia.logging.data.datagroups.dg4.IrisInfo;
import nl.galtatia.logging.dataimpl.StringBuilderWrapper;

/**
 * Final, so equals, which compares runtime classes, only accepts other IrisInfoImpl objects, and
 * no subclass can carry state that these methods leave out.
 */
public final class IrisInfoImpl implements IrisInfo {

    /**
     * Every field starts at zero or false until set. Adding a field means updating hashCode,
     * equals and toString together, or equal objects could hash differently or print incompletely.
     */
    private int captureDeviceId;
    private boolean hasBoundaryExtraction;
    private boolean hasIntensityDepth;
    private boolean hasIrisDiameter;
    private boolean hasIrisOcclusion;
    private boolean hasOcclusionFilling;
    private int horizontalOrientation;
    private int imageFormat;
    private int imageTransformation;
    private int rawImageHeight;
    private int rawImageWidth;
    /**
     * The only long field; the full 64-bit value is kept, and hashCode folds its high and low
     * halves into one int term.
     */
    private long recordLength;
    private int scanType;
    private int verticalOrientation;

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#getRecordLength()
     */
    @Override
    public long getRecordLength() {
        // Returns the length exactly as last set, or zero on a new instance; it is not computed
        // from the raw image width or height.
        return recordLength;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#setRecordLength
     * (long)
     */
    @Override
    public void setRecordLength(final long value) {
        // Accepts any long, including zero and negatives, and is not checked against any other
        // field.
        recordLength = value;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#withRecordLength
     * (long)
     */
    @Override
    public IrisInfo withRecordLength(final long value) {
        // Delegates to setRecordLength and returns this, so a call like
        // withRecordLength(100).withScanType(2) sets both values on the same object.
        setRecordLength(value);
        return this;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#getCaptureDeviceId
     * ()
     */
    @Override
    public int getCaptureDeviceId() {
        return captureDeviceId;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#setCaptureDeviceId
     * (int)
     */
    @Override
    public void setCaptureDeviceId(final int value) {
        // Stored as a plain int with no range check, the same as the other int setters in this
        // class.
        captureDeviceId = value;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#withCaptureDeviceId
     * (int)
     */
    @Override
    public IrisInfo withCaptureDeviceId(final int value) {
        setCaptureDeviceId(value);
        return this;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#
     * getHorizontalOrientation()
     */
    @Override
    public int getHorizontalOrientation() {
        return horizontalOrientation;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#
     * setHorizontalOrientation(int)
     */
    @Override
    public void setHorizontalOrientation(final int value) {
        // The orientation is kept as a raw int code; it is not turned into an enum, and horizontal
        // and vertical codes are never cross-checked.
        horizontalOrientation = value;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#
     * withHorizontalOrientation(int)
     */
    @Override
    public IrisInfo withHorizontalOrientation(final int value) {
        setHorizontalOrientation(value);
        return this;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#
     * getVerticalOrientation()
     */
    @Override
    public int getVerticalOrientation() {
        return verticalOrientation;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#
     * setVerticalOrientation(int)
     */
    @Override
    public void setVerticalOrientation(final int value) {
        verticalOrientation = value;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#
     * withVerticalOrientation(int)
     */
    @Override
    public IrisInfo withVerticalOrientation(final int value) {
        setVerticalOrientation(value);
        return this;
    }

    /*
     * (non-Javadoc)
     * @see nl.galtatia.logging.data.datagroups.dg4.IrisInfo#getScanType()
     */
    @Override
    public int getScanType() {
        return scanType;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#setScanType(int)
     */
    @Override
    public void setScanType(final int value) {
        scanType = value;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#withScanType(int)
     */
    @Override
    public IrisInfo withScanType(final int value) {
        setScanType(value);
        return this;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#isHasIrisOcclusion
     * ()
     */
    @Override
    public boolean isHasIrisOcclusion() {
        // Boolean getters use the isHas prefix from the IrisInfo interface. Each flag reads false
        // until its setter or with-method sets it.
        return hasIrisOcclusion;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#setHasIrisOcclusion
     * (boolean)
     */
    @Override
    public void setHasIrisOcclusion(final boolean value) {
        hasIrisOcclusion = value;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#withHasIrisOcclusion
     * (boolean)
     */
    @Override
    public IrisInfo withHasIrisOcclusion(final boolean value) {
        // The with-methods for the five flags all follow the same pattern: call the setter, then
        // return this.
        setHasIrisOcclusion(value);
        return this;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#isHasOcclusionFilling
     * ()
     */
    @Override
    public boolean isHasOcclusionFilling() {
        return hasOcclusionFilling;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#setHasOcclusionFilling
     * (boolean)
     */
    @Override
    public void setHasOcclusionFilling(final boolean value) {
        hasOcclusionFilling = value;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#withHasOcclusionFilling
     * (boolean)
     */
    @Override
    public IrisInfo withHasOcclusionFilling(final boolean value) {
        setHasOcclusionFilling(value);
        return this;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#isHasBoundaryExtraction
     * ()
     */
    @Override
    public boolean isHasBoundaryExtraction() {
        return hasBoundaryExtraction;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#setHasBoundaryExtraction
     * (boolean)
     */
    @Override
    public void setHasBoundaryExtraction(final boolean value) {
        hasBoundaryExtraction = value;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#
     * withHasBoundaryExtraction(boolean)
     */
    @Override
    public IrisInfo withHasBoundaryExtraction(final boolean value) {
        setHasBoundaryExtraction(value);
        return this;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#isHasIrisDiameter
     * ()
     */
    @Override
    public boolean isHasIrisDiameter() {
        return hasIrisDiameter;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#setHasIrisDiameter
     * (boolean)
     */
    @Override
    public void setHasIrisDiameter(final boolean value) {
        hasIrisDiameter = value;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#withHasIrisDiameter
     * (boolean)
     */
    @Override
    public IrisInfo withHasIrisDiameter(final boolean value) {
        setHasIrisDiameter(value);
        return this;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#getImageFormat()
     */
    @Override
    public int getImageFormat() {
        return imageFormat;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#setImageFormat(int)
     */
    @Override
    public void setImageFormat(final int value) {
        // The image format is a bare int code; nothing here maps it to a name or rejects unknown
        // values.
        imageFormat = value;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#withImageFormat(
     * int)
     */
    @Override
    public IrisInfo withImageFormat(final int value) {
        setImageFormat(value);
        return this;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#getRawImageWidth()
     */
    @Override
    public int getRawImageWidth() {
        return rawImageWidth;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#setRawImageWidth(
     * int)
     */
    @Override
    public void setRawImageWidth(final int value) {
        // Width and height are stored independently. Nothing here multiplies them, compares them
        // with recordLength or rejects zero or negative sizes.
        rawImageWidth = value;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#withRawImageWidth(
     * int)
     */
    @Override
    public IrisInfo withRawImageWidth(final int value) {
        setRawImageWidth(value);
        return this;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#getRawImageHeight()
     */
    @Override
    public int getRawImageHeight() {
        return rawImageHeight;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#setRawImageHeight(
     * int)
     */
    @Override
    public void setRawImageHeight(final int value) {
        rawImageHeight = value;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#withRawImageHeight
     * (int)
     */
    @Override
    public IrisInfo withRawImageHeight(final int value) {
        // Writes the field directly instead of calling setRawImageHeight, then returns this.
        // Because that setter only performs the same assignment, the stored value is the same
        // either way.
        rawImageHeight = value;
        return this;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#isHasIntensityDepth
     * ()
     */
    @Override
    public boolean isHasIntensityDepth() {
        return hasIntensityDepth;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#setHasIntensityDepth
     * (boolean)
     */
    @Override
    public void setHasIntensityDepth(final boolean value) {
        hasIntensityDepth = value;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#withHasIntensityDepth
     * (boolean)
     */
    @Override
    public IrisInfo withHasIntensityDepth(final boolean value) {
        setHasIntensityDepth(value);
        return this;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#getImageTransformation
     * ()
     */
    @Override
    public int getImageTransformation() {
        // Returns the transformation code as stored; it is read and written only through this
        // getter, its setter and its with-method.
        return imageTransformation;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#setImageTransformation
     * (int)
     */
    @Override
    public void setImageTransformation(final int value) {
        imageTransformation = value;
    }

    /*
     * (non-Javadoc)
     * @see
     * nl.galtatia.logging.data.datagroups.dg4.IrisInfo#withImageTransformation
     * (int)
     */
    @Override
    public IrisInfo withImageTransformation(final int value) {
        setImageTransformation(value);
        return this;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Begins at 1 and, for each field in declaration order, multiplies by 31 and adds the
        // field's int term, with overflow wrapping. Flags add 1231 when true and 1237 when false,
        // the constants Boolean.hashCode uses. With every field at its default, the first step
        // gives 31 * 1 + 0 = 31 and the second gives 31 * 31 + 1237 = 2198.
        final int prime = 31;
        int result = 1;
        result = prime * result + captureDeviceId;
        result = prime * result + (hasBoundaryExtraction ? 1231 : 1237);
        result = prime * result + (hasIntensityDepth ? 1231 : 1237);
        result = prime * result + (hasIrisDiameter ? 1231 : 1237);
        result = prime * result + (hasIrisOcclusion ? 1231 : 1237);
        result = prime * result + (hasOcclusionFilling ? 1231 : 1237);
        result = prime * result + horizontalOrientation;
        result = prime * result + imageFormat;
        result = prime * result + imageTransformation;
        result = prime * result + rawImageHeight;
        result = prime * result + rawImageWidth;
        // The shift binds tighter than the XOR, so this computes recordLength XOR (recordLength
        // >>> 32) and then keeps the low 32 bits, as Long.hashCode does. For 4294967301, the high
        // half is 1 and the low half is 5: the shift gives 1, the XOR gives 4294967300, and the
        // cast leaves 4.
        result = prime * result + (int)(recordLength ^ recordLength >>> 32);
        result = prime * result + scanType;
        result = prime * result + verticalOrientation;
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
        // Exact class match is required, so an IrisInfo from another implementation is never equal
        // to this one, even with identical values.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final IrisInfoImpl other = (IrisInfoImpl) obj;
        // Compares all fourteen fields, returning false at the first difference. These are exactly
        // the fields hashCode reads, so equal objects give equal hashes.
        if (captureDeviceId != other.captureDeviceId) {
            return false;
        }
        if (hasBoundaryExtraction != other.hasBoundaryExtraction) {
            return false;
        }
        if (hasIntensityDepth != other.hasIntensityDepth) {
            return false;
        }
        if (hasIrisDiameter != other.hasIrisDiameter) {
            return false;
        }
        if (hasIrisOcclusion != other.hasIrisOcclusion) {
            return false;
        }
        if (hasOcclusionFilling != other.hasOcclusionFilling) {
            return false;
        }
        if (horizontalOrientation != other.horizontalOrientation) {
            return false;
        }
        if (imageFormat != other.imageFormat) {
            return false;
        }
        if (imageTransformation != other.imageTransformation) {
            return false;
        }
        if (rawImageHeight != other.rawImageHeight) {
            return false;
        }
        if (rawImageWidth != other.rawImageWidth) {
            return false;
        }
        // Compared as a full long, so two lengths can fold to the same hash term and still be
        // unequal. For example, 0 and 4294967297 both give a hash term of 0 but differ here.
        if (recordLength != other.recordLength) {
            return false;
        }
        if (scanType != other.scanType) {
            return false;
        }
        if (verticalOrientation != other.verticalOrientation) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Emits the fields in getter order, starting with recordLength, as name and value pairs,
        // then appends a closing bracket before converting to a String.
        return new StringBuilderWrapper()
            .append("IrisInfoImpl [")
            .append("recordLength", recordLength)
            .append("captureDeviceId", captureDeviceId)
            .append("horizontalOrientation", horizontalOrientation)
            .append("verticalOrientation", verticalOrientation)
            .append("scanType", scanType)
            .append("hasIrisOcclusion", hasIrisOcclusion)
            .append("hasOcclusionFilling", hasOcclusionFilling)
            .append("hasBoundaryExtraction", hasBoundaryExtraction)
            .append("hasIrisDiameter", hasIrisDiameter)
            .append("imageFormat", imageFormat)
            .append("rawImageWidth", rawImageWidth)
            .append("rawImageHeight", rawImageHeight)
            .append("hasIntensityDepth", hasIntensityDepth)
            .append("imageTransformation", imageTransformation)
            .append("]")
            .toString();
    }

}
