package app.preference;

import app.codec.serializers.x_2;

import com.pelmelin.demo.app.components.AssureServer;
import com.pelmelin.demo.app.components.ReadIDServer;
import com.pelmelin.demo.app.components.ServerEnvironment;

import df.k_2;
import df.m_2;
import df.n_2;
import df.y;

import app.nfc.reader.w_2;

import app.core.u_2;

import rd.l_2;

/**
 * Encoding dispatches on the runtime subclass to that subclass's serializer. Decoding infers the
 * subclass from the keys present in the JSON object.
 */
public final class ServerEnvironmentSerializer implements ze.a_2 {
    public static final ServerEnvironmentSerializer INSTANCE;
    public static final af.g_2 descriptor;

    static {
        ServerEnvironmentSerializer serializerEnvironmentSerializer = new ServerEnvironmentSerializer();
        INSTANCE = serializerEnvironmentSerializer;

        af.e_2[] serialDescriptorArr = new af.e_2[0];

        if (ne.i.u("ServerEnvironment")) {
            throw new IllegalArgumentException("Blank serial names are prohibited");
        }
        af.a_2 descriptorBuilder = new af.a_2("ServerEnvironment");
        af.g_2 generatedDescriptor = new af.g_2(
                "ServerEnvironment",
                af.j.b,
                descriptorBuilder.b.size(),
                l_2.q(serialDescriptorArr),
                descriptorBuilder);
        descriptor = generatedDescriptor;
    }

    @Override
    public final void b(w_2 encoder, Object value) {
        ServerEnvironment serverConnection = (ServerEnvironment) value;
        fe.j.e(serverConnection, "value");
        if (serverConnection instanceof ReadIDServer) {
            encoder.p(ReadIDServer.Companion.serializer(), serverConnection);
        } else if (serverConnection instanceof AssureServer) {
            encoder.p(AssureServer.Companion.serializer(), serverConnection);
        } else {
            // Subtypes other than ReadIDServer and AssureServer cannot be encoded.
            throw new d3.f_2();
        }
    }

    @Override
    public final Object c(bf.c_2 decoder) {
        // Works only with the JSON decoder, because this cast fails for other formats.
        k_2 input = (k_2) decoder;
        m_2 element = input.o();
        x_2 recordDescriptor = n_2.a;
        fe.j.e(element, "<this>");
        y jsonObject = element instanceof y ? (y) element : null;
        if (jsonObject == null) {
            // Arrays and primitives are rejected, and the message names the element's class.
            throw new IllegalArgumentException("Element " + u_2.a(element.getClass()) + " is not a JsonObject");
        }
        // Only ReadID servers carry an access key.
        if (jsonObject.containsKey("accessKey")) {
            df.c_2 json = input.m();
            json.getClass();
            return (ServerEnvironment) json.a(ReadIDServer.Companion.serializer(), jsonObject);
        }
        // Any object without accessKey is decoded as AssureServer.
        df.c_2 json = input.m();
        json.getClass();
        return (ServerEnvironment) json.a(AssureServer.Companion.serializer(), jsonObject);
    }

    @Override
    public final af.e_2 d() {
        return descriptor;
    }
}
