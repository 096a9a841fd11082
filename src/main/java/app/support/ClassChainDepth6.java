package app.support;

import callbacks.PairConsumer;

/**
 * accept always throws the error from castError target; value is ignored.
 */
public final class ClassChainDepth6 implements PairConsumer {

    public static final ClassChainDepth6 INSTANCE = new ClassChainDepth6();

    static {
        // The five locals all hold ChainTarget.class and only feed the nested calls.
        Class<ChainTarget> cls = ChainTarget.class;
        Class<ChainTarget> cls2 = ChainTarget.class;
        Class<ChainTarget> cls3 = ChainTarget.class;
        Class<ChainTarget> cls4 = ChainTarget.class;
        Class<ChainTarget> cls5 = ChainTarget.class;
        // Runs once at class load; the result of ensureUnmodifiable is not kept.
        MiscUtils.ensureUnmodifiable(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(ChainTarget.class,
                MiscUtils.nextStep(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(cls5,
                MiscUtils.nextStep(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(cls4,
                MiscUtils.nextStep(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(cls3,
                MiscUtils.nextStep(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(cls2,
                MiscUtils.nextStep(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(cls, new ChainStep(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void accept(Object target, Object value) {
        throw MiscUtils.castError(target);
    }
}
