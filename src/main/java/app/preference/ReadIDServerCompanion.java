package app.preference;

public final class ReadIDServerCompanion {
    /**
     * Always returns the shared singleton and its single descriptor.
     */
    public final ze.a_2 serializer() {
        return ReadIDServerSerializer.INSTANCE;
    }
}
