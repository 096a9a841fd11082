/*
 * Holds a layout's bounds, the reference grid bounds, the per-region tile coordinates and the tile
 * indices.
 */
package image.jpeg2000.markers;

public final class TileLayout {
    public TileCoordinates[][][] tileRegions;
    public int referenceGridUlx, referenceGridUly, referenceGridWidth, referenceGridHeight;
    public int ulx, uly;
    public int[] tileIndices;
    public int width, height;

    @Override
    public String toString() {
        // Prints both sets of bounds but leaves out tileRegions and tileIndices.
        return "ulx=" + this.ulx + ",uly=" + this.uly + ",w=" + this.width + ",h=" + this.height + ",rgulx=" + this.referenceGridUlx + ",rguly=" + this.referenceGridUly + ",rgw=" + this.referenceGridWidth + ",rgh=" + this.referenceGridHeight;
    }
}
