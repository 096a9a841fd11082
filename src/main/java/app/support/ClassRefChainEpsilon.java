/*
 * Exposes a shared FieldEncoder that refuses every encode call. Initializing the class runs a
 * static block that threads ProtoTestMessage.class and ChainStep(1) through nested a_2.n and
 * MiscUtils.nextStep calls and passes the outermost result to MiscUtils.ensureUnmodifiable.
 */
package app.support;

import app.encoding.FieldEncoder;
import org.bouncycastle.jcajce.provider.asymmetric.a_2;

public final class ClassRefChainEpsilon implements FieldEncoder {
    public static final ClassRefChainEpsilon INSTANCE = new ClassRefChainEpsilon();

    static {
        Class<ProtoTestMessage> ref = ProtoTestMessage.class;
        // Innermost first: a_2.n(ref, ChainStep(1)), then nextStep with 2, 3 and 4, each followed
        // by another a_2.n, so a_2.n runs four times; nothing is kept.
        MiscUtils.ensureUnmodifiable(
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
                )
        );
    }

    @Override
    public final void encode(Object value, Object context) {
        // No path returns normally; a null from unsupported would itself make the throw raise
        // NullPointerException.
        throw MiscUtils.unsupported(value);
    }
}
