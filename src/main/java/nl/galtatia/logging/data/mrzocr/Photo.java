/*
 * Photo record in the same shape as Camera: height, width, bit rate, colour depth and brightness
 * as ints, each with a getter, a void setter and a chaining with-method.
 */
package nl.galtatia.logging.data.mrzocr;

public interface Photo {

    public int getHeigth();

    public int getWidth();

    public int getBitRate();

    public int getColorDepth();

    public int getBrightness();

    public void setHeigth(int widthTemp);

    public void setWidth(int width);

    public void setBitRate(int minBitrateTemp);

    public void setColorDepth(int colorDepth);

    public void setBrightness(int brightness);

    public Photo withHeigth(int widthTemp);

    public Photo withWidth(int width);

    public Photo withBitRate(int minBitrateTemp);

    public Photo withColorDepth(int colorDepth);

    public Photo withBrightness(int brightness);
}
