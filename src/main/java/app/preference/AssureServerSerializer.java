package app.preference;

import app.codec.serializers.a1_2;
import app.codec.serializers.p0_2;
import app.codec.serializers.w_2;

import com.pelmelin.demo.app.components.AssureServer;

import app.nfc.reader.k_2;

/**
 * Serializer for AssureServer with four string fields in a fixed index order: connectionString 0,
 * clientId 1, clientSecret 2, id 3. The descriptor, a(), the encoder and the decoder must all keep
 * this order.
 */
public final class AssureServerSerializer implements w_2 {

    public static final AssureServerSerializer INSTANCE;
    private static final af.e_2 descriptor;

    static {
        AssureServerSerializer generatedSerializer = new AssureServerSerializer();
        INSTANCE = generatedSerializer;
        p0_2 builder = new p0_2("com.pelmelin.demo.app.components.AssureServer", generatedSerializer, 4);
        builder.l("connectionString", false);
        builder.l("clientId", false);
        builder.l("clientSecret", false);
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
        AssureServer assureServer = (AssureServer) value;
        fe.j.e(assureServer, "value");
        af.e_2 serialDesc = descriptor;
        bf.b_2 struct = encoder.c(serialDesc);
        String connectionString = assureServer.connectionString;
        String id = assureServer.id;
        ef.w_2 structEncoder = (ef.w_2) struct;
        // Fields are written by index, matching the descriptor.
        structEncoder.s(serialDesc, 0, connectionString);
        String str2 = assureServer.clientId;
        structEncoder.s(serialDesc, 1, str2);
        structEncoder.s(serialDesc, 2, assureServer.clientSecret);
        // The id is only written when it differs from its default, clientId + connectionString.
        if (structEncoder.b(serialDesc) || !fe.j.a(id, str2.concat(connectionString))) {
            structEncoder.s(serialDesc, 3, id);
        }

        struct.a(serialDesc);
    }

    @Override
    public final Object c(bf.c_2 decoder) {
        af.e_2 serialDesc = descriptor;
        bf.a_2 beginStructure = decoder.y(serialDesc);
        boolean decoding = true;
        String connectionString = null;
        // secretName receives index 1 (clientId) and secretId receives index 2 (clientSecret).
        String secretName = null;
        String secretId = null;
        String id = null;
        int decodeElementIndex = 0;
        while (decoding) {
            // A value of -1 ends the structure. Fields may arrive in any order, and a repeated
            // index overwrites the earlier value.
            int i = beginStructure.k(serialDesc);

            if (i != -1) {
                if (i == 0) {
                    connectionString = beginStructure.b(0, serialDesc);
                    // Each field sets one bit (1, 2, 4, 8) in a mask passed to the constructor.
                    // Input without id gives mask 7.
                    decodeElementIndex |= 1;
                    continue;
                }
                if (i == 1) {
                    secretName = beginStructure.b(1, serialDesc);
                    decodeElementIndex |= 2;
                    continue;
                }
                if (i == 2) {
                    secretId = beginStructure.b(2, serialDesc);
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
        return new AssureServer(decodeElementIndex, connectionString, secretName, secretId, id);
    }

    @Override
    public final af.e_2 d() {
        return descriptor;
    }
}
