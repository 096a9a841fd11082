/*
 * Singleton pair callback. Its static block builds a five-step chain, numbered 1 to 5, and hands
 * it to ensureUnmodifiable. INSTANCE already exists by then, because static initializers run in
 * textual order.
 */
package app.support;

import callbacks.PairCallback;

public final class DeepChainThrower implements PairCallback {
    public static final DeepChainThrower INSTANCE = new DeepChainThrower();

    static {
        // ChainStep(1) is innermost, and each enclosing nextStep call supplies the next number, up
        // to 5.
        MiscUtils.ensureUnmodifiable(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(ProtoTestMessage.class, MiscUtils.nextStep(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(ProtoTestMessage.class, MiscUtils.nextStep(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(ProtoTestMessage.class, MiscUtils.nextStep(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(ProtoTestMessage.class, MiscUtils.nextStep(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(ProtoTestMessage.class, new ChainStep(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Never returns normally: it throws castError(obj) and ignores obj2.
        throw MiscUtils.castError(obj);
    }
}
