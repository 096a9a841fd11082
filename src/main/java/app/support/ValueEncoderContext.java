/*
 * Accepts exactly one string or boolean value for the field in name and forwards it to the
 * delegate. The kind field picks the delegate type: 0 writes through ObjectEncoder, 1 through
 * FieldEncoder and anything else through ScalarEncoder. Booleans are written as int 1 or 0. Both
 * methods share the hasValue flag, so once either one passes its check, every later call on the
 * same instance throws EncodingException while the flag stays set.
 */
package app.support;

import app.encode.ScalarEncoder;
import app.encoding.EncodingException;
import app.encoding.FieldDescriptor;
import app.encoding.ObjectContext;
import app.encoding.ValueContext;
import app.ui.support.FieldEncoder;
import java.io.IOException;

public final class ValueEncoderContext implements ValueContext {
    public final ObjectContext delegate;
    /**
     * Must match the delegate's real type; a mismatch fails with ClassCastException at the first
     * add or addBoolean.
     */
    public final int kind;
    /**
     * These fields are read at write time, so name and inline must be set before add or addBoolean
     * is called.
     */
    public FieldDescriptor name;
    public boolean hasValue = false;
    public boolean inline = false;

    public ValueEncoderContext(ObjectContext delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final ValueContext add(String value) throws IOException {
        switch (this.kind) {
            case 0:
                if (this.hasValue) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                // The flag is set before the write, so a write that throws still blocks any retry
                // on this context.
                this.hasValue = true;
                ((ObjectEncoder) this.delegate).writeString(this.name, value, this.inline);
                return this;
            case 1:
                if (this.hasValue) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                this.hasValue = true;
                ((FieldEncoder) this.delegate).writeString(this.name, value, this.inline);
                return this;
            default:
                if (this.hasValue) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                this.hasValue = true;
                ((ScalarEncoder) this.delegate).writeString(this.name, value, this.inline);
                return this;
        }
    }

    @Override
    public final ValueContext addBoolean(boolean value) throws IOException {
        // This uses the same single-value check as add, and the flag it sets also blocks a later
        // add.
        switch (this.kind) {
            case 0:
                if (this.hasValue) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                this.hasValue = true;
                ((ObjectEncoder) this.delegate).writeInt(this.name, value ? 1 : 0, this.inline);
                return this;
            case 1:
                if (this.hasValue) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                this.hasValue = true;
                ((FieldEncoder) this.delegate).writeInt(this.name, value ? 1 : 0, this.inline);
                return this;
            default:
                if (this.hasValue) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                this.hasValue = true;
                ((ScalarEncoder) this.delegate).writeInt(this.name, value ? 1 : 0, this.inline);
                return this;
        }
    }
}
