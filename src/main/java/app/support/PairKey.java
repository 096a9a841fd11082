/*
 * Serves as a value key built from a Pair whose first part is a KeyPart and whose second is an
 * Integer; the casts throw ClassCastException for other types.
 */
package app.support;

import app.util.Equality;
import app.util.Pair;
import java.util.Arrays;

public final class PairKey {
    public final KeyPart first;
    public final Integer second;

    public PairKey(Pair pair) {
        this.first = (KeyPart) pair.first;
        this.second = (Integer) pair.second;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof PairKey)) {
            return false;
        }
        PairKey pairKey = (PairKey) other;
        KeyPart keyPart = this.first;
        Object otherFirst = pairKey.first;
        return Equality.same(keyPart, otherFirst) && Equality.same(this.second, pairKey.second) && Equality.same(null, null) && Equality.same(null, null);
    }

    @Override
    public final int hashCode() {
        // The two trailing nulls each add zero but still multiply the running hash by 31, keeping
        // four terms in step with the four compared in equals.
        return Arrays.hashCode(new Object[]{this.first, this.second, null, null});
    }
}
