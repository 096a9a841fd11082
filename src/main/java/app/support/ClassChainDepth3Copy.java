package app.support;

import callbacks.PairConsumer;

/**
 * accept always throws the error from castError; value is ignored.
 */
public final class ClassChainDepth3Copy implements PairConsumer {

    public static final ClassChainDepth3Copy INSTANCE = new ClassChainDepth3Copy();

    static {
        // Nests steps 1 to 3 for ChainTarget once at class load. The result of ensureUnmodifiable
        // is not kept.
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
