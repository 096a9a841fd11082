/*
 * Holds an image's length and MIME type as nullable values, each set by its setter.
 */
package readid.model;

public final class ImageInfo {
    private Integer imageLength;
    private String mimeType;

    public final void setImageLength(Integer num) {
        this.imageLength = num;
    }

    public final void setMimeType(String str) {
        this.mimeType = str;
    }
}
