/*
 * Pairs a byte array with an arbitrary tag object; both fields are final.
 */
package app.verification;

public final class ByteArrayWithTag {

    public final byte[] data;
    public final Object tag;

    public ByteArrayWithTag(byte[] data, Object tag) {
        this.data = data;
        this.tag = tag;
    }
}
