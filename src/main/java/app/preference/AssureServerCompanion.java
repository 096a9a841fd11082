package app.preference;

public final class AssureServerCompanion {
    /**
     * Always returns the shared singleton and its single descriptor.
     */
    public final ze.a_2 serializer() {
        return AssureServerSerializer.INSTANCE;
    }
}
