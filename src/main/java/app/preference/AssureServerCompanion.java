/*
 * Returns the shared AssureServerSerializer instance for AssureConnection values.
 */
package app.preference;

public final class AssureServerCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return AssureServerSerializer.INSTANCE;
    }
}
