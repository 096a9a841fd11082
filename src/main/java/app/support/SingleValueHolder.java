/*
 * Wraps the ImmutableArray taken from a Box so it can serve as a value-compared key; equals defers
 * to Equality.same on the wrapped array.
 */
package app.support;

import app.holder.Box;
import app.util.Equality;
import java.util.Arrays;

public final class SingleValueHolder {
    public final ImmutableArray value;

    public SingleValueHolder(Box box) {
        this.value = (ImmutableArray) box.content;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SingleValueHolder)) {
            return false;
        }
        SingleValueHolder singleValueHolder = (SingleValueHolder) other;
        return Equality.same(this.value, singleValueHolder.value);
    }

    @Override
    public final int hashCode() {
        // A one-element array hashes to 31 plus the value's hash, or to exactly 31 when the value
        // is null.
        return Arrays.hashCode(new Object[]{this.value});
    }
}
