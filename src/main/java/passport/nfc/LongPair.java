package passport.nfc;

// Represents a pair of long values
public final class LongPair {
    public final long first;
    public final long second;

    /**
     * Both values are final and fixed at construction.
     */
    public LongPair(long first, long second) {
        this.first = first;
        this.second = second;
    }
}
