/*
 * Holds one shared Encoder whose encode throws the error EncoderSupport.castError returns for the
 * value.
 */
package app.support;

import app.encoding.Encoder;
import org.bouncycastle.jcajce.provider.asymmetric.a_2;

public final class ThrowingEncoder3Chain implements Encoder {
    public static final ThrowingEncoder3Chain INSTANCE = new ThrowingEncoder3Chain();

    static {
        // Chained setup, run once when the class loads
        Class<ChainTarget> cls = ChainTarget.class;
        // Three levels: ChainStep(1), then nextStep 2 and 3, with a_2.n applied on ChainTarget at
        // each level before ensureUnmodifiable.
        EncoderSupport.ensureUnmodifiable(a_2.n(cls,
                EncoderSupport.nextStep(a_2.n(cls,
                EncoderSupport.nextStep(a_2.n(cls, new ChainStep(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw EncoderSupport.castError(value);
    }
}
