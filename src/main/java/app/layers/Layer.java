/*
 * Each layer maps a float vector to a float vector via forward.
 */
package app.layers;

public interface Layer {

    float[] forward(float[] input);
}
