package app.support;

import callbacks.PairConsumer;

/**
 * accept always throws the error built by castError from target. value is ignored.
 */
public final class ClassChainDepth3 implements PairConsumer {

    public static final ClassChainDepth3 INSTANCE = new ClassChainDepth3();

    static {
        // Runs once at class load and nests steps 1 to 3 for ChainTarget. All locals hold the same
        // class, and the result of ensureUnmodifiable is not kept.
        Class<ChainTarget> cls = ChainTarget.class;
        Class<ChainTarget> cls2 = ChainTarget.class;
        MiscUtils.ensureUnmodifiable(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(ChainTarget.class,
                MiscUtils.nextStep(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(cls2,
                MiscUtils.nextStep(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(cls, new ChainStep(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object target, Object value) {
        throw MiscUtils.castError(target);
    }
}
