package app.nfc.flow;

/**
 * What the NFC read screen saved over recreation: its shown side and whether the hint had started.
 */
public final class SavedChildState {
    public final int child;
    public final boolean backToAnimation;

    public SavedChildState(int child, boolean backToAnimation) {
        this.child = child;
        this.backToAnimation = backToAnimation;
    }
}
