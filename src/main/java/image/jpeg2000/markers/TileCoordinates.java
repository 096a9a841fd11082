/*
 * Holds the origin and size of one tile region plus its index, built from the row and column.
 */
package image.jpeg2000.markers;

import document.scan.ViewOffset;

public final class TileCoordinates {
    public final ViewOffset index;
    public int width;
    public int height;
    public int ulx, uly;
    public TileCoordinates(int row, int col) {
        // Column is passed before row, together with the constant 2.
        this.index = new ViewOffset(col, row, 2);
    }

    /**
     * Formats only the bounds; toString appends the index.
     */
    public final String describeBounds() {
       return "ulx=" + ulx + ",uly=" + uly + ",w=" + width + ",h=" + height;
    }

    @Override
    public String toString() {
        return this.describeBounds() + ",idx=" + this.index;
    }
}
