/*
 * A DataBlk backed by a float array, with type code 4. The sizing constructor allocates width ×
 * height floats with offset 0 and scanWidth equal to width, so rows are stored back to back; the
 * no-argument constructor leaves floatData null.
 */
package garralia;

import app.camera.session.ResultMapper;
import text.Messages;

public final class DataBlkFloat extends DataBlk {
    public float[] floatData;

    public DataBlkFloat(int upperLeftX, int upperLeftY, int width, int height) {
        this.upperLeftX = upperLeftX;
        this.upperLeftY = upperLeftY;
        this.width = width;
        this.height = height;
        this.offset = 0;
        this.scanWidth = width;
        this.floatData = new float[width * height];
    }

    @Override
    public Object getData() {
        return this.floatData;
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public void setData(Object data) {
        // Accepts only a float[]; any other object throws ClassCastException, and null clears the
        // data.
        this.floatData = (float[]) data;
    }

    @Override
    public String toString() {
        String base = super.toString();
        float[] items = this.floatData;
        if (items != null) {
            // Appends the element count of floatData, labelled " bytes".
            return ResultMapper.finishConcat(Messages.startConcat(base, ",data="), items.length, " bytes");
        }
        return base;
    }

    public DataBlkFloat() {
    }
}
