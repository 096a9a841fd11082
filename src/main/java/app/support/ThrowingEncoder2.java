/*
 * Supplies a shared Encoder whose encode never returns normally; it throws whatever
 * EncoderSupport.castError builds for the value.
 */
package app.support;

import app.encoding.Encoder;
import org.bouncycastle.jcajce.provider.asymmetric.a_2;

public final class ThrowingEncoder2 implements Encoder {
    public static final ThrowingEncoder2 INSTANCE = new ThrowingEncoder2();

    static {
        // Chained setup, run once when the class loads
        Class<ChainTarget> cls = ChainTarget.class;
        // Evaluates from ChainStep(1) outward through nextStep 2 and 3, with each level wrapped by
        // a_2.n; the outcome is discarded.
        EncoderSupport.ensureUnmodifiable(a_2.n(cls,
                EncoderSupport.nextStep(a_2.n(cls,
                EncoderSupport.nextStep(a_2.n(cls, new ChainStep(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw EncoderSupport.castError(value);
    }
}
