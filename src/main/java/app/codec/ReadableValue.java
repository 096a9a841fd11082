/*
 * Exposes one decoded value as primitives, a string, a null test, a nested element or a reader for
 * a structure's fields.
 */
package app.codec;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;

public interface ReadableValue {

    /**
     * Hands this value itself to the strategy's c method and returns whatever that call produces.
     */
    default Object deserialize(DeserializationStrategy deserializer) {
        Intrinsics.e(deserializer, "deserializer");
        return deserializer.c(this);
    }

    double asDouble();

    float asFloat();

    long asLong();

    short asShort();

    boolean asBoolean();

    byte asByte();

    ReadableValue getElement(SerialDescriptor descriptor);

    char asChar();

    boolean isNull();

    int asInt();

    String asString();

    ValueReader beginStructure(SerialDescriptor descriptor);
}
