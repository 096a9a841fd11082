/*
 * Exposes a shared FieldEncoder whose encode never returns normally; class loading runs a static
 * block that chains calls over ProtoTestMessage.class and passes the result to
 * MiscUtils.ensureUnmodifiable.
 */
package app.support;

import app.encoding.FieldEncoder;
import org.bouncycastle.jcajce.provider.asymmetric.a_2;

public final class ClassRefChainFour implements FieldEncoder {
    public static final ClassRefChainFour INSTANCE = new ClassRefChainFour();

    static {
        Class<ProtoTestMessage> ref = ProtoTestMessage.class;
        // Evaluated inside out: ChainStep(1) goes through a_2.n, then nextStep with 2, a_2.n,
        // nextStep with 3 and a last a_2.n; the result is discarded.
        MiscUtils.ensureUnmodifiable(
                a_2.n(
                        ProtoTestMessage.class,
                        MiscUtils.nextStep(
                                a_2.n(
                                        ProtoTestMessage.class,
                                        MiscUtils.nextStep(a_2.n(ref, new ChainStep(1)), 2)
                                ),
                                3
                        )
                )
        );
    }

    @Override
    public final void encode(Object value, Object context) {
        // Throws whatever MiscUtils.unsupported gives for the value; context is ignored.
        throw MiscUtils.unsupported(value);
    }
}
