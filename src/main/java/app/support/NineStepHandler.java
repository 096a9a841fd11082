package app.support;

import org.bouncycastle.jcajce.provider.asymmetric.a_2;
import encoding.PairHandler;

public final class NineStepHandler implements PairHandler {
    public static final NineStepHandler INSTANCE = new NineStepHandler();

    static {
        // The eight locals all hold the same class and are used only in the nested calls below.
        Class<ChainTarget> targetClass = ChainTarget.class;
        Class<ChainTarget> targetClass1 = ChainTarget.class;
        Class<ChainTarget> targetClass2 = ChainTarget.class;
        Class<ChainTarget> targetClass3 = ChainTarget.class;
        Class<ChainTarget> targetClass4 = ChainTarget.class;
        Class<ChainTarget> targetClass5 = ChainTarget.class;
        Class<ChainTarget> targetClass6 = ChainTarget.class;
        Class<ChainTarget> targetClass7 = ChainTarget.class;
        // Nine steps nest from ChainStep(1) outward to 9. The numbers are literals, so inserting a
        // level means renumbering the outer ones.
        MiscUtils.ensureUnmodifiable(a_2.n(ChainTarget.class,
                MiscUtils.newChainStep(a_2.n(targetClass7,
                        MiscUtils.newChainStep(a_2.n(targetClass6,
                                MiscUtils.newChainStep(a_2.n(targetClass5,
                                        MiscUtils.newChainStep(a_2.n(targetClass4,
                                                MiscUtils.newChainStep(a_2.n(targetClass3,
                                                        MiscUtils.newChainStep(a_2.n(targetClass2,
                                                                MiscUtils.newChainStep(a_2.n(targetClass1,
                                                                        MiscUtils.newChainStep(a_2.n(targetClass, new ChainStep(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)));
    }

    @Override
    public void accept(Object value, Object context) {
        // accept always throws and never returns normally.
        throw MiscUtils.castError(value);
    }
}
