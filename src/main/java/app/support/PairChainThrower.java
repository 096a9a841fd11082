/*
 * Singleton pair callback. Its class initialization builds a two-step chain, ChainStep(1) and then
 * nextStep with 2, and hands it to ensureUnmodifiable.
 */
package app.support;

import callbacks.PairCallback;

public final class PairChainThrower implements PairCallback {
    public static final PairChainThrower INSTANCE = new PairChainThrower();

    static {
        MiscUtils.ensureUnmodifiable(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(ProtoTestMessage.class, MiscUtils.nextStep(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(ProtoTestMessage.class, new ChainStep(1)), 2)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Never returns normally: it throws castError on the first argument and ignores the
        // second.
        throw MiscUtils.castError(obj);
    }
}
