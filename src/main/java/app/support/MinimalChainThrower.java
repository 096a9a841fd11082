/*
 * Singleton pair callback whose class initialization passes a single ChainStep(1) to
 * ensureUnmodifiable. accept never returns normally.
 */
package app.support;

import callbacks.PairCallback;

public final class MinimalChainThrower implements PairCallback {
    public static final MinimalChainThrower INSTANCE = new MinimalChainThrower();

    static {
        MiscUtils.ensureUnmodifiable(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(ProtoTestMessage.class, new ChainStep(1)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Throws castError(obj); the second argument is ignored.
        throw MiscUtils.castError(obj);
    }
}
