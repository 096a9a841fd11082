/*
 * Provides a shared Encoder that throws EncoderSupport.castError's result instead of encoding;
 * class loading passes a two-level a_2.n chain from ChainStep(1) and nextStep 2 to
 * ensureUnmodifiable.
 */
package app.support;

import app.encoding.Encoder;
import org.bouncycastle.jcajce.provider.asymmetric.a_2;

public final class ThrowingEncoder5 implements Encoder {
    public static final ThrowingEncoder5 INSTANCE = new ThrowingEncoder5();

    static {
        // Chained setup, run once when the class loads
        EncoderSupport.ensureUnmodifiable(a_2.n(ChainTarget.class,
                EncoderSupport.nextStep(a_2.n(ChainTarget.class, new ChainStep(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw EncoderSupport.castError(value);
    }
}
