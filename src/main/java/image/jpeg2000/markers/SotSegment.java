/*
 * Holds the fields of one tile-part header and lists them in a fixed-order text report. toString
 * prints each value exactly as stored, with no checks. Both length and tilePartLength carry a
 * bytes unit: the first in the heading and the second after its value.
 */
package image.jpeg2000.markers;

public final class SotSegment {
	public int tileIndex;
	public int length;
	public int tilePartLength;
	public int tilePartIndex;
	public int numTileParts;

    @Override
    public String toString() {
        StringBuilder haystack = new StringBuilder();
        haystack.append("\n --- SOT (");
        haystack.append(this.length).append(" bytes) ---\n");
        haystack.append("Tile index         : ");
        haystack.append(this.tileIndex).append("\n");
        haystack.append("Tile-part length   : ");
        haystack.append(this.tilePartLength).append(" bytes\n");
        haystack.append("Tile-part index    : ");
        haystack.append(this.tilePartIndex).append("\n");
        haystack.append("Num. of tile-parts : ");
        haystack.append(this.numTileParts).append("\n");
        haystack.append("\n");
        return haystack.toString();
    }
}
