package app.support;

import callbacks.PairConsumer;

/**
 * accept always throws the error from castError; value is ignored.
 */
public final class ClassChainDepth11 implements PairConsumer {

    public static final ClassChainDepth11 INSTANCE = new ClassChainDepth11();

    static {
        // All ten locals hold ChainTarget.class; they only feed the nested calls below.
        Class<ChainTarget> cls = ChainTarget.class;
        Class<ChainTarget> cls2 = ChainTarget.class;
        Class<ChainTarget> cls3 = ChainTarget.class;
        Class<ChainTarget> cls4 = ChainTarget.class;
        Class<ChainTarget> cls5 = ChainTarget.class;
        Class<ChainTarget> cls6 = ChainTarget.class;
        Class<ChainTarget> cls7 = ChainTarget.class;
        Class<ChainTarget> cls8 = ChainTarget.class;
        Class<ChainTarget> cls9 = ChainTarget.class;
        Class<ChainTarget> cls10 = ChainTarget.class;
        // Eleven nested steps, counting up from the innermost ChainStep(1) to 11 at the outside.
        // This runs once at class load, and the result of ensureUnmodifiable is not kept.
        MiscUtils.ensureUnmodifiable(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(ChainTarget.class,
                MiscUtils.nextStep(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(cls10,
                MiscUtils.nextStep(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(cls9,
                MiscUtils.nextStep(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(cls8,
                MiscUtils.nextStep(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(cls7,
                MiscUtils.nextStep(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(cls6,
                MiscUtils.nextStep(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(cls5,
                MiscUtils.nextStep(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(cls4,
                MiscUtils.nextStep(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(cls3,
                MiscUtils.nextStep(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(cls2,
                MiscUtils.nextStep(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(cls, new ChainStep(1)), 2)), 3)), 4)), 5)), 6)), 7)),
                8)), 9)), 10)), 11)));
    }

    @Override
    public final void accept(Object target, Object value) {
        throw MiscUtils.castError(target);
    }
}
