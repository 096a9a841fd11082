/*
 * Defines a PairHandler singleton whose accept always throws. Its static block passes a single new
 * ChainStep(1) through a_2.n to MiscUtils.ensureUnmodifiable, with no further nesting.
 */
package app.support;

import org.bouncycastle.jcajce.provider.asymmetric.a_2;
import encoding.PairHandler;

public final class UnsupportedOpHandler implements PairHandler {

    public static final UnsupportedOpHandler INSTANCE = new UnsupportedOpHandler();

    static {
        MiscUtils.ensureUnmodifiable(a_2.n(ChainTarget.class, new ChainStep(1)));
    }

    @Override
    public void accept(Object value, Object context) {
        // The context argument is never read.
        throw MiscUtils.castError(value);
    }
}
