/*
 * Supplies a shared Encoder whose encode only throws EncoderSupport.castError's result. Loading
 * the class first builds a chain from ChainStep(1) and nextStep 2, each passed through a_2.n on
 * ChainTarget.
 */
package app.support;

import app.encoding.Encoder;
import org.bouncycastle.jcajce.provider.asymmetric.a_2;

public final class ThrowingEncoder2Chain implements Encoder {
    public static final ThrowingEncoder2Chain INSTANCE = new ThrowingEncoder2Chain();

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
