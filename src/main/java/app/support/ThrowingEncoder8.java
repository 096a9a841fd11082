/*
 * Supplies a shared Encoder whose encode throws EncoderSupport.castError's result instead of
 * returning.
 */
package app.support;

import app.encoding.Encoder;
import org.bouncycastle.jcajce.provider.asymmetric.a_2;

public final class ThrowingEncoder8 implements Encoder {
    public static final ThrowingEncoder8 INSTANCE = new ThrowingEncoder8();

    static {
        // Chained setup, run once when the class loads
        Class<ChainTarget> cls = ChainTarget.class;
        // Three a_2.n levels are built around ChainStep(1), with nextStep 2 and 3 between them;
        // ensureUnmodifiable's result is not kept.
        EncoderSupport.ensureUnmodifiable(a_2.n(cls,
                EncoderSupport.nextStep(a_2.n(cls,
                EncoderSupport.nextStep(a_2.n(cls, new ChainStep(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw EncoderSupport.castError(value);
    }
}
