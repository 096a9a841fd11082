/*
 * Holds one shared Encoder whose encode never returns normally, throwing the error
 * EncoderSupport.castError gives for the value.
 */
package app.support;

import app.encoding.Encoder;
import org.bouncycastle.jcajce.provider.asymmetric.a_2;

public final class ThrowingEncoder8Chain implements Encoder {
    public static final ThrowingEncoder8Chain INSTANCE = new ThrowingEncoder8Chain();

    static {
        // Chained setup, run once when the class loads
        Class<ChainTarget> cls = ChainTarget.class;
        // Eight levels: a_2.n wraps ChainStep(1), and nextStep 2 through 8 each add another a_2.n
        // level on ChainTarget. Evaluation runs innermost first, and ensureUnmodifiable gets the
        // outermost result, which is then dropped.
        EncoderSupport.ensureUnmodifiable(a_2.n(cls,
                EncoderSupport.nextStep(a_2.n(cls,
                EncoderSupport.nextStep(a_2.n(cls,
                EncoderSupport.nextStep(a_2.n(cls,
                EncoderSupport.nextStep(a_2.n(cls,
                EncoderSupport.nextStep(a_2.n(cls,
                EncoderSupport.nextStep(a_2.n(cls,
                EncoderSupport.nextStep(a_2.n(cls, new ChainStep(1)), 2)), 3)), 4)), 5)), 6)), 7)),
                8)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw EncoderSupport.castError(value);
    }
}
