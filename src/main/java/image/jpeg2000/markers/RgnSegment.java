/*
 * Holds region-of-interest settings for one component and formats them as a COM-style report.
 */
package image.jpeg2000.markers;

public final class RgnSegment {
    public int length, component, roiStyle, shift;

    @Override
    public String toString() {
        StringBuilder haystack = new StringBuilder();
        haystack.append("\n --- RGN (");
        haystack.append(this.length).append(" bytes) ---\n").append(" Component : ");
        haystack.append(this.component).append("\n");
        // Only roiStyle 0 is labelled Implicit, and any other value prints as Unsupported. The
        // shift is printed as stored.
        if (this.roiStyle == 0) {
            haystack.append(" ROI style : Implicit\n");
        } else {
            haystack.append(" ROI style : Unsupported\n");
        }
        haystack.append(" ROI shift : ").append(this.shift).append("\n");
        haystack.append("\n");
        return haystack.toString();
    }
}
