/*
 * Supplies a shared Encoder whose encode never returns normally, throwing
 * EncoderSupport.castError's result; class loading runs a two-level a_2.n chain from ChainStep(1)
 * and nextStep 2.
 */
package app.support;

import app.encoding.Encoder;
import org.bouncycastle.jcajce.provider.asymmetric.a_2;

public final class ThrowingEncoder4 implements Encoder {
    public static final ThrowingEncoder4 INSTANCE = new ThrowingEncoder4();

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
