package nl.galtatia.logging.data.datagroups.dg4;

/**
 * Interface representation of the iris image information of data group 4.
 */
public interface IrisInfo {

    /**
     * @return scan type
     */
    public int getScanType();

    /**
     * @param value scan type
     */
    public void setScanType(int value);

    /**
     * @param value scan type
     * @return this
     */
    public IrisInfo withScanType(int value);

    /**
     * @return {@code true} if iris occlusion has been detected
     */
    public boolean isHasIrisOcclusion();

    /**
     * @param value {@code true} to indicate that iris occlusion has been
     *              detected
     */
    public void setHasIrisOcclusion(boolean value);

    /**
     * @param value {@code true} to indicate that iris occlusion has been
     *              detected
     * @return this
     */
    public IrisInfo withHasIrisOcclusion(boolean value);

    /**
     * @return {@code true} if iris diameter has been calculated
     */
    public boolean isHasIrisDiameter();

    /**
     * @param value {@code true} to indicate that iris diameter has been
     *              calculated
     */
    public void setHasIrisDiameter(boolean value);

    /**
     * @param value {@code true} to indicate that iris diameter has been
     *              calculated
     * @return this
     */
    public IrisInfo withHasIrisDiameter(boolean value);

    /**
     * @return image transformation
     */
    public int getImageTransformation();

    /**
     * @param value image transformation
     */
    public void setImageTransformation(int value);

    /**
     * @param value image transformation
     * @return this
     */
    public IrisInfo withImageTransformation(int value);

    /**
     * @return {@code true} if the image has an intensity depth
     */
    public boolean isHasIntensityDepth();

    /**
     * @param value {@code true} to indicate that the image has an intensity
     *              depth
     */
    public void setHasIntensityDepth(boolean value);

    /**
     * @param value {@code true} to indicate that the image has an intensity
     *              depth
     * @return this
     */
    public IrisInfo withHasIntensityDepth(boolean value);

    /**
     * @return horizontal orientation
     */
    public int getHorizontalOrientation();

    /**
     * @param value horizontal orientation
     */
    public void setHorizontalOrientation(int value);

    /**
     * @param value horizontal orientation
     * @return this
     */
    public IrisInfo withHorizontalOrientation(int value);

    /**
     * @return vertical orientation
     */
    public int getVerticalOrientation();

    /**
     * @param value vertical orientation
     */
    public void setVerticalOrientation(int value);

    /**
     * @param value vertical orientation
     * @return this
     */
    public IrisInfo withVerticalOrientation(int value);

    /**
     * @return identifier of the image encoding scheme
     */
    public int getImageFormat();

    /**
     * @param value identifier of the image encoding scheme
     */
    public void setImageFormat(int value);

    /**
     * @param value identifier of the image encoding scheme
     * @return this
     */
    public IrisInfo withImageFormat(int value);

    /**
     * @return raw image width
     */
    public int getRawImageWidth();

    /**
     * @param value raw image width
     */
    public void setRawImageWidth(int value);

    /**
     * @param value raw image width
     * @return this
     */
    public IrisInfo withRawImageWidth(int value);

    /**
     * @return raw image height
     */
    public int getRawImageHeight();

    /**
     * @param value raw image height
     */
    public void setRawImageHeight(int value);

    /**
     * @param value raw image height
     * @return this
     */
    public IrisInfo withRawImageHeight(int value);

    /**
     * @return record length
     */
    public long getRecordLength();

    /**
     * @param value record length
     */
    public void setRecordLength(long value);

    /**
     * @param value record length
     * @return this
     */
    public IrisInfo withRecordLength(long value);

    /**
     * @return capture device identifier
     */
    public int getCaptureDeviceId();

    /**
     * @param value capture device identifier
     */
    public void setCaptureDeviceId(int value);

    /**
     * @param value capture device identifier
     * @return this
     */
    public IrisInfo withCaptureDeviceId(int value);

    /**
     * @return {@code true} if image has been occluded
     */
    public boolean isHasOcclusionFilling();

    /**
     * @param hasOcclusionFilling {@code true} if image has been occluded
     */
    public void setHasOcclusionFilling(boolean hasOcclusionFilling);

    /**
     * @param hasOcclusionFilling {@code true} if image has been occluded
     * @return this
     */
    public IrisInfo withHasOcclusionFilling(boolean hasOcclusionFilling);

    /**
     * @return {@code true} if iris boundary extraction has been done
     */
    public boolean isHasBoundaryExtraction();

    /**
     * @param hasBoundaryExtraction {@code true} if iris boundary extraction has
     *                              been done
     */
    public void setHasBoundaryExtraction(boolean hasBoundaryExtraction);

    /**
     * @param hasBoundaryExtraction {@code true} if iris boundary extraction has
     *                              been done
     * @return this
     */
    public IrisInfo withHasBoundaryExtraction(boolean hasBoundaryExtraction);
}
