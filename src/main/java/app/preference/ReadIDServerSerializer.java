package app.preference;

import app.codec.serializers.a1_2;
import app.codec.serializers.p0_2;
import app.codec.serializers.w_2;

import com.pelmelin.demo.app.components.ReadIDServer;

import app.nfc.reader.k_2;

/**
 * Serializer for ReadIDServer with four string fields: connectionString 0, displayName 1,
 * accessKey 2, id 3. Indices must match across the descriptor, a() and the decoder.
 */
public final class ReadIDServerSerializer implements w_2 {

    public static final ReadIDServerSerializer INSTANCE;
    private static final af.e_2 descriptor;

    static {
        ReadIDServerSerializer generatedSerializer = new ReadIDServerSerializer();
        INSTANCE = generatedSerializer;
        p0_2 builder = new p0_2("com.pelmelin.demo.app.components.ReadIDServer", generatedSerializer, 4);
        builder.l("connectionString", false);
        builder.l("displayName", false);
        builder.l("accessKey", false);
        // Only id is optional. The other three fields are required.
        builder.l("id", true);
        descriptor = builder;
    }

    @Override
    public final ze.a_2[] a() {
        ze.a_2[] serializers = new ze.a_2[4];
        a1_2 stringSerializer = a1_2.a;
        serializers[0] = stringSerializer;
        serializers[1] = stringSerializer;
        serializers[2] = stringSerializer;
        serializers[3] = stringSerializer;
        return serializers;
    }

    @Override
    public final void b(ef.w_2 encoder, Object value) {
        ReadIDServer server = (ReadIDServer) value;
        fe.j.e(server, "value");
        af.e_2 serialDesc = descriptor;
        bf.b_2 struct = encoder.c(serialDesc);
        // Field writing is delegated to ReadIDServer, and this method only opens and closes the
        // structure.
        ReadIDServer.write$Self$app_meCoRelease(server, struct, serialDesc);
        struct.a(serialDesc);
    }

    @Override
    public final Object c(bf.c_2 decoder) {
        af.e_2 serialDesc = descriptor;
        bf.a_2 beginStructure = decoder.y(serialDesc);
        boolean decoding = true;
        String connectionString = null;
        String displayName = null;
        String accessKey = null;
        String id = null;
        int decodeElementIndex = 0;
        while (decoding) {
            // A value of -1 ends the structure. Fields may arrive in any order, and repeats
            // overwrite.
            int i = beginStructure.k(serialDesc);
            if (i != -1) {
                if (i == 0) {
                    connectionString = beginStructure.b(0, serialDesc);
                    // Each field sets one bit (1, 2, 4, 8) of the mask passed to the constructor.
                    // Input without id gives mask 7.
                    decodeElementIndex |= 1;
                    continue;
                }
                if (i == 1) {
                    displayName = beginStructure.b(1, serialDesc);
                    decodeElementIndex |= 2;
                    continue;
                }
                if (i == 2) {
                    accessKey = beginStructure.b(2, serialDesc);
                    decodeElementIndex |= 4;
                    continue;
                }
                if (i == 3) {
                    id = beginStructure.b(3, serialDesc);
                    decodeElementIndex |= 8;
                    continue;
                }
                // Any index outside 0..3 aborts decoding.
                throw new k_2(i);
            } else {
                decoding = false;
            }
        }

        beginStructure.a(serialDesc);
        return new ReadIDServer(decodeElementIndex, connectionString, displayName, accessKey, id, null);
    }

    @Override
    public final af.e_2 d() {
        return descriptor;
    }
}
