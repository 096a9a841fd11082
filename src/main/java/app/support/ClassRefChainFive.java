/*
 * Exposes a single shared FieldEncoder whose encode never returns normally. The INSTANCE field is
 * created first, then the static block runs once and builds a seven-level chain:
 * ProtoTestMessage.class with ChainStep(1) goes through a_2.n, and the result alternates through
 * MiscUtils.nextStep and a_2.n with step numbers 2 through 7. The final value goes to
 * MiscUtils.ensureUnmodifiable, and none of it is stored in a field.
 */
package app.support;

import app.encoding.FieldEncoder;
import org.bouncycastle.jcajce.provider.asymmetric.a_2;

public final class ClassRefChainFive implements FieldEncoder {
    /**
     * The class declares no constructor, so the implicit public one lets other code make more
     * instances; this field holds the shared one.
     */
    public static final ClassRefChainFive INSTANCE = new ClassRefChainFive();

    static {
        Class<ProtoTestMessage> ref = ProtoTestMessage.class;
        // Java evaluates the innermost arguments first, so ChainStep(1) and a_2.n(ref, ...) run
        // before nextStep with 2, and the call carrying 7 is the last before the outermost a_2.n.
        // Each step number is one above the one nested inside it. A RuntimeException here fails
        // class initialization with ExceptionInInitializerError.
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
                                                ),
                                                6
                                        )
                                ),
                                7
                        )
                )
        );
    }

    @Override
    public final void encode(Object value, Object context) {
        // Throws the Throwable MiscUtils.unsupported builds for the value, so callers never get a
        // normal return and context is never read.
        throw MiscUtils.unsupported(value);
    }
}
