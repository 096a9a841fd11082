package app.preference;

import com.pelmelin.demo.app.components.ServerEnvironment;
import com.pelmelin.demo.app.utils.NetworkUtilsKt;

import qd.k_2;

import app.support.mf_2;

public final class ServerEnvironmentCompanion {
    /**
     * Null input throws inside the try, so it takes the same path as a parse failure: every
     * Throwable goes to mf_2.a, and a k_2 result makes this return null.
     */
    public static ServerEnvironment parseServerEnvironment(String value) {
        Object item;
        try {
            df.c_2 json = NetworkUtilsKt.defaultJson;
            if (value != null) {
                json.getClass();
                item = (ServerEnvironment) json.b(value, ServerEnvironment.Companion.serializer());
            } else {
                throw new IllegalArgumentException("Required value was null.");
            }
        } catch (Throwable e) {
            item = mf_2.a(e);
        }
        return (ServerEnvironment) (item instanceof k_2 ? null : item);
    }

    public final ze.a_2 serializer() {
        return ServerEnvironmentSerializer.INSTANCE;
    }
}
