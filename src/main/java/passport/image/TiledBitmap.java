/*
 * Stitches a grid of tile bitmaps into one pixel array. The public constructor runs assemble
 * first, then passes the combined bitmap to the private constructor. That constructor copies the
 * combined bitmap's pixels and properties into the base class and keeps the grid size and tiles.
 */
package passport.image;

import app.support.MiscUtils;

import org.jmrtd.jj2000.Bitmap;

/**
 * Bitmap assembled from a grid of tile bitmaps.
 */
public final class TiledBitmap extends Bitmap {
    public final int rowCount;
    public final int columnCount;
    public final Bitmap[][] tiles;

    public TiledBitmap(int width, int height, int columnCount, int rowCount, Bitmap[][] tiles) {
        this(columnCount, rowCount, tiles, assemble(width, height, columnCount, rowCount, tiles));
    }

    private TiledBitmap(int columnCount, int rowCount, Bitmap[][] tiles, Bitmap bitmap) {
        super(bitmap.getPixels(), bitmap.getWidth(), bitmap.getHeight(), bitmap.getDepth(), bitmap.getPpi(), bitmap.isLossy(), bitmap.getBitRate());
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        this.tiles = tiles;
    }

    private static Bitmap assemble(int width, int height, int colCount, int rowCount, Bitmap[][] tiles) {
        int destY = 0; // y offset of the current tile row
        // These defaults survive only when the grid is empty; otherwise each tile overwrites them.
        int depth = 3;
        double bitRate = -1.0;
        int ppi = -1;
        boolean lossy = false;

        // Pixels that no tile covers stay 0.
        int[] data = new int[width * height];

        for (int row = 0; row < rowCount; row++) {
            int maxHeight = 0;
            int destX = 0; // x offset of the current tile
            for (int col = 0; col < colCount; col++) {
                // The tile array is indexed column first, so tiles[col][row].
                Bitmap current = tiles[col][row];
                int[] srcPixels = current.getPixels();
                int srcWidth = current.getWidth();
                int srcHeight = current.getHeight();

                if (destX + srcWidth > width) {
                    throw new IllegalArgumentException("srcWidth = " + srcWidth + ", destX = " + destX + ", destY = " + destY + ", destWidth = " + width);
                }

                for (int srcIndex = 0; srcIndex < srcHeight; srcIndex++) {
                    // Each source row is copied whole, srcWidth ints at a time; MiscUtils.hashPair
                    // gives the destination offset from the row index, tile y offset, full width
                    // and tile x offset.
                    System.arraycopy(srcPixels, srcIndex * srcWidth, data, MiscUtils.hashPair(srcIndex, destY, width, destX), srcWidth);
                }

                // A row is as tall as its tallest tile: tiles of height 64 and 48 move destY down
                // by 64.
                if (current.getHeight() > maxHeight) {
                    maxHeight = current.getHeight();
                }

                // Depth, bit rate and ppi come from the last tile processed, while lossy is true
                // if any tile is lossy.
                depth = current.getDepth();
                bitRate = current.getBitRate();
                ppi = current.getPpi();
                lossy = lossy | current.isLossy();
                destX += current.getWidth();
            }
            destY += maxHeight;
        }

        return new Bitmap(data, width, height, depth, ppi, lossy, bitRate);
    }

    @Override
    public String toString() {
        // tiles.length counts columns, the first array dimension.
        String lineA = "rowCount: " + rowCount + ", colCount: " + columnCount + ", tiles: " + tiles.length + "]";
        String lineB = "TiledBitmap [" + lineA;
        return lineB;
    }
}
