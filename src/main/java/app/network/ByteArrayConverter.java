/*
 * Converts a byte array to and from a JSON string that holds its Base64 text, encoded without line
 * wraps. Each direction has its own codec field. When that field is null, the call goes to a
 * delegate adapter that the mapper supplies for the stored type and annotations. That adapter is
 * fetched on first need and cached in a volatile field that read, write and getDelegate share.
 * When the codec is present, read parses the input into a node tree and decodes its text, and
 * write wraps the encoded text in a value node and writes that node.
 */
package app.network;

import android.util.Base64;

import app.core.Intrinsics;

import codec.Base64ByteArrayCodec;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

import json.AdapterFactory;
import json.JsonMapper;
import json.JsonNode;
import json.JsonNullNode;
import json.JsonReadException;
import json.JsonValueNode;
import json.ValueAdapter;

import jsonstream.JsonInput;
import jsonstream.JsonOutput;
import jsonstream.MalformedJsonInputException;

import jsontype.TypeReference;

public final class ByteArrayConverter extends Converter {
    public final JsonMapper retrofit;
    public final TypeReference type;
    public final AdapterFactory annotations;
    public final Base64ByteArrayCodec requestBodyConverter;
    public final Base64ByteArrayCodec responseBodyConverter;

    /**
     * When true, the codec paths map JSON null to a Java null on read and a null value to JSON
     * null on write; the delegate paths ignore it.
     */
    public final boolean nullSafe;
    /**
     * Filled lazily from the mapper and reused by all three methods; volatile so that a value
     * stored by one thread is visible to others.
     */
    public volatile ValueAdapter delegate;

    public ByteArrayConverter(Base64ByteArrayCodec requestBodyConverter,
                              Base64ByteArrayCodec responseBodyConverter,
                              JsonMapper retrofit,
                              TypeReference type,
                              AdapterFactory annotations,
                              boolean nullSafe) {
        this.requestBodyConverter = requestBodyConverter;
        this.responseBodyConverter = responseBodyConverter;
        this.retrofit = retrofit;
        this.type = type;
        this.annotations = annotations;
        this.nullSafe = nullSafe;
    }


    @Override
    public final Object read(JsonInput in) throws MalformedJsonInputException, MalformedURLException, UnknownHostException {
        // A null response codec means no custom decoding, so reading goes straight to the delegate
        // adapter.
        if (responseBodyConverter == null) {
            ValueAdapter adapter = delegate;
            if (adapter == null) {
                adapter = retrofit.getDelegateAdapter(annotations, type);
                delegate = adapter;
            }
            return adapter.read(in);
        }

        JsonNode json;
        // an input that ends before its first token reads as JSON null
        boolean empty = true;
        try {
            in.peek();
            empty = false;
            json = (JsonNode) JsonAdapters.NODE_ADAPTER.read(in);
        } catch (EOFException e) {
            // An EOF after peek succeeded means the document stopped in the middle of a value, so
            // it is a read error and does not become null.
            if (!empty) {
                throw new JsonReadException(e);
            }
            json = JsonNullNode.INSTANCE;
        } catch (MalformedJsonInputException e) {
            throw new JsonReadException(e);
        } catch (IOException e) {
            throw new JsonReadException(e);
        } catch (NumberFormatException e) {
            throw new JsonReadException(e);
        }
        // Only with nullSafe does a null node stop here; otherwise it goes on to the asString and
        // decode steps below.
        if (nullSafe && json instanceof JsonNullNode) {
            return null;
        }
        Type valueType = type.type;
        // NO_WRAP matches the encoding used by write, so text that write produced decodes back to
        // the same bytes.
        byte[] readBytes = Base64.decode(json.asString(), Base64.NO_WRAP);
        Intrinsics.checkNotNullExpressionValue(readBytes, "decode(...)");
        return readBytes;
    }

    @Override
    public final void write(JsonOutput out, Object value) throws IOException {
        // Mirrors read: with no request codec, the delegate adapter writes the value.
        if (requestBodyConverter == null) {
            ValueAdapter adapter = this.delegate;
            if (adapter == null) {
                adapter = retrofit.getDelegateAdapter(this.annotations, this.type);
                this.delegate = adapter;
            }
            adapter.write(out, value);
            return;
        }

        if (nullSafe && value == null) {
            out.writeNull();
            return;
        }
        Type valueType = type.type;
        byte[] readBytes;
        // The cast throws ClassCastException for any value that is not a byte array.
        readBytes = (byte[]) value;
        Intrinsics.checkNotNullParameter(readBytes, "src");
        // NO_WRAP keeps the output on one line; for example the bytes 1, 2, 3 become the token
        // AQID.
        String encoded = Base64.encodeToString(readBytes, Base64.NO_WRAP);
        JsonValueNode json = new JsonValueNode(encoded);
        JsonAdapters.NODE_ADAPTER.getClass();
        AccessConfig.writeNode(out, json);
    }

    @Override
    public final ValueAdapter getDelegate() {
        // With a request codec this converter does its own writing, so it reports itself as the
        // delegate; the response codec is not checked here.
        if (requestBodyConverter != null) {
            return this;
        }
        ValueAdapter adapter = delegate;
        if (adapter == null) {
            adapter = retrofit.getDelegateAdapter(annotations, type);
            delegate = adapter;
        }
        return adapter;
    }
}
