package app.support;

import org.bouncycastle.jcajce.provider.asymmetric.a_2;
import encoding.PairHandler;

public final class SevenStepHandler implements PairHandler {
    public static final SevenStepHandler INSTANCE = new SevenStepHandler();

    static {
        // The six locals all hold the same class and only feed the calls below.
        Class<ChainTarget> targetClass = ChainTarget.class;
        Class<ChainTarget> targetClass1 = ChainTarget.class;
        Class<ChainTarget> targetClass2 = ChainTarget.class;
        Class<ChainTarget> targetClass3 = ChainTarget.class;
        Class<ChainTarget> targetClass4 = ChainTarget.class;
        Class<ChainTarget> targetClass5 = ChainTarget.class;
        // Seven steps nest from ChainStep(1) inside out to 7, built once when the class loads.
        MiscUtils.ensureUnmodifiable(a_2.n(ChainTarget.class,
                MiscUtils.newChainStep(a_2.n(targetClass5,
                        MiscUtils.newChainStep(a_2.n(targetClass4,
                                MiscUtils.newChainStep(a_2.n(targetClass3,
                                        MiscUtils.newChainStep(a_2.n(targetClass2,
                                                MiscUtils.newChainStep(a_2.n(targetClass1,
                                                        MiscUtils.newChainStep(a_2.n(targetClass, new ChainStep(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public void accept(Object value, Object context) {
        // accept always throws.
        throw MiscUtils.castError(value);
    }
}
