/*
 * Serialises objects to JSON through an Android JsonWriter, and acts as the context that object
 * encoders and value encoders write into. writeValue chooses a JSON form from the runtime type.
 * Null, numbers, arrays, collections and maps with String keys are written directly. Other objects
 * go to a registered object encoder, then to a value encoder, then become an enum name, and
 * otherwise reach the fallback. Encoders call add on this same writer, so nested fields recurse
 * through writeField and writeValue into one JsonWriter stream.
 */
package data.json;

import android.util.Base64;
import android.util.JsonWriter;

import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

/**
 * Writes data out to an underlying output based on a JsonWriter.
 *
 * Implements both the object and the value encoder context.
 */
public final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {

    public final boolean open;
    public final JsonWriter writer;
    public final Map<Class<?>, ObjectEncoder> objectEncoders;
    public final Map<Class<?>, ValueEncoder> primitiveEncoders;
    public final ObjectEncoder fallbackEncoder;
    /**
     * When true, fields whose value is null are left out entirely; when false, they are written as
     * name: null.
     */
    public final boolean skipNulls;

    public JsonValueWriter(Writer outputStream,
                            Map<Class<?>, ObjectEncoder> dataEncoders,
                            Map<Class<?>, ValueEncoder> primitiveEncoders,
                            ObjectEncoder fallbackEncoder,
                            boolean skipNullValues) {
        this.open = true;
        this.writer = new JsonWriter(outputStream);
        this.objectEncoders = dataEncoders;
        this.primitiveEncoders = primitiveEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.skipNulls = skipNullValues;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException {
        // Object-valued fields go through writeField, so they obey skipNulls and may nest objects
        // or arrays.
        return writeField(value, field.name);
    }

    @Override
    public ValueEncoderContext add(String value) throws IOException {
        checkNotClosed();
        writer.value(value);
        return this;
    }

    @Override
    public ValueEncoderContext add(boolean value) throws IOException {
        checkNotClosed();
        writer.value(value);
        return this;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
        // A long field always writes its name and then its value, with no null handling.
        String name = field.name;
        checkNotClosed();
        writer.name(name);
        checkNotClosed();
        writer.value(value);
        return this;
    }

    // Writes a value to the output stream.
    public JsonValueWriter writeValue(Object value) throws IOException {
        JsonWriter jsonWriter = this.writer;
        if (value == null) {
            jsonWriter.nullValue();
            return this;
        }
        if (value instanceof Number) {
            // Every Number returns here, before the registry lookup, so an encoder registered for
            // a Number type is never consulted.
            jsonWriter.value((Number) value);
            return this;
        }
        if (value.getClass().isArray()) {
            // Byte arrays become one Base64 string instead of a JSON array. Flag 2 is
            // Base64.NO_WRAP, so no line breaks are added; for example, the bytes 1, 2, 3 become
            // "AQID".
            if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                checkNotClosed();
                jsonWriter.value(Base64.encodeToString(bytes, 2));
                return this;
            }
            // Primitive arrays are written element by element with the matching JsonWriter
            // overload. Number[] and other object arrays recurse through writeValue, so their
            // elements may be null, nested arrays or encoded objects.
            jsonWriter.beginArray();
            if (value instanceof int[]) {
                for (int i : (int[]) value) {
                    jsonWriter.value(i);
                }
            } else if (value instanceof long[]) {
                for (long l : (long[]) value) {
                    checkNotClosed();
                    jsonWriter.value(l);
                }
            } else if (value instanceof double[]) {
                for (double d : (double[]) value) {
                    jsonWriter.value(d);
                }
            } else if (value instanceof boolean[]) {
                for (boolean b : (boolean[]) value) {
                    jsonWriter.value(b);
                }
            } else if (value instanceof Number[]) {
                for (Number n : (Number[]) value) {
                    writeValue(n);
                }
            } else {
                for (Object o : (Object[]) value) {
                    writeValue(o);
                }
            }
            jsonWriter.endArray();
            return this;
        }
        if (value instanceof Collection) {
            Collection<?> collection = (Collection<?>) value;
            jsonWriter.beginArray();
            for (Object o : collection) {
                writeValue(o);
            }
            jsonWriter.endArray();
            return this;
        }
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            jsonWriter.beginObject();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                Object key = entry.getKey();
                try {
                    // This cast enforces String keys: a non-String key throws ClassCastException,
                    // which is rethrown as an EncodingException naming the key and its class.
                    String str = (String) key;
                    Object value2 = entry.getValue();
                    // Map values go through writeField, so when skipNulls is set, an entry with a
                    // null value is left out of the object.
                    writeField(value2, str);
                } catch (ClassCastException e) {
                    throw new EncodingException(
                            String.format(
                                    "Only String keys are currently supported in maps, got %s"
                                            + " of type %s instead.",
                                    key, key.getClass()),
                            e);
                }
            }
            jsonWriter.endObject();
            return this;
        }
        // At this point we're only dealing with non-collection things.

        ObjectEncoder encoder = objectEncoders.get(value.getClass());
        if (encoder != null) {
            jsonWriter.beginObject();
            encoder.encode(value, this);
            jsonWriter.endObject();
            return this;
        }
        ValueEncoder primitiveEncoder = primitiveEncoders.get(value.getClass());
        if (primitiveEncoder != null) {
            // A value encoder writes a bare value with no surrounding braces, as PrimitiveEncoder
            // does for strings and booleans.
            primitiveEncoder.encode(value, this);
            return this;
        }
        if (value instanceof Enum) {
            String name = ((Enum) value).name();
            checkNotClosed();
            jsonWriter.value(name);
            return this;
        }

        // Reached only when no earlier branch applies; the fallback's output is wrapped in braces,
        // the same way an object encoder's is.
        jsonWriter.beginObject();
        fallbackEncoder.encode(value, this);
        jsonWriter.endObject();
        return this;
    }

    /**
     * Writes a field to the output stream.
     *
     * @param field name of the field to write.
     * @param value object to write as the value for the given field.
     * @return a reference to this writer, so that any method call can be chained.
     * @throws IOException if the underlying output stream throws it.
     */
    public JsonValueWriter writeField(Object value, String field) throws IOException {
        // With skipNulls, a null value writes nothing, not even the name. Otherwise the name is
        // written and null becomes JSON null. For example, field "id" with a null value gives
        // nothing in the first case and "id":null in the second.
        if (this.skipNulls) {
            if (value == null) {
                return this;
            }
            JsonWriter jsonWriter = this.writer;
            checkNotClosed();
            jsonWriter.name(field);
            writeValue(value);
            return this;
        }
        JsonWriter jsonWriter2 = this.writer;
        checkNotClosed();
        jsonWriter2.name(field);
        if (value == null) {
            jsonWriter2.nullValue();
        } else {
            writeValue(value);
        }
        return this;
    }

    public void checkNotClosed() {
        if (!open) {
            throw new IllegalStateException(
                    "Parent context used since this context was created. Cannot use this context"
                            + " anymore.");
        }
    }
}
