/*
 * Key wrapping one int: equals compares that int plus two Equality.equal calls on null pairs, and
 * the hash is taken over the int with fixed FALSE and two null slots.
 */
package lifecycle;

import util.Equality;

import java.util.Arrays;

public final class CacheKey {
    public final int value;

    public CacheKey(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof CacheKey)) {
            return false;
        } else {
            CacheKey other = (CacheKey) obj;
            return this.value == other.value
                    && Equality.equal(null, null)
                    && Equality.equal(null, null);
        }
    }

    @Override
    public final int hashCode() {
        // Only value varies between keys, so two keys with the same value always get the same
        // hash.
        return Arrays.hashCode(new Object[]{Integer.valueOf(value), Boolean.FALSE, null, null});
    }
}
