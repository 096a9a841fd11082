package nl.galtatia.mrtd.model;

/**
 * The MRZ layouts: their length without newlines and their number of lines (CUSTOM: any length).
 */
public enum MRZType {
    TD1(90, 3), TD2(72, 2), TD3(88, 2), MRV_A(88, 2), MRV_B(72, 2), EDL(30, 1), CUSTOM(-1, 1);

    private final int length;
    private final int numberOfLines;

    MRZType(int length, int numberOfLines) {
        this.length = length;
        this.numberOfLines = numberOfLines;
    }

    public int getLength() {
        return length;
    }

    public int getNumberOfLines() {
        return numberOfLines;
    }

    public boolean hasProperLength(String mrz) {
        return length < 0 || mrz.length() == length;
    }
}
