package nl.galtatia.logging.data.datagroups.dg7;

/**
 * Interface representation of the image information of data group 7.
 */
public interface Image {

    /**
     * @return The mimetype of the image.
     */
    public String getMimetype();

    /**
     * @param value image mime type.
     */
    public void setMimetype(String value);

    /**
     * @param value image mime type.
     * @return a builder pattern enabled object
     */
    public Image withMimetype(String value);

    /**
     * @return type of recording media.
     */
    public int getType();

    /**
     * @param value type of recording media.
     */
    public void setType(int value);

    /**
     * @param value type of recording media.
     * @return a builder pattern enabled object
     */
    public Image withType(int value);

    /**
     * @return the recording length of the image biometric block
     */
    public long getRecordLength();

    /**
     * @param value recording length of the image biometric block
     */
    public void setRecordLength(long value);

    /**
     * @param value recording length of the image biometric block
     * @return a builder pattern enabled object
     */
    public Image withRecordLength(long value);

    /**
     * @return the width of the image.
     */
    public int getWidth();

    /**
     * @param value width of the image.
     */
    public void setWidth(int value);

    /**
     * @param value width of the image.
     * @return a builder pattern enabled object
     */
    public Image withWidth(int value);

    /**
     * @return the height of the image.
     */
    public int getHeigth();

    /**
     * @param value height of the image.
     */
    public void setHeigth(int value);

    /**
     * @param value height of the image.
     * @return a builder pattern enabled object
     */
    public Image withHeigth(int value);
}
