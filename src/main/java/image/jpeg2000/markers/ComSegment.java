/*
 * Keeps a byte array with a read cursor, position, and an exclusive end, limit. setData either
 * installs a new array or moves the window within the array already held. readUnsignedByte then
 * consumes bytes up to limit. toString prints a COM report only for segment type 0 and picks the
 * registration label from position.
 */
package image.jpeg2000.markers;

public final class ComSegment {
    public final int segmentType;
    public int position, limit;
    public byte[] data;

    public ComSegment(int type) {
        this.segmentType = type;
    }

    /**
     * Masks each byte to 0..255, so a stored 0xFF reads as 255. The value -1 therefore only means
     * position has reached limit.
     */
    public int readUnsignedByte() {
        if (this.position < this.limit)
            return this.data[this.position++] & 0xff;
        else return -1;
    }

    /**
     * A null array reuses the stored array, which must already be set. A negative prefixByteCount
     * appends after the old limit: with limit 10 and totalByteCount 4, the window becomes 10..14.
     * Otherwise the window is prefixByteCount..prefixByteCount+totalByteCount.
     */
    public void setData(int prefixByteCount, int totalByteCount, byte[] data) {
        int startOffset = 0;
        int endBound;

        // This bound is checked against the old limit even when prefixByteCount is non-negative
        // and the window will start elsewhere.
        if ((data == null) && ((totalByteCount < 0) || (this.limit + totalByteCount > this.data.length)))
            throw new IllegalArgumentException();
        if ((data != null) && ((prefixByteCount < 0) || (totalByteCount < 0) || (prefixByteCount + totalByteCount > data.length)))
            throw new IllegalArgumentException();
        if (data == null) {
            // A negative offset appends the new range right after the current limit
            if (prefixByteCount < 0) {
                startOffset = this.limit;
                endBound = this.limit + totalByteCount;
                this.position = startOffset;
                this.limit = endBound;
            } else {
                this.position = prefixByteCount;
                this.limit = prefixByteCount + totalByteCount;
            }
        } else {
            // With a new array, prefixByteCount 2 and totalByteCount 5 make the reads cover
            // indexes 2 through 6.
            this.position = prefixByteCount;
            this.data = data;
            this.limit = prefixByteCount + totalByteCount;
        }
    }

    @Override
    public String toString() {
        String haystack = "";
        switch (this.segmentType) {
            case 0:
                haystack += "\n --- COM (";
                haystack += this.limit;
                haystack += " bytes) ---\n";
                if (this.position == 0) {
                    haystack += " Registration : General use (binary values)\n";
                } else if (this.position == 1) {
                    haystack += " Registration : General use (IS 8859-15:1999 (Latin) values)\n";
                    haystack += " Text         : ";
                    // Decodes the whole array with the platform default charset, ignoring position
                    // and limit.
                    haystack += new String(this.data);
                    haystack += "\n";
                } else {
                    haystack += " Registration : Unknown\n";
                }
                haystack += "\n";
                return haystack;
            default:
                return super.toString();
        }
    }
}
