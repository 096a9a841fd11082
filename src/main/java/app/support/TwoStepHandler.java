/*
 * Defines a PairHandler singleton whose accept always throws, and whose static block, run once
 * after INSTANCE is created, builds a two-level chain. The chain is new ChainStep(1) passed
 * through a_2.n, then MiscUtils.newChainStep with counter 2, then a_2.n again, and the result goes
 * to MiscUtils.ensureUnmodifiable.
 */
package app.support;

import org.bouncycastle.jcajce.provider.asymmetric.a_2;
import encoding.PairHandler;

public final class TwoStepHandler implements PairHandler {
    public static final TwoStepHandler INSTANCE = new TwoStepHandler();

    static {
        Class<ChainTarget> targetClass = ChainTarget.class;
        MiscUtils.ensureUnmodifiable(a_2.n(ChainTarget.class,
                MiscUtils.newChainStep(a_2.n(targetClass, new ChainStep(1)), 2)));
    }

    @Override
    public void accept(Object value, Object context) {
        // Throws whatever MiscUtils.castError builds from the value, and the context is ignored.
        throw MiscUtils.castError(value);
    }
}
