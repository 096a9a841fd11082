/*
 * Exposes a shared FieldEncoder whose encode always throws; class initialization chains two a_2.n
 * calls on ProtoTestMessage.class.
 */
package app.support;

import app.encoding.FieldEncoder;
import org.bouncycastle.jcajce.provider.asymmetric.a_2;

public final class ClassRefChainTheta implements FieldEncoder {
    public static final ClassRefChainTheta INSTANCE = new ClassRefChainTheta();

    static {
        Class<ProtoTestMessage> ref = ProtoTestMessage.class;
        // Runs a_2.n(ref, ChainStep(1)), then nextStep with 2, then a_2.n again, and discards what
        // ensureUnmodifiable returns.
        MiscUtils.ensureUnmodifiable(
                a_2.n(
                        ProtoTestMessage.class,
                        MiscUtils.nextStep(a_2.n(ref, new ChainStep(1)), 2)
                )
        );
    }

    @Override
    public final void encode(Object value, Object context) {
        throw MiscUtils.unsupported(value);
    }
}
