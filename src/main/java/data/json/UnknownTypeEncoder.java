package data.json;

import encoders.EncodingException;
import encoders.ObjectEncoder;

/**
 * Fallback encoder that throws for types without a registered encoder.
 */
public final class UnknownTypeEncoder implements ObjectEncoder {

    public static final UnknownTypeEncoder INSTANCE = new UnknownTypeEncoder();

    /**
     * Won't actually encode anything, rather it always throws an EncodingException.
     */
    @Override
    public void encode(Object obj, Object dataWriter) {
        StringBuilder sb = new StringBuilder();
        sb.append("Couldn't find encoder for type ");
        // A null obj throws NullPointerException here, before the EncodingException is built.
        sb.append(obj.getClass().getCanonicalName());

        // Always throws, so this encoder never writes output.
        throw new EncodingException(sb.toString());
    }
}
