/*
 * Holds a single shared Encoder that throws EncoderSupport.castError's result from every encode
 * call; its static block applies a_2.n to ChainStep(1), then nextStep 2, then a_2.n again, before
 * ensureUnmodifiable.
 */
package app.support;

import app.encoding.Encoder;
import org.bouncycastle.jcajce.provider.asymmetric.a_2;

public final class ThrowingEncoder4Chain implements Encoder {
    public static final ThrowingEncoder4Chain INSTANCE = new ThrowingEncoder4Chain();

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
