/*
 * Defines a PairHandler singleton whose accept method never completes normally and whose class
 * initializer builds a fifteen-level nested chain starting from a ChainStep. Class initialization
 * runs field initializers and static blocks in textual order, so INSTANCE already exists when the
 * static block runs. The outermost result of the chain is passed to MiscUtils.ensureUnmodifiable
 * and stored in no field, so callers reach this class only through INSTANCE and accept.
 */
package app.support;

import org.bouncycastle.jcajce.provider.asymmetric.a_2;
import encoding.PairHandler;

public final class FifteenStepHandler implements PairHandler {
    /**
     * Created during class initialization, just before the static block below runs.
     */
    public static final FifteenStepHandler INSTANCE = new FifteenStepHandler();

    static {
        // All fourteen locals hold the same ChainTarget.class reference, and each one is used at
        // exactly one nesting level of the expression below.
        Class<ChainTarget> targetClass = ChainTarget.class;
        Class<ChainTarget> targetClass1 = ChainTarget.class;
        Class<ChainTarget> targetClass2 = ChainTarget.class;
        Class<ChainTarget> targetClass3 = ChainTarget.class;
        Class<ChainTarget> targetClass4 = ChainTarget.class;
        Class<ChainTarget> targetClass5 = ChainTarget.class;
        Class<ChainTarget> targetClass6 = ChainTarget.class;
        Class<ChainTarget> targetClass7 = ChainTarget.class;
        Class<ChainTarget> targetClass8 = ChainTarget.class;
        Class<ChainTarget> targetClass9 = ChainTarget.class;
        Class<ChainTarget> targetClass10 = ChainTarget.class;
        Class<ChainTarget> targetClass11 = ChainTarget.class;
        Class<ChainTarget> targetClass12 = ChainTarget.class;
        Class<ChainTarget> targetClass13 = ChainTarget.class;
        // The expression is built from the inside out. The innermost value is new ChainStep(1),
        // which is passed with a class reference to a_2.n. That result goes to
        // MiscUtils.newChainStep with counter 2, and the pattern repeats up to counter 15. The
        // outermost a_2.n uses the class literal directly, so there are fifteen a_2.n calls and
        // fourteen newChainStep calls in all.
        MiscUtils.ensureUnmodifiable(a_2.n(ChainTarget.class,
                MiscUtils.newChainStep(a_2.n(targetClass13,
                        MiscUtils.newChainStep(a_2.n(targetClass12,
                                MiscUtils.newChainStep(a_2.n(targetClass11,
                                        MiscUtils.newChainStep(a_2.n(targetClass10,
                                                MiscUtils.newChainStep(a_2.n(targetClass9,
                                                        MiscUtils.newChainStep(a_2.n(targetClass8,
                                                                MiscUtils.newChainStep(a_2.n(targetClass7,
                                                                        MiscUtils.newChainStep(a_2.n(targetClass6,
                                                                                MiscUtils.newChainStep(a_2.n(targetClass5,
                                                                                        MiscUtils.newChainStep(a_2.n(targetClass4,
                                                                                                MiscUtils.newChainStep(a_2.n(targetClass3,
                                                                                                        MiscUtils.newChainStep(a_2.n(targetClass2,
                                                                                                                MiscUtils.newChainStep(a_2.n(targetClass1,
                                                                                                                        MiscUtils.newChainStep(a_2.n(targetClass, new ChainStep(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)), 12)), 13)), 14)), 15)));
    }

    /**
     * Every call throws the exception that MiscUtils.castError builds from the value, and the
     * context argument is never read.
     */
    @Override
    public void accept(Object value, Object context) {
        throw MiscUtils.castError(value);
    }
}
