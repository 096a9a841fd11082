/*
 * A kotlinx.serialization serializer for AssureConnection. It has four string elements in a fixed
 * order, connectionString, clientId, clientSecret and id, and only id is optional. serialize
 * writes the object's connectionString, name, key and id into those slots. It leaves id out when
 * id equals its derived default. deserialize reads the elements in whatever order the decoder
 * reports them. It then passes the values, together with a bitmask of which ones were seen, to the
 * AssureConnection constructor. INSTANCE and descriptor are built once in the static initializer.
 */
package app.preference;


import com.pelmelin.demo.app.components.AssureConnection;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class AssureServerSerializer implements GeneratedSerializer {

    public static final AssureServerSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        AssureServerSerializer generatedSerializer = new AssureServerSerializer();
        INSTANCE = generatedSerializer;
        // The element count of 4 must match the addElement calls below and the array built in
        // childSerializers.
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("com.pelmelin.demo.app.components.AssureServer", generatedSerializer, 4);
        builder.addElement("connectionString", false);
        builder.addElement("clientId", false);
        builder.addElement("clientSecret", false);
        // The second argument marks the element optional; only id may be absent from input.
        builder.addElement("id", true);
        descriptor = builder;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Index order must match the descriptor: every slot is a String serializer.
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
        // A value that is not an AssureConnection fails this cast, and a null value is rejected on
        // the next line.
        AssureConnection assureServer = (AssureConnection) value;
        Intrinsics.checkNotNullParameter(assureServer, "value");
        SerialDescriptor serialDesc = descriptor;
        CompositeEncoder struct = encoder.beginStructure(serialDesc);
        String connectionString = assureServer.connectionString;
        String id = assureServer.id;
        CompositeEncoder structEncoder = struct;
        // The field-to-slot mapping is not one to one by name: name is written as clientId and key
        // as clientSecret.
        structEncoder.encodeStringElement(serialDesc, 0, connectionString);
        String str2 = assureServer.name;
        structEncoder.encodeStringElement(serialDesc, 1, str2);
        structEncoder.encodeStringElement(serialDesc, 2, assureServer.key);
        // The id is only written when it differs from its default, clientId + connectionString.
        if (structEncoder.shouldEncodeElementDefault(serialDesc, 3) || !Intrinsics.areEqual(id, str2.concat(connectionString))) {
            // Example: clientId "c1" and connectionString "srv" give the default "c1srv". An id of
            // "c1srv" is omitted unless the format asks for defaults.
            structEncoder.encodeStringElement(serialDesc, 3, id);
        }

        struct.endStructure(serialDesc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDesc = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDesc);
        boolean decoding = true;
        String connectionString = null;
        String secretName = null;
        String secretId = null;
        String id = null;
        // A presence mask: bit 1 is connectionString, 2 is clientId, 4 is clientSecret and 8 is
        // id. Elements never seen stay null.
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
                    secretName = beginStructure.decodeStringElement(serialDesc, 1);
                    decodeElementIndex |= 2;
                    continue;
                }
                if (i == 2) {
                    secretId = beginStructure.decodeStringElement(serialDesc, 2);
                    decodeElementIndex |= 4;
                    continue;
                }
                if (i == 3) {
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
        // No missing-field check runs in this method. The mask and any null values go straight to
        // the constructor.
        return new AssureConnection(decodeElementIndex, connectionString, secretName, secretId, id);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
