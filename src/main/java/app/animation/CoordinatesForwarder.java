/*
 * Forwards node coordinates to a wrapped callback and returns VoidResult, discarding whatever the
 * delegate itself returns.
 */
package app.animation;

import callbacks.ClassCallback;

import com.pelmelin.mrz.composables.VIZAnimationInstructionKt;

import core.VoidResult;

import layout.NodeCoordinates;

public final class CoordinatesForwarder implements ClassCallback {
    public final ClassCallback delegate;
    public final int kind;

    @Override
    public final Object invoke(Object value) {
        // Both kinds, and any other value, take the same path: the coordinates reach the delegate
        // unchanged.
        switch (this.kind) {
            case 0: {
                NodeCoordinates coordinates = (NodeCoordinates) value;
                float f = VIZAnimationInstructionKt.a;
                this.delegate.invoke(coordinates);
                return VoidResult.INSTANCE;
            }
            default: {
                NodeCoordinates coordinates = (NodeCoordinates) value;
                float f = VIZAnimationInstructionKt.a;
                this.delegate.invoke(coordinates);
                return VoidResult.INSTANCE;
            }
        }
    }

    public CoordinatesForwarder(ClassCallback delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }
}
