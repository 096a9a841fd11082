package app.verification;

/**
 * Represents a status word and how often it occurred in the APDUs exchanged during a reading.
 */
public final class StatusWordCount {

    /**
     * The status word.
     */
    public final short statusWord;

    /**
     * The total number of times the status word occurred.
     */
    public int count;

    /**
     * Created on the first occurrence, so count starts at 1 and is never 0.
     */
    public StatusWordCount(short statusWord) {
        this.statusWord = statusWord;
        count = 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StatusWordCount other = (StatusWordCount) o;
        if (count != other.count) {
            return false;
        }
        return statusWord == other.statusWord;
    }

    @Override
    public int hashCode() {
        // count is mutable, so this hash changes each time an occurrence is added while the object
        // is in use.
        return (count + 31) * 31 + statusWord;
    }

    @Override
    public String toString() {
        // Masking to 16 bits prints a negative short as four hex digits: (short) 0x9000 prints
        // "9000 x 3", not "FFFF9000 x 3".
        return Integer.toHexString(statusWord & 0xFFFF).toUpperCase() + " x " + count;
    }
}
