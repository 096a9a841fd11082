/*
 * A layer holding only a rate, the first big-endian float of its data; forward returns the same
 * input array unchanged.
 */
package app.layers;

import java.nio.ByteBuffer;

import app.support.MiscUtils;

public final class DropoutLayer implements Layer {

    public final float rate;

    /**
     * Data shorter than 4 bytes throws BufferUnderflowException here.
     */
    public DropoutLayer(byte[] data) {
        var buffer = ByteBuffer.wrap(data);
        this.rate = buffer.getFloat();
    }

    @Override
    public float[] forward(float[] input) {
        return input;
    }

    @Override
    public String toString() {
        return MiscUtils.appendFloatChar(
                new StringBuilder("Dropout layer [p: "), rate, ']').toString();
    }
}
