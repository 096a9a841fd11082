package nl.galtatia.logging.data.datagroups.dg3;

/**
 * Interface representation of the finger image information of data group 3.
 */
public interface FingerInfo {

    /**
     * @return capture device technology identifier
     */
    public int getCaptureDeviceId();

    /**
     * @param value capture device technology identifier
     */
    public void setCaptureDeviceId(int value);

    /**
     * @param value capture device technology identifier
     * @return this
     */
    public FingerInfo withCaptureDeviceId(int value);

    /**
     * @return capture image acquisition Level
     */
    public int getAcquisitionLevel();

    /**
     * @param value capture image acquisition Level
     */
    public void setAcquisitionLevel(int value);

    /**
     * @param value capture image acquisition Level
     * @return this
     */
    public FingerInfo withAcquisitionLevel(int value);

    /**
     * @return capture image scale units
     */
    public int getScaleUnits();

    /**
     * @param value capture image scale units
     */
    public void setScaleUnits(int value);

    /**
     * @param value capture image scale units
     * @return this
     */
    public FingerInfo withScaleUnits(int value);

    /**
     * @return capture image horizontal scan resolution
     */
    public int getHorizontalScanningResolution();

    /**
     * @param value capture image horizontal scan resolution
     */
    public void setHorizontalScanningResolution(int value);

    /**
     * @param value capture image horizontal scan resolution
     * @return this
     */
    public FingerInfo withHorizontalScanningResolution(int value);

    /**
     * @return capture image vertical scan resolution
     */
    public int getVerticalScanningResolution();

    /**
     * @param value capture image vertical scan resolution
     */
    public void setVerticalScanningResolution(int value);

    /**
     * @param value capture image vertical scan resolution
     * @return this
     */
    public FingerInfo withVerticalScanningResolution(int value);

    /**
     * @return capture image horizontal output resolution
     */
    public int getHorizontalImageResolution();

    /**
     * @param value capture image horizontal output resolution
     */
    public void setHorizontalImageResolution(int value);

    /**
     * @param value capture image horizontal output resolution
     * @return this
     */
    public FingerInfo withHorizontalImageResolution(int value);

    /**
     * @return capture image vertical output resolution
     */
    public int getVerticalImageResolution();

    /**
     * @param value capture image vertical output resolution
     */
    public void setVerticalImageResolution(int value);

    /**
     * @param value capture image vertical output resolution
     * @return this
     */
    public FingerInfo withVerticalImageResolution(int value);

    /**
     * @return image depth
     */
    public int getDepth();

    /**
     * @param value image depth
     */
    public void setDepth(int value);

    /**
     * @param value image depth
     * @return this
     */
    public FingerInfo withDepth(int value);

    /**
     * @return compression algorithm type
     */
    public int getCompressionAlgorithm();

    /**
     * @param value compression algorithm type
     */
    public void setCompressionAlgorithm(int value);

    /**
     * @param value compression algorithm type
     * @return this
     */
    public FingerInfo withCompressionAlgorithm(int value);
}
