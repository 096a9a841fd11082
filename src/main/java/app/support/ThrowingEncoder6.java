/*
 * Supplies a shared Encoder whose encode never returns normally, throwing
 * EncoderSupport.castError's result.
 */
package app.support;

import app.encoding.Encoder;
import org.bouncycastle.jcajce.provider.asymmetric.a_2;

public final class ThrowingEncoder6 implements Encoder {
    public static final ThrowingEncoder6 INSTANCE = new ThrowingEncoder6();

    static {
        // Chained setup, run once when the class loads
        Class<ChainTarget> cls = ChainTarget.class;
        // Three a_2.n levels wrap ChainStep(1), with nextStep 2 and 3 between them; the outcome is
        // discarded.
        EncoderSupport.ensureUnmodifiable(a_2.n(cls,
                EncoderSupport.nextStep(a_2.n(cls,
                EncoderSupport.nextStep(a_2.n(cls, new ChainStep(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw EncoderSupport.castError(value);
    }
}
