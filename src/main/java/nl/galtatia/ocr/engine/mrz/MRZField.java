package nl.galtatia.ocr.engine.mrz;

import androidx.annotation.Keep;

/**
 * A field of a machine-readable zone: a run of length characters on one line, starting at offset.
 */
@Keep
public final class MRZField {
    private final int line;
    private final int offset;
    private final int length;

    public MRZField(int line, int offset, int length) {
        this.line = line;
        this.offset = offset;
        this.length = length;
    }

    public int getLine() {
        return this.line;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getLength() {
        return this.length;
    }
}
