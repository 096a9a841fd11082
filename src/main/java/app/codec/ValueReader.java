/*
 * Reads the fields of a structure by element index. Primitive reads take an r0_2 descriptor, while
 * strings, nested objects, the size and close take a SerialDescriptor.
 */
package app.codec;

import app.codec.serializers.r0_2;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;

public interface ValueReader {
    boolean readBoolean(r0_2 descriptor, int index);

    byte readByte(r0_2 descriptor, int index);

    char readChar(r0_2 descriptor, int index);

    void close(SerialDescriptor descriptor);

    double readDouble(r0_2 descriptor, int index);

    float readFloat(r0_2 descriptor, int index);

    int readInt(r0_2 descriptor, int index);

    long readLong(r0_2 descriptor, int index);

    short readShort(r0_2 descriptor, int index);

    /**
     * Unlike the other reads, the index comes before the descriptor here.
     */
    String readString(int index, SerialDescriptor descriptor);

    int getSize(SerialDescriptor descriptor);

    Object readObject(SerialDescriptor descriptor, int index, DeserializationStrategy deserializer, Object previousValue);

    ReadableValue readValue(r0_2 descriptor, int index);
}
