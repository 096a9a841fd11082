/*
 * Adapts blocks between int data (type 3) and float data (type 4) around a b_2 transform. Each
 * call asks the transform for a block, through l when reversing and v when forwarding, and keeps
 * the result in currentBlock for the next call. If the transform returned the requested type, that
 * block is returned as is. Otherwise its samples are copied into the caller's block, float to int
 * with scaling by 2^shiftBits and rounding, or int to float unscaled. currentBlock and transform
 * must be set before the first call, since both are dereferenced without a check.
 */
package garralia;

import app.nfc.reader.d_2;
import app.nfc.view.b_2;

public final class FloatToIntFilter extends d_2 implements ReversibleBlockFilter {

    /**
     * Last block produced by the transform; it is also reused as the request when its type differs
     * from the caller's.
     */
    public DataBlk currentBlock;

    public b_2 transform;

    /**
     * Power-of-two scale applied on float-to-int conversion. It is reset to 0 whenever int data is
     * converted to float, and getScaleBits returns it for every component.
     */
    public int shiftBits;

    public FloatToIntFilter(int tIdx, Object transform) {
        super(tIdx, transform);
    }

    public final DataBlk transformBlock(DataBlk blk, int component, boolean inverse) {
        DataBlk bucket;
        b_2 theFilter = this.transform;
        int wantType = blk.getType();
        int orgType = this.currentBlock.getType();
        // On a type mismatch, the cached block is reused as the request. Only the upper-left
        // corner, width and height are copied onto it.
        if (wantType != orgType) {
            this.currentBlock.upperLeftX = blk.upperLeftX;
            this.currentBlock.upperLeftY = blk.upperLeftY;
            this.currentBlock.width = blk.width;
            this.currentBlock.height = blk.height;
            bucket = this.currentBlock;
        } else {
            bucket = blk;
        }
        if (inverse) {
            this.currentBlock = theFilter.l(bucket, component);
        } else {
            this.currentBlock = theFilter.v(bucket, component);
        }
        // Here the transform's own block is returned, not blk, so the caller may get back a
        // different object than it passed in.
        if (this.currentBlock.getType() == wantType) {
            return this.currentBlock;
        }
        int w = this.currentBlock.width;
        int h = this.currentBlock.height;
        switch (wantType) {
            case 3:
                int[] iData = (int[]) blk.getData();
                // blk's existing array is reused when it holds at least w × h ints; otherwise a
                // new one is allocated and installed on blk.
                if (iData == null || iData.length < w * h) {
                    iData = new int[w * h];
                    blk.setData(iData);
                }
                // The output is packed, with scanWidth equal to the width and offset 0, whatever
                // the source block's layout.
                blk.scanWidth = this.currentBlock.width;
                blk.offset = 0;
                blk.progressive = this.currentBlock.progressive;
                float[] fData = (float[]) this.currentBlock.getData();
                int rb = this.shiftBits;
                if (rb != 0) {
                    // Rounds half away from zero. With shiftBits 3, mul is 8, so 1.3 gives 10.4 +
                    // 0.5 = 10.9, cast to 10, and -1.3 gives -10.4 - 0.5 = -10.9, cast to -10.
                    float mul = (float) (1 << rb);
                    int k4a = h - 1;
                    // Both indices run backwards from the last sample. With w 4, h 2, source
                    // scanWidth 6 and offset 0, k3 starts at 7 and k2a at 9. The first row copies
                    // source 9..6 to 7..4, then k2a drops from 5 by scanWidth - w = 2 to 3, and
                    // the second row copies 3..0 to 3..0.
                    for (int k3 = (w * h) - 1,
                            k2a = (k4a * this.currentBlock.scanWidth + this.currentBlock.offset + w) - 1;
                            k4a >= 0; k4a--) {
                        for (int k4b = k3 - w; k3 > k4b; k3--) {
                            float temp = fData[k2a];
                            if (temp > 0.0F) {
                                iData[k3] = (int) (temp * mul + 0.5F);
                            } else {
                                iData[k3] = (int) (temp * mul - 0.5F);
                            }
                            k2a--;
                        }
                        k2a -= this.currentBlock.scanWidth - w;
                    }
                } else {
                    int k4a = h - 1;
                    for (int k3 = (w * h) - 1,
                            k2a = (k4a * this.currentBlock.scanWidth + this.currentBlock.offset + w) - 1;
                            k4a >= 0; k4a--) {
                        for (int k4b = k3 - w; k3 > k4b; k3--) {
                            float temp = fData[k2a];
                            if (temp > 0.0F) {
                                iData[k3] = (int) (temp + 0.5F);
                            } else {
                                iData[k3] = (int) (temp - 0.5F);
                            }
                            k2a--;
                        }
                        k2a -= this.currentBlock.scanWidth - w;
                    }
                }
                return blk;
            case 4:
                float[] floatData = (float[]) blk.getData();
                if (floatData == null || floatData.length < w * h) {
                    floatData = new float[w * h];
                    blk.setData(floatData);
                }
                blk.scanWidth = this.currentBlock.width;
                blk.offset = 0;
                blk.progressive = this.currentBlock.progressive;
                int[] _data = (int[]) this.currentBlock.getData();
                // w is called for the component before shiftBits is cleared.
                theFilter.w(component);
                this.shiftBits = 0;
                int k4 = h - 1;
                int k3 = (w * h) - 1;
                int k2 = (k4 * this.currentBlock.scanWidth + this.currentBlock.offset + w) - 1;
                while (k4 >= 0) {
                    for (int k4b = k3 - w; k3 > k4b; k3--) {
                        // Each int widens to float, and values above 2^24 in magnitude can lose
                        // precision.
                        floatData[k3] = _data[k2];
                        k2--;
                    }
                    k2 -= this.currentBlock.scanWidth - w;
                    k4--;
                }
                return blk;
            default:
                // Any other requested type code is rejected once the transform's type differs.
                throw new IllegalArgumentException("Only integer and float data are supported by JJ2000");
        }
    }

    @Override
    public int getScaleBits(int c) {
        return this.shiftBits;
    }

    @Override
    public DataBlk reverseBlock(DataBlk block, int component) {
        return transformBlock(block, component, true);
    }

    @Override
    public DataBlk forwardBlock(DataBlk block, int component) {
        return transformBlock(block, component, false);
    }

}
