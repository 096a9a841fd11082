package app.verification;

/**
 * The position BouncyCastle had in the provider list before it was put on top
 * (0 if it was already first, -1 if it was absent).
 */
public final class ProviderToken {

    public final int value;

    /**
     * Holds the value returned by installGlobal (0, -1 or a 1-based position), not a registration
     * id.
     */
    public ProviderToken(int id) {
        this.value = id;
    }

}
