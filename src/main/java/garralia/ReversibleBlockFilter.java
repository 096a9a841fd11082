/*
 * A BlockSource that also converts blocks forward and back per component and reports the scale
 * bits applied.
 */
package garralia;

public interface ReversibleBlockFilter extends BlockSource {
    DataBlk forwardBlock(DataBlk block, int component);

    int getScaleBits(int component);

    DataBlk reverseBlock(DataBlk block, int component);
}
