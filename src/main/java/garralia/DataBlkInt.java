/*
 * A DataBlk backed by an int array, with type code 3. The sizing constructor allocates width ×
 * height ints with offset 0 and scanWidth equal to width, so rows are stored back to back; the
 * no-argument constructor leaves intData null.
 */
package garralia;

import app.camera.session.ResultMapper;
import text.Messages;

public final class DataBlkInt extends DataBlk {
    public int[] intData;

    public DataBlkInt(int upperLeftX, int upperLeftY, int width, int height) {
        this.upperLeftX = upperLeftX;
        this.upperLeftY = upperLeftY;
        this.width = width;
        this.height = height;
        this.offset = 0;
        this.scanWidth = width;
        this.intData = new int[width * height];
    }

    @Override
    public Object getData() {
        return this.intData;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public void setData(Object data) {
        // Accepts only an int[]; any other object throws ClassCastException, and null clears the
        // data.
        this.intData = (int[]) data;
    }

    @Override
    public String toString() {
        String base = super.toString();
        int[] items = this.intData;
        if (items != null) {
            // Appends the element count of intData, labelled " bytes".
            return ResultMapper.finishConcat(Messages.startConcat(base, ",data="), items.length, " bytes");
        }
        return base;
    }

    public DataBlkInt() {
    }
}
