package app.support;

import callbacks.PairConsumer;

/**
 * accept always throws; the static block nests a single step.
 */
public final class ClassChainDepth1Other implements PairConsumer {

    public static final ClassChainDepth1Other INSTANCE = new ClassChainDepth1Other();

    static {
        // Runs once at class load; the result is not kept.
        MiscUtils.ensureUnmodifiable(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(ChainTarget.class, new ChainStep(1)));
    }

    @Override
    public final void accept(Object target, Object value) {
        throw MiscUtils.castError(target);
    }
}
