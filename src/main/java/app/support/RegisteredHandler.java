package app.support;

import org.bouncycastle.jcajce.provider.asymmetric.a_2;
import encoding.PairHandler;

public final class RegisteredHandler implements PairHandler {
    public static final RegisteredHandler INSTANCE = new RegisteredHandler();

    static {
        Class<ChainTarget> targetClass = ChainTarget.class;
        Class<ChainTarget> targetClass1 = ChainTarget.class;
        // Three nested chain steps, numbered 1, 2 and 3, are built once when the class loads.
        MiscUtils.ensureUnmodifiable(a_2.n(ChainTarget.class,
                MiscUtils.newChainStep(a_2.n(targetClass1,
                        MiscUtils.newChainStep(a_2.n(targetClass, new ChainStep(1)), 2)), 3)));
    }

    @Override
    public void accept(Object value, Object context) {
        // accept never returns normally; it always throws.
        throw MiscUtils.castError(value);
    }
}
