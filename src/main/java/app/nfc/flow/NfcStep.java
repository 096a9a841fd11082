package app.nfc.flow;

/**
 * The two sides of the NFC read screen; index is the ViewSwitcher child that shows it.
 */
public enum NfcStep {
    ANIMATION(0),
    NFC_READ(1);

    private final int index;

    NfcStep(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }
}
