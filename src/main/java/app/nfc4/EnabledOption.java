package app.nfc4;

/** Chip support error variant. */
public final class EnabledOption extends BooleanOption {

    /**
     * @param enabled the option's flag
     */
    public EnabledOption(boolean enabled) {
        // The flag is stored in the inherited enabled field under that name.
        super(enabled);
    }
}
