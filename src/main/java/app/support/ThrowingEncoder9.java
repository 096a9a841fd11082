/*
 * Supplies a shared Encoder whose encode never returns normally, throwing
 * EncoderSupport.castError's result; class loading passes a single a_2.n of ChainStep(1) to
 * ensureUnmodifiable, with no nextStep levels.
 */
package app.support;

import app.encoding.Encoder;
import org.bouncycastle.jcajce.provider.asymmetric.a_2;

public final class ThrowingEncoder9 implements Encoder {
    public static final ThrowingEncoder9 INSTANCE = new ThrowingEncoder9();

    static {
        // Setup run once when the class loads
        EncoderSupport.ensureUnmodifiable(a_2.n(ChainTarget.class, new ChainStep(1)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw EncoderSupport.castError(value);
    }
}
