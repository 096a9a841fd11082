/*
 * A kotlinx.serialization serializer for ReadIDServer. It has four string elements in order:
 * connectionString, displayName, accessKey and id, with id optional. serialize reads each value
 * through the server's getters and writes id only when it is not the derived default. deserialize
 * collects the elements in any order and requires the first three. It builds the server from those
 * three alone, so a decoded id never reaches the result. INSTANCE and descriptor are created once
 * in the static initializer.
 */
package app.preference;


import com.pelmelin.demo.app.components.ReadIDServer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class ReadIDServerSerializer implements GeneratedSerializer {

    public static final ReadIDServerSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        ReadIDServerSerializer generatedSerializer = new ReadIDServerSerializer();
        INSTANCE = generatedSerializer;
        // The element count of 4 must match the addElement calls and childSerializers.
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("com.pelmelin.demo.app.components.ReadIDServer", generatedSerializer, 4);
        builder.addElement("connectionString", false);
        builder.addElement("displayName", false);
        builder.addElement("accessKey", false);
        // true marks id optional, so input without it still decodes.
        builder.addElement("id", true);
        descriptor = builder;
    }

    @Override
    public final KSerializer[] childSerializers() {
        KSerializer[] serializers = new KSerializer[4];
        KSerializer stringSerializer = BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE);
        serializers[0] = stringSerializer;
        serializers[1] = stringSerializer;
        serializers[2] = stringSerializer;
        serializers[3] = stringSerializer;
        return serializers;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // A value of another type fails this cast; null is rejected on the next line.
        ReadIDServer server = (ReadIDServer) value;
        Intrinsics.checkNotNullParameter(server, "value");
        SerialDescriptor serialDesc = descriptor;
        CompositeEncoder struct = encoder.beginStructure(serialDesc);
        struct.encodeStringElement(serialDesc, 0, server.getConnectionString());
        struct.encodeStringElement(serialDesc, 1, server.getDisplayName());
        struct.encodeStringElement(serialDesc, 2, server.getAccessKey());
        // The id is only written when it differs from its default, displayName + connectionString.
        if (struct.shouldEncodeElementDefault(serialDesc, 3) || !Intrinsics.areEqual(server.getId(), server.getDisplayName() + server.getConnectionString())) {
            // Example: displayName "Lab" and connectionString "host" give "Labhost". An id of
            // "Labhost" is omitted; any other id is written.
            struct.encodeStringElement(serialDesc, 3, server.getId());
        }
        struct.endStructure(serialDesc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDesc = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDesc);
        boolean decoding = true;
        String connectionString = null;
        String displayName = null;
        String accessKey = null;
        String id = null;
        // A presence mask: bit 1 is connectionString, 2 is displayName, 4 is accessKey and 8 is
        // id.
        int decodeElementIndex = 0;
        while (decoding) {
            // -1 ends the loop; an index outside 0 to 3 throws UnknownFieldException.
            int i = beginStructure.decodeElementIndex(serialDesc);
            if (i != -1) {
                if (i == 0) {
                    connectionString = beginStructure.decodeStringElement(serialDesc, 0);
                    decodeElementIndex |= 1;
                    continue;
                }
                if (i == 1) {
                    displayName = beginStructure.decodeStringElement(serialDesc, 1);
                    decodeElementIndex |= 2;
                    continue;
                }
                if (i == 2) {
                    accessKey = beginStructure.decodeStringElement(serialDesc, 2);
                    decodeElementIndex |= 4;
                    continue;
                }
                if (i == 3) {
                    // A decoded id only sets bit 8; the constructor below takes no id argument.
                    id = beginStructure.decodeStringElement(serialDesc, 3);
                    decodeElementIndex |= 8;
                    continue;
                }
                throw new UnknownFieldException(i);
            } else {
                decoding = false;
            }
        }

        beginStructure.endStructure(serialDesc);
        // 7 covers bits 1, 2 and 4, the three required elements. Example: a mask of 5 lacks
        // displayName, so a missing-field exception is thrown.
        if ((decodeElementIndex & 7) != 7) {
            PluginExceptionsKt.throwMissingFieldException(decodeElementIndex, 7, serialDesc);
        }
        // id is derived from displayName and connectionString.
        return new ReadIDServer(connectionString, displayName, accessKey);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
