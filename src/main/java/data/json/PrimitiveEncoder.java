/*
 * Writes a String or a Boolean as a bare JSON value into the given ValueEncoderContext, choosing
 * by kind: 0 means string, and any other value means boolean.
 */
package data.json;

import java.io.IOException;

import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

/**
 * Encoder for String and Boolean values.
 */
public final class PrimitiveEncoder implements ValueEncoder {

    public static final PrimitiveEncoder STRING_ENCODER = new PrimitiveEncoder(0);
    public static final PrimitiveEncoder BOOLEAN_ENCODER = new PrimitiveEncoder(1);
    public final int kind;

    public PrimitiveEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public void encode(Object obj, Object context) throws IOException {
        ValueEncoderContext dataWriter = (ValueEncoderContext) context;
        switch (kind) {
            case 0:
                String str = (String) obj;
                dataWriter.add(str);
                break;
            default:
                // The casts throw ClassCastException when obj does not match kind, so each shared
                // instance must be registered only for its own type, as EncoderRegistry does.
                boolean bool = (Boolean) obj;
                dataWriter.add(bool);
        }
    }
}
