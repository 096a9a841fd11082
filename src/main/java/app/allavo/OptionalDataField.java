package app.allavo;

/**
 * Where the optional data stands in the MRZ text of each document format: the line, the offset in
 * that line and the length (ICAO 9303: TD1 line 1 after the document number, TD1 line 2 after the
 * nationality, TD2/TD3/MRV-A/MRV-B line 2 after the date of expiry check digit).
 */
public enum OptionalDataField {
    OPTIONAL_DATA_TD1(0, 15, 15),
    OPTIONAL_DATA2_TD1(1, 18, 11),
    OPTIONAL_DATA_TD2(1, 28, 7),
    OPTIONAL_DATA_TD3(1, 28, 14),
    OPTIONAL_DATA_MRVA(1, 28, 16),
    OPTIONAL_DATA_MRVB(1, 28, 8);

    public final int lineIndex;
    public final int offset;
    public final int length;

    OptionalDataField(int lineIndex, int offset, int length) {
        this.lineIndex = lineIndex;
        this.offset = offset;
        this.length = length;
    }
}
