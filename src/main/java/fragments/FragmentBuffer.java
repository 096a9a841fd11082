package fragments;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * The written ranges are kept as non-overlapping, non-adjacent Range2 entries covering the bytes
 * written so far.
 */
public final class FragmentBuffer implements Serializable {
    /** Ranges of the buffer that have been written so far. */
    public HashSet ranges;
    public byte[] data;

    /** Copies the bytes into the buffer and records the written range, merging overlapping ranges. */
    public final void write(
            int offset,
            int length,
            byte[] bytes)
    {
        synchronized (this) {
            // Do we need to grow our data block?
            if (offset + length > this.data.length) {
                // Growth doubles the needed end, not the old size. For example, a 10-byte block
                // written at offset 8 with length 6 grows to 28 bytes.
                int curSize = Math.max(offset + length, this.data.length);
                int newSize = curSize * 2;

                synchronized (this) {
                    if (newSize > this.data.length) {
                        byte[] newBa = new byte[newSize];
                        // Only the old bytes are kept; the new tail is zero until written.
                        System.arraycopy(this.data, 0, newBa, 0, this.data.length);
                        this.data = newBa;
                    }
                }
            }

            // Copy the data into the receiving buffer
            System.arraycopy(bytes, 0, this.data, offset, length);

            // Check the ranges recorded so far against the new one and merge
            // overlapping or adjacent ranges into it.
            ArrayList listTemp = new ArrayList(this.ranges);
            // The loop walks a copy, so removing from ranges inside it does not throw
            // ConcurrentModificationException.
            for (Object obj : listTemp) {
                Range2 r = (Range2) obj;

                // The bytes are already copied at this point, so returning early only leaves the
                // range set unchanged.
                if (r.start <= offset && offset + length <= r.start + r.length) {
                    // Ignore! All bytes were already in this range
                    return;
                } else if (r.start <= offset && offset <= r.start + r.length) {
                    // The value of "offset" is within this range, so increase length
                    // to make sure it links up with our new range
                    this.ranges.remove(r);
                    // A range touching the new start absorbs it. For example, r = start 0, length
                    // 10 and a write at offset 5, length 10 become offset 0, length 15. Later
                    // iterations compare against this widened range.
                    length = offset + length - r.start;
                    offset = r.start;
                } else if (offset <= r.start && r.start + r.length <= offset + length) {
                    // The current range is completely within our new one, so remove it
                    this.ranges.remove(r);
                } else if (offset <= r.start && r.start <= offset + length) {
                    // Our current range merges with the new one. So prolong our length
                    // and remove the inferior one.
                    length = r.start + r.length - offset;
                    // The equality in the check also merges a range that starts exactly at the new
                    // end, so adjacent writes join.
                    this.ranges.remove(r);
                }
            }

            // Add the (possibly merged) range.
            Range2 r = new Range2();
            r.start = offset;
            r.length = length;
            this.ranges.add(r);
        }
    }

    @Override
    public final synchronized boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        // Only an exact FragmentBuffer is equal, never a subclass.
        if (!obj.getClass().equals(FragmentBuffer.class)) return false;
        FragmentBuffer otherDocBuf = (FragmentBuffer)obj;
        if (otherDocBuf.data == null && this.data != null) return false;
        if (otherDocBuf.data != null && this.data == null) return false;
        if (otherDocBuf.ranges == null && this.ranges != null) return false;
        if (otherDocBuf.ranges != null && this.ranges == null) return false;
        // Both the bytes and the range set must match, including unused zero bytes past the last
        // write.
        return Arrays.equals(otherDocBuf.data, this.data) &&
                otherDocBuf.ranges.equals(this.ranges);
    }

    @Override
    public final int hashCode() {
        return 7 + 3 * Arrays.hashCode(this.data) + 2 * ranges.hashCode();
    }

    @Override
    public final synchronized String toString() {
        return "FragmentBuffer [" + this.data.length + ", " + this.ranges + "]";
    }
}
