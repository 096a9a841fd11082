/*
 * Keeps the position, size and array layout of a rectangular block of samples, while each subclass
 * holds the typed array. getData and setData pass that array as an Object, and getType tells which
 * kind it is, which toString turns into a label after the geometry fields.
 */
package garralia;

/**
 * Base for typed pixel blocks. getType() gives the element type code.
 */
public abstract class DataBlk {
    public int upperLeftX;

    public int upperLeftY;

    public int width;

    public int height;

    public int offset;

    /**
     * Number of array elements from one row's start to the next. The subclasses' sized
     * constructors set it to width, which packs the rows with no gap.
     */
    public int scanWidth;

    public boolean progressive;

    @Override
    public String toString() {
        // Known codes are 0, 1, 3 and 4. Any other code prints an empty type name.
        String typeName;
        switch (getType()) {
            case 0:
                typeName = "Unsigned Byte";
                break;
            case 1:
                typeName = "Short";
                break;
            case 3:
                typeName = "Integer";
                break;
            case 4:
                typeName = "Float";
                break;
            default:
                typeName = "";
                break;
        }
        return "DataBlk: upper-left(" + this.upperLeftX + "," + this.upperLeftY + "), width=" + this.width + ", height=" + this.height + ", progressive=" + this.progressive + ", offset=" + this.offset + ", scanw=" + this.scanWidth + ", type=" + typeName;
    }

    public abstract Object getData();

    public abstract int getType();

    public abstract void setData(Object obj);
}
