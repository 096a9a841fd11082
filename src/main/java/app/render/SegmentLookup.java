/*
 * Holds a small fling threshold constant and a lookup that tests a position against a list of
 * segments.
 */
package app.render;

import java.util.List;
import pointer.Segment;
import pointer.SegmentList;
import pointer.SegmentMath;

public abstract class SegmentLookup {
    public static final float FLING_THRESHOLD;

    static {
        // 0.125 divided by 18, about 0.00694.
        FLING_THRESHOLD = (float) 0.125 / 18;
    }

    /**
     * Scans the segments in order and stops at the first whose start contains j by
     * SegmentMath.contains. It returns false only when such a segment exists and is hidden; no
     * match or a visible match gives true.
     */
    public static final boolean isSegmentHidden(SegmentList segmentList, long j) {
        Object segments = segmentList.segments;
        int size = ((List) segments).size();
        int i = 0;
        Object obj;
        while (true) {
            if (i >= size) {
                obj = null;
                break;
            }
            obj = ((List) segments).get(i);
            if (SegmentMath.contains(((Segment) obj).start, j)) {
                break;
            }
            i++;
        }
        Segment it2 = (Segment) obj;
        if (!(it2 != null && it2.hidden)) {
            return true;
        }
        return false;
    }
}
