/*
 * Singleton pair callback. Its static block builds a chain of steps 1 to 3 and hands it to
 * ensureUnmodifiable. accept never returns normally.
 */
package app.support;

import callbacks.PairCallback;

public final class ShallowChainThrower implements PairCallback {
    public static final ShallowChainThrower INSTANCE = new ShallowChainThrower();

    static {
        // ChainStep(1) sits innermost, and the enclosing nextStep calls supply 2 and then 3.
        MiscUtils.ensureUnmodifiable(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(ProtoTestMessage.class, MiscUtils.nextStep(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(ProtoTestMessage.class, MiscUtils.nextStep(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(ProtoTestMessage.class, new ChainStep(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Throws castError(obj); obj2 plays no part.
        throw MiscUtils.castError(obj);
    }
}
