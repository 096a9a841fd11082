/*
 * Supplies a shared Encoder whose encode never returns normally but throws the error
 * EncoderSupport.castError builds.
 */
package app.support;

import app.encoding.Encoder;
import org.bouncycastle.jcajce.provider.asymmetric.a_2;

public final class ThrowingEncoder7Chain implements Encoder {
    public static final ThrowingEncoder7Chain INSTANCE = new ThrowingEncoder7Chain();

    static {
        // Chained setup, run once when the class loads
        Class<ChainTarget> cls = ChainTarget.class;
        // Seven levels: ChainStep(1) is wrapped by a_2.n, and nextStep 2 through 7 each add a
        // level, evaluated innermost first. ensureUnmodifiable receives the outermost result,
        // which is then dropped.
        EncoderSupport.ensureUnmodifiable(a_2.n(cls,
                EncoderSupport.nextStep(a_2.n(cls,
                EncoderSupport.nextStep(a_2.n(cls,
                EncoderSupport.nextStep(a_2.n(cls,
                EncoderSupport.nextStep(a_2.n(cls,
                EncoderSupport.nextStep(a_2.n(cls,
                EncoderSupport.nextStep(a_2.n(cls, new ChainStep(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw EncoderSupport.castError(value);
    }
}
