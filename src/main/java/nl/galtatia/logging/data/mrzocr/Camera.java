/*
 * Camera state as a data record: each property is an int, long, boolean, String or String array
 * reached through a getter, a void setter and a with-method. The with-methods return Camera, so
 * several settings can be chained in one expression. The interface holds no logic, so ranges,
 * units and how properties relate to each other are left to implementations and callers.
 */
package nl.galtatia.logging.data.mrzocr;

public interface Camera {

    /**
     * Portrait and landscape are separate flags with separate setters, and nothing here keeps them
     * exclusive, so both can read true, or both false, unless callers keep them consistent.
     */
    public boolean isPortrait();

    public boolean isLandscape();

    /**
     * Spelled getHeigth, matching setHeigth and withHeigth; an implementing class must use these
     * exact names to satisfy the interface.
     */
    public int getHeigth();

    public int getWidth();

    public int getBitRate();

    public int getFramerate();

    /**
     * Resolutions are carried as strings, not as width and height pairs, so their format is
     * whatever the caller wrote.
     */
    public String getScreenResolution();

    public int getFocusMode();

    public int getZoom();

    public int getTorch();

    /**
     * Candidate preview resolutions as strings; the interface does not require that
     * getChosenPreviewResolution return one of them.
     */
    public String[] getPossiblePreviewResolutions();

    public String getChosenPreviewResolution();

    /**
     * The matching setter's parameter is named pictureFormat; that value is what this getter is
     * declared to report.
     */
    public int getChosenColordepth();

    public long getShuttertime();

    public String getChosenResolution();

    public int getShaking();

    /**
     * Orientation, acceleration and sharpness are longs while brightness is an int; only these
     * types are fixed here, not units or ranges.
     */
    public long getPhoneXOrientation();

    public long getPhoneYOrientation();

    public long getPhoneZOrientation();

    public long getPhoneAccelerationX();

    public long getPhoneAccelerationY();

    public long getPhoneAccelerationZ();

    public long getPhotoSharpness();

    public int getBrightness();

    /**
     * Config is a free-form String; the interface puts no structure on it.
     */
    public String getConfig();

    public void setPortrait(boolean b);

    public void setLandscape(boolean b);

    public void setWidth(int width);

    public void setHeigth(int heigth);

    /**
     * The parameter is named minBitrate, but the matching getter is getBitRate, and no separate
     * minimum is declared; setFramerate and minFramerate follow the same pattern.
     */
    public void setBitRate(int minBitrate);

    public void setFramerate(int minFramerate);

    public void setScreenResolution(String screenResolution);

    public void setFocusMode(int focusMode);

    public void setZoom(int zoom);

    public void setTorch(int torch);

    public void setPossiblePreviewResolutions(String[] previewSizes);

    public void setChosenPreviewResolution(String previewSizeToString);

    public void setChosenColordepth(int pictureFormat);

    public void setShuttertime(long shuttertime);

    public void setChosenResolution(String chosenResolution);

    public void setShaking(int shaking);

    public void setPhoneXOrientation(long phoneXOrientation);

    public void setPhoneYOrientation(long phoneYOrientation);

    public void setPhoneZOrientation(long phoneZOrientation);

    public void setPhoneAccelerationX(long phoneAccelerationX);

    public void setPhoneAccelerationY(long phoneAccelerationY);

    public void setPhoneAccelerationZ(long phoneAccelerationZ);

    public void setPhotoSharpness(long photoSharpness);

    public void setBrightness(int brightness);

    public void setConfig(String configTemp);

    /**
     * The with-methods match the setters one for one and return Camera, so a chain such as
     * withWidth(1280).withHeigth(720) sets both sizes in a single expression.
     */
    public Camera withPortrait(boolean b);

    public Camera withLandscape(boolean b);

    public Camera withWidth(int width);

    public Camera withHeigth(int heigth);

    public Camera withBitRate(int minBitrate);

    public Camera withFramerate(int minFramerate);

    public Camera withScreenResolution(String screenResolution);

    public Camera withFocusMode(int focusMode);

    public Camera withZoom(int zoom);

    public Camera withTorch(int torch);

    public Camera withPossiblePreviewResolutions(String[] previewSizes);

    public Camera withChosenPreviewResolution(String previewSizeToString);

    public Camera withChosenColordepth(int pictureFormat);

    public Camera withShuttertime(long shuttertime);

    public Camera withChosenResolution(String chosenResolution);

    public Camera withShaking(int shaking);

    public Camera withPhoneXOrientation(long phoneXOrientation);

    public Camera withPhoneYOrientation(long phoneYOrientation);

    public Camera withPhoneZOrientation(long phoneZOrientation);

    public Camera withPhoneAccelerationX(long phoneAccelerationX);

    public Camera withPhoneAccelerationY(long phoneAccelerationY);

    public Camera withPhoneAccelerationZ(long phoneAccelerationZ);

    public Camera withPhotoSharpness(long photoSharpness);

    public Camera withBrightness(int brightness);

    public Camera withConfig(String configTemp);
}
