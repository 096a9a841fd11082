/*
 * Groups decoder header tables, each a raw Hashtable, together with a sizeInfo map, and declares
 * Cloneable.
 */
package image.jpeg2000.markers;

import java.util.Hashtable;

public final class DecoderHeaders implements Cloneable {
    public Hashtable roiStyles, quantStyles, codingStyles, progressionOrders, comments, tileSizes, tileParts, componentInfo;
    public ViewSwitchMap sizeInfo;
}
