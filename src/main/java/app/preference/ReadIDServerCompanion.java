/*
 * Returns the shared ReadIDServerSerializer instance for ReadIDServer values.
 */
package app.preference;

public final class ReadIDServerCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return ReadIDServerSerializer.INSTANCE;
    }
}
