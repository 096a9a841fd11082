/*
 * Decodes a dense layer from a big-endian record: sizes, a quantization tag, bounds and floats for
 * weights, the same for biases, then an activation byte and version-dependent trailing floats.
 * Each tag is resolved by scanning enum entries for a matching id. forward takes one weighted sum
 * plus bias per output, then applies the chosen activation with alpha.
 */
package app.layers;

import app.serial.LookupIterator;

import app.math.PlainActivation;

import app.func.HardActivation;

import java.nio.ByteBuffer;

import app.ops.DefaultActivation;

import app.quant.QuantizationType;

import app.activation.Activation;

import app.activation.ActivationType;

import app.calendar.support.MultiServiceFactory;

public final class FullyConnectedLayer implements Layer {

    public final int inputSize;
    public final int outputSize;

    public final int weightMin;
    public final int weightMax;
    /**
     * Stored one output at a time: the weight from input k to output j sits at j*floatsOffset + k.
     */
    public final float[] weights;
    public final QuantizationType weightsQuantization;

    public final int biasMin;
    public final int biasMax;
    public final float[] biases;
    public final QuantizationType biasQuantization;

    public final ActivationType activation;

    public final Activation activationFunction;
    public final float alpha;

    public FullyConnectedLayer(byte[] data) {
        // Every get advances the position, so the read order below is the record format; a short
        // record throws BufferUnderflowException.
        var buffer = ByteBuffer.wrap(data);
        this.inputSize = buffer.getInt();
        this.outputSize = buffer.getInt();

        short weightsTypeId = buffer.getShort();
        QuantizationType weightsType = null;
        // Linear scan for the first QuantizationType whose id equals the tag; no match leaves
        // weightsType null.
        var weightsTypes = new LookupIterator(7, QuantizationType.entries);
        while (weightsTypes.hasNext()) {
            var type = (QuantizationType) weightsTypes.next();
            if (type.id == weightsTypeId) {
                weightsType = type;
                break;
            }
        }
        this.weightsQuantization = weightsType;
        if (weightsQuantization == null)
            throw new IllegalStateException("Invalid quantization type: " + weightsTypeId);

        // A known non-float tag is rejected too, since the sizes below divide by 4.
        if (this.weightsQuantization != QuantizationType.FLOAT32_TO_FLOAT32)
            throw new IllegalArgumentException(
                    "Unsupported weight quantization type: " + weightsQuantization.name());

        // Read to keep the stream aligned; in this class these bounds appear only in toString.
        this.weightMin = buffer.getInt();
        this.weightMax = buffer.getInt();

        // Float count is bytes*inputSize*outputSize/4: if bytes is 4, a 3-input, 2-output layer
        // reads 6 floats.
        this.weights = new float[(int) (weightsQuantization.bytes * inputSize * outputSize) / 4]; // float is 4 bytes

        for (int i = 0; i < weights.length; i++) {
            weights[i] = buffer.getFloat();
        }

        short biasTypeId = buffer.getShort();
        QuantizationType biasType = null;
        var biasTypes = new LookupIterator(7, QuantizationType.entries);
        while (biasTypes.hasNext()) {
            var type = (QuantizationType) biasTypes.next();
            if (type.id == biasTypeId) {
                biasType = type;
                break;
            }
        }
        this.biasQuantization = biasType;
        if (biasQuantization == null)
            throw new IllegalStateException("Invalid quantization type: " + biasTypeId);

        if (this.biasQuantization != QuantizationType.FLOAT32_TO_FLOAT32)
            throw new IllegalArgumentException(
                    "Unsupported bias quantization type: " + biasQuantization.name());

        this.biasMin = buffer.getInt();
        this.biasMax = buffer.getInt();

        // Same rule with one row: bytes*outputSize/4 floats, e.g. 2 floats for 2 outputs at 4
        // bytes.
        this.biases = new float[(int) (biasQuantization.bytes * outputSize) / 4]; // float is 4 bytes

        for (int i = 0; i < biases.length; i++) {
            biases[i] = buffer.getFloat();
        }

        // Masked to 0..255 so ids above 127 are not read as negative.
        int activationId = buffer.get() & 0xFF;
        ActivationType activationType = null;
        var activationTypes = new LookupIterator(7, ActivationType.entries);
        while (activationTypes.hasNext()) {
            var type = (ActivationType) activationTypes.next();
            if (type.id == activationId) {
                activationType = type;
                break;
            }
        }
        if (activationType == null)
            throw new IllegalStateException("Invalid Activation id: " + activationId);

        // minVersion decides how many floats follow the activation byte: none below 4, alpha from
        // 4, and one more from 8.
        var ver = activationType.minVersion;
        this.activation = activationType;

        // Dispatch is on the enum ordinal, not the id, so reordering ActivationType constants
        // changes the mapping; only ordinals 0, 2, 10 and 30 are accepted.
        this.activationFunction = switch (this.activation.ordinal()) {
            case 0 -> new DefaultActivation();
            case 2 -> new PlainActivation();
            case 10 -> new HardActivation(8);
            case 30 -> new MultiServiceFactory(7);
            default -> throw new IllegalStateException("Unsupported activation " + this.activation.name());
        };
        this.alpha = ver >= 4 ? buffer.getFloat() : 0.0f;
        if (ver >= 8) {
            // extra parameter, read but not used
            buffer.getFloat();
        }
    }

    @Override
    public float[] forward(float[] input) {
        // Input is expected to hold inputSize values; the inner loop walks input's own length, and
        // k restarts at 0 for every output.
        var output = new float[this.outputSize];
        var inputSize = this.inputSize;
        var floatsOffset = (int) (this.weightsQuantization.bytes * inputSize) / 4; // float is 4 bytes

        // With stride 2, weights [1,2,3,4], biases [0.5,0] and input [1,1]: output 0 is 3.5,
        // output 1 is 7.
        for (int j = 0; j < this.outputSize; j++) {
            float sum = 0;
            int k = 0;
            for (var v : input) {
                sum += v * this.weights[k++ + (floatsOffset * j)];
            }
            output[j] = sum + this.biases[j];
        }
        return this.activationFunction.apply(output, this.alpha);
    }

    @Override
    public String toString() {
        // Weights, biases and alpha are left out; only sizes, bounds and types are printed.
        return new StringBuilder()
                .append("Fully connected layer [")
                .append("inputSize: ").append(inputSize).append(", ")
                .append("outputSize: ").append(outputSize).append(", ")
                .append("wMin: ").append(weightMin).append(", ")
                .append("wMax: ").append(weightMax).append(", ")
                .append("weightsQuantizationType: ").append(weightsQuantization).append(", ")
                .append("bMin: ").append(biasMin).append(", ")
                .append("bMax: ").append(biasMax).append(", ")
                .append("biasQuantizationType: ").append(biasQuantization).append(", ")
                .append("activationType: ").append(activation)
                .append(" ]")
                .toString();
    }
}
