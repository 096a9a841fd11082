/*
 * Stand-in for JMRTD's JJ2000 fork (org.jmrtd.jj2000), which Maven Central does not serve: a decoded
 * image as ARGB pixels, row by row.
 */
package org.jmrtd.jj2000;

public class Bitmap {
    private final int[] pixels;
    private final int width;
    private final int height;
    private final int depth;
    private final int ppi;
    private final boolean isLossy;
    private final double bitRate;

    public Bitmap(int[] pixels, int width, int height, int depth, int ppi, boolean isLossy, double bitRate) {
        this.pixels = pixels;
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.ppi = ppi;
        this.isLossy = isLossy;
        this.bitRate = bitRate;
    }

    public int[] getPixels() { return pixels; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public int getDepth() { return depth; }

    public int getPpi() { return ppi; }

    public boolean isLossy() { return isLossy; }

    public double getBitRate() { return bitRate; }
}
