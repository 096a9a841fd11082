/*
 * Declares what a block producer reports: tile size and index, component, layer, level, subband
 * and code-block counts, per-index queries, the wavelet filter, and a settable region.
 */
package garralia;

import document.scan.r_2;

public interface BlockSource {
    int getBandIndex(int index);

    int getBlockSize(int index);

    int getCodeBlockCount();

    int getComponentOffset(int index);

    int getCompCount();

    int getLayerCount();

    int getNumLevels();

    int getPrecinctCount(int index);

    int getResolution(int index);

    int getSubbandCount();

    r_2 getWaveletFilter();

    void setRegion(int x, int y);

    int getTileWidth();

    int getTileHeight();

    int getTileIndex();

}
