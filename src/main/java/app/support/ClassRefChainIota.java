/*
 * Exposes a shared FieldEncoder whose encode never returns normally. Class initialization creates
 * INSTANCE, then runs a static block that passes ProtoTestMessage.class and ChainStep(1) through
 * five a_2.n calls interleaved with MiscUtils.nextStep, and drops what
 * MiscUtils.ensureUnmodifiable returns.
 */
package app.support;

import app.encoding.FieldEncoder;
import org.bouncycastle.jcajce.provider.asymmetric.a_2;

public final class ClassRefChainIota implements FieldEncoder {
    public static final ClassRefChainIota INSTANCE = new ClassRefChainIota();

    static {
        Class<ProtoTestMessage> ref = ProtoTestMessage.class;
        // Innermost arguments run first, so the step numbers are applied in the order 2, 3, 4, 5,
        // each between two a_2.n calls on the same class.
        MiscUtils.ensureUnmodifiable(
                a_2.n(
                        ProtoTestMessage.class,
                        MiscUtils.nextStep(
                                a_2.n(
                                        ProtoTestMessage.class,
                                        MiscUtils.nextStep(
                                                a_2.n(
                                                        ProtoTestMessage.class,
                                                        MiscUtils.nextStep(
                                                                a_2.n(
                                                                        ProtoTestMessage.class,
                                                                        MiscUtils.nextStep(a_2.n(ref, new ChainStep(1)), 2)
                                                                ),
                                                                3
                                                        )
                                                ),
                                                4
                                        )
                                ),
                                5
                        )
                )
        );
    }

    @Override
    public final void encode(Object value, Object context) {
        // Throws the result of MiscUtils.unsupported(value), and context goes unread.
        throw MiscUtils.unsupported(value);
    }
}
