package app.nfc4;

/** Chip support error variant. */
public final class DisabledOption extends BooleanOption {

    /**
     * @param disabled the option's flag
     */
    public DisabledOption(boolean disabled) {
        // The flag is stored in the inherited enabled field, not under this name.
        super(disabled);
    }
}
