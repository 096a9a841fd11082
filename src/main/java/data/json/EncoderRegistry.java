/*
 * Collects the encoders used for JSON output: object encoders added through register, built-in
 * value encoders for String, Boolean and Date, and a fallback that rejects unknown types. A type
 * is in at most one of the two maps, because every put into one map removes the same key from the
 * other.
 */
package data.json;

import component.api.ComponentBuilder;

import encoders.ObjectEncoder;
import encoders.ValueEncoder;

import java.util.Date;
import java.util.HashMap;

/**
 * A registry of object and value encoders, keyed by type.
 */
public final class EncoderRegistry implements ComponentBuilder {

    public static final DefaultEncoder DEFAULT_ENCODER = new DefaultEncoder();
    public final HashMap<Class<?>, ObjectEncoder> customEncoders;
    public final HashMap<Class<?>, ValueEncoder> builtinEncoders;
    public final UnknownTypeEncoder fallbackEncoder;
    public boolean disabled = false;

    public EncoderRegistry() {
        customEncoders = new HashMap<>();
        builtinEncoders = new HashMap<>();
        fallbackEncoder = UnknownTypeEncoder.INSTANCE;

        builtinEncoders.put(String.class, PrimitiveEncoder.STRING_ENCODER);
        customEncoders.remove(String.class);
        builtinEncoders.put(Boolean.class, PrimitiveEncoder.BOOLEAN_ENCODER);
        customEncoders.remove(Boolean.class);
        builtinEncoders.put(Date.class, DEFAULT_ENCODER);
        customEncoders.remove(Date.class);
    }

    @Override
    public ComponentBuilder register(Class type, ObjectEncoder dataEncoder) {
        // Registering a type that has a built-in encoder, such as String, replaces the built-in
        // with the object encoder. The method returns this so that registrations can be chained.
        customEncoders.put(type, dataEncoder);
        builtinEncoders.remove(type);

        return this;
    }
}
