/*
 * Exposes a single shared FieldEncoder whose encode call never returns normally. Class
 * initialization first creates INSTANCE and then runs the static block, which builds the deepest
 * chain in this group: ProtoTestMessage.class paired with ChainStep(1) goes through a_2.n, and the
 * result is then passed alternately to MiscUtils.nextStep and back to a_2.n eleven more times,
 * with step numbers 2 through 12. The outermost value is handed to MiscUtils.ensureUnmodifiable,
 * whose result is dropped, so nothing from the block is kept in a field.
 */
package app.support;

import app.encoding.FieldEncoder;
import org.bouncycastle.jcajce.provider.asymmetric.a_2;

public final class ClassRefChainNine implements FieldEncoder {
    /**
     * Static initializers run in textual order, so this instance exists before the chain below
     * starts. The class declares no constructor, so the implicit public no-argument one lets other
     * code create more instances; this field holds the shared one.
     */
    public static final ClassRefChainNine INSTANCE = new ClassRefChainNine();

    static {
        // Local alias for ProtoTestMessage.class, used only in the innermost a_2.n call; every
        // other call writes the class literal directly, and all twelve calls receive the same
        // Class object.
        Class<ProtoTestMessage> ref = ProtoTestMessage.class;
        // Java evaluates the nesting inside out: new ChainStep(1) is built first, then a_2.n(ref,
        // step), then nextStep(that, 2), then a_2.n on that result, and so on, so the nextStep
        // call carrying 12 runs last, just before the outermost a_2.n. Each step number is one
        // above the number nested inside it, so adding a level means wrapping the whole expression
        // in another a_2.n and nextStep pair with 13. If any call throws a RuntimeException, class
        // initialization fails with ExceptionInInitializerError, and later uses of the class get
        // NoClassDefFoundError.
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
                                                                                                ),
                                                                                                8
                                                                                        )
                                                                                ),
                                                                                9
                                                                        )
                                                                ),
                                                                10
                                                        )
                                                ),
                                                11
                                        )
                                ),
                                12
                        )
                )
        );
    }

    /**
     * Accepts any value and context, but context is never read; the value only reaches
     * MiscUtils.unsupported.
     */
    @Override
    public final void encode(Object value, Object context) {
        // unsupported supplies the Throwable to throw; if it throws by itself, that exception
        // escapes instead, and if it returned null the throw would raise NullPointerException, so
        // no path returns normally.
        throw MiscUtils.unsupported(value);
    }
}
