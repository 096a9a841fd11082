package app.ui.document;

/**
 * The travel-document formats whose machine-readable zone the illustrations draw: how many MRZ lines and how many
 * characters a line.
 */
public enum DocumentType2 {
    TD1_IDENTITY_CARD(3, 30),
    TD2_IDENTITY_CARD(2, 36),
    TD3_PASSPORT(2, 44),
    EU_DL(1, 30);

    public final int mrzLinesCount;
    public final int mrzLineLength;

    DocumentType2(int mrzLinesCount, int mrzLineLength) {
        this.mrzLinesCount = mrzLinesCount;
        this.mrzLineLength = mrzLineLength;
    }
}
