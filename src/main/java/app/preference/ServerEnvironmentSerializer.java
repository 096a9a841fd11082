/*
 * A sealed polymorphic serializer for ConnectionItem that writes no type discriminator. Each value
 * is encoded with its own subtype serializer, and the subtype is recovered on read from the shape
 * of the JSON object. serialize sends ReadIDServer values to ReadIDServerSerializer and
 * AssureConnection values to AssureConnection's companion serializer. deserialize works only with
 * a JSON decoder. It reads the whole element first and chooses ReadIDServer when an accessKey key
 * is present; any other object goes to AssureConnection.
 */
package app.preference;

import com.pelmelin.demo.app.components.AssureConnection;
import com.pelmelin.demo.app.components.ConnectionItem;
import com.pelmelin.demo.app.components.ReadIDServer;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PolymorphicKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

public final class ServerEnvironmentSerializer implements KSerializer {
    public static final ServerEnvironmentSerializer INSTANCE;
    public static final SerialDescriptor descriptor;

    static {
        ServerEnvironmentSerializer serializerEnvironmentSerializer = new ServerEnvironmentSerializer();
        INSTANCE = serializerEnvironmentSerializer;
        // The descriptor is SEALED but declares no elements; the builder lambda adds nothing.
        descriptor = SerialDescriptorsKt.buildSerialDescriptor("ServerEnvironment", PolymorphicKind.SEALED.INSTANCE,
                new SerialDescriptor[0], builder -> Unit.INSTANCE);
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        ConnectionItem serverConnection = (ConnectionItem) value;
        Intrinsics.checkNotNullParameter(serverConnection, "value");
        // Any ConnectionItem other than these two types throws NoWhenBranchMatchedException.
        if (serverConnection instanceof ReadIDServer) {
            encoder.encodeSerializableValue(ReadIDServerSerializer.INSTANCE, serverConnection);
        } else if (serverConnection instanceof AssureConnection) {
            encoder.encodeSerializableValue(AssureConnection.Companion.serializer(), serverConnection);
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        // A non-JSON decoder fails this cast with ClassCastException.
        JsonDecoder input = (JsonDecoder) decoder;
        JsonElement element = input.decodeJsonElement();
        Intrinsics.checkNotNullParameter(element, "<this>");
        JsonObject jsonObject = element instanceof JsonObject ? (JsonObject) element : null;
        // Arrays, primitives and JSON null are rejected with the element's class named in the
        // message.
        if (jsonObject == null) {
            throw new IllegalArgumentException("Element " + Reflection.getOrCreateKotlinClass(element.getClass()) + " is not a JsonObject");
        }
        // Only ReadID servers carry an access key.
        if (jsonObject.containsKey("accessKey")) {
            Json json = input.getJson();
            return (ConnectionItem) json.decodeFromJsonElement(ReadIDServerSerializer.INSTANCE, jsonObject);
        }
        // Every object without accessKey is decoded as an AssureConnection, and that serializer's
        // own rules then decide whether it succeeds.
        Json json = input.getJson();
        return (ConnectionItem) json.decodeFromJsonElement(AssureConnection.Companion.serializer(), jsonObject);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
