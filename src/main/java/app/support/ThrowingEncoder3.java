/*
 * Supplies a shared Encoder whose encode never returns normally but throws
 * EncoderSupport.castError's result for the value.
 */
package app.support;

import app.encoding.Encoder;
import org.bouncycastle.jcajce.provider.asymmetric.a_2;

public final class ThrowingEncoder3 implements Encoder {
    public static final ThrowingEncoder3 INSTANCE = new ThrowingEncoder3();

    static {
        // Chained setup, run once when the class loads
        Class<ChainTarget> cls = ChainTarget.class;
        // Four levels are built from ChainStep(1) outward through nextStep 2, 3 and 4;
        // ensureUnmodifiable's return value is ignored.
        EncoderSupport.ensureUnmodifiable(a_2.n(cls,
                EncoderSupport.nextStep(a_2.n(cls,
                EncoderSupport.nextStep(a_2.n(cls,
                EncoderSupport.nextStep(a_2.n(cls, new ChainStep(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw EncoderSupport.castError(value);
    }
}
