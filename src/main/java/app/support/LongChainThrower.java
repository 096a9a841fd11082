/*
 * Singleton pair callback. Its static block builds the longest chain in this group, numbered 1 to
 * 6, and passes it to ensureUnmodifiable. INSTANCE is assigned first, because static initializers
 * run in textual order.
 */
package app.support;

import callbacks.PairCallback;

public final class LongChainThrower implements PairCallback {
    public static final LongChainThrower INSTANCE = new LongChainThrower();

    static {
        // The chain grows outward from ChainStep(1), and each enclosing nextStep call adds the
        // next number, up to 6.
        MiscUtils.ensureUnmodifiable(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(ProtoTestMessage.class, MiscUtils.nextStep(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(ProtoTestMessage.class, MiscUtils.nextStep(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(ProtoTestMessage.class, MiscUtils.nextStep(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(ProtoTestMessage.class, MiscUtils.nextStep(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(ProtoTestMessage.class, MiscUtils.nextStep(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(ProtoTestMessage.class, new ChainStep(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // accept never returns normally: it throws the result of castError on obj and leaves obj2
        // unread.
        throw MiscUtils.castError(obj);
    }
}
