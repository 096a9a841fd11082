/*
 * Holds one shared Encoder that throws EncoderSupport.castError's result on every encode; loading
 * the class runs a two-level a_2.n chain from ChainStep(1) and nextStep 2.
 */
package app.support;

import app.encoding.Encoder;
import org.bouncycastle.jcajce.provider.asymmetric.a_2;

public final class ThrowingEncoder7 implements Encoder {
    public static final ThrowingEncoder7 INSTANCE = new ThrowingEncoder7();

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
