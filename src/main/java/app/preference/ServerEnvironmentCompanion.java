package app.preference;

import com.pelmelin.demo.app.components.ConnectionItem;
import com.pelmelin.demo.app.utils.NetworkUtilsKt;

import kotlin.Result;
import kotlin.ResultKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;

public final class ServerEnvironmentCompanion {
    /**
     * Null input throws inside the try, so it takes the same path as a parse failure: every
     * Throwable becomes a Result.Failure, and then this returns null.
     */
    public static ConnectionItem getServerEnvironment(String value) {
        Object item;
        try {
            Json json = NetworkUtilsKt.defaultJson;
            if (value != null) {
                item = (ConnectionItem) json.decodeFromString(ConnectionItem.Companion.serializer(), value);
            } else {
                throw new IllegalArgumentException("Required value was null.");
            }
        } catch (Throwable e) {
            item = ResultKt.createFailure(e);
        }
        return (ConnectionItem) (item instanceof Result.Failure ? null : item);
    }

    public final KSerializer serializer() {
        return ServerEnvironmentSerializer.INSTANCE;
    }
}
