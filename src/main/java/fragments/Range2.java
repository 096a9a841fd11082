/*
 * A mutable pair of ints, start and length, naming a run of positions; equality needs the exact
 * class Range2 and both fields equal, and hashCode mixes the same two fields so equal ranges hash
 * alike.
 */
package fragments;

import java.io.Serializable;

public final class Range2 implements Serializable {
    public int start;
    public int length;

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (!obj.getClass().equals(Range2.class)) return false;
        Range2 otherRange = (Range2)obj;
        return (otherRange.start == this.start) &&
                (otherRange.length == this.length);
    }

    @Override
    public final int hashCode() {
        return 2 * start + 3 * length + 5;
    }

    @Override
    public final String toString() {
        // The middle number is the inclusive last position: start 4, length 3 prints "[4 .. 6
        // (3)]".
        return "[" + this.start + " .. " + (this.start + this.length - 1) + " (" + this.length + ")]";
    }
}
