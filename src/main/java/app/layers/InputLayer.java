/*
 * Reads height then width as big-endian ints and acts as a size check: forward accepts only arrays
 * of exactly height*width values and returns that same array.
 */
package app.layers;

import java.nio.ByteBuffer;

public final class InputLayer implements Layer {

    public final int height;
    public final int width;

    public InputLayer(byte[] data) {
        var buffer = ByteBuffer.wrap(data);
        this.height = buffer.getInt();
        this.width = buffer.getInt();
    }

    @Override
    public float[] forward(float[] input) {
        // For height 28 and width 28, exactly 784 values pass; 783 or 785 throw.
        if (input.length != height * width)
            throw new IllegalArgumentException("Input size " + input.length +
                    " does not match the Input Layer");
        return input;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("Input layer [")
                .append(height).append(',')
                .append(width).append(']')
                .toString();
    }
}
