/*
 * Advances a FlingAnimation by one frame. It is invoked with a frame time and evaluates the decay
 * spec from the animation's current value and velocity over the time since the previous frame. It
 * then stores the new value, velocity and frame time back on the owner, so each frame restarts the
 * decay from the latest state. Finally it reports the change of value to the listener.
 */
package app.render;

import animation.FloatVector;
import app.core.FunctionBase;
import functions.ClassCallback;
import lang.Unit;
import math.MathUtils;

public final class AnimationFrameHandler extends FunctionBase implements ClassCallback {
    public final FlingAnimation owner;
    /**
     * Divides the wall-clock time between frames to get decay playtime; zero is a special case
     * handled in invoke.
     */
    public final float threshold;
    public final ClassCallback listener;

    public AnimationFrameHandler(FlingAnimation flingAnimation, float f, ClassCallback animated) {
        super(1);
        this.owner = flingAnimation;
        this.threshold = f;
        this.listener = animated;
    }

    @Override
    public final Object invoke(Object obj) {
        long j;
        long longValue = ((Number) obj).longValue();
        FlingAnimation flingAnimation = this.owner;
        // Long.MIN_VALUE marks that no frame has been seen yet, so the first frame gets an elapsed
        // time of zero.
        if (flingAnimation.startTime == Long.MIN_VALUE) {
            flingAnimation.startTime = longValue;
        }
        FloatVector floatVector3 = new FloatVector(flingAnimation.value);
        float f = this.threshold;
        FloatVector floatVector4 = FlingAnimation.VECTOR_CONVERTER;
        // With a zero threshold the playtime is the decay's whole duration, so the value jumps to
        // its resting point in one frame, and the division below is never reached.
        if (f == 0.0f) {
            j = flingAnimation.decaySpec.getDurationNanos(new FloatVector(flingAnimation.value), floatVector4, flingAnimation.velocityVector);
        } else {
            // For example, with threshold 0.5 and frames 16,000,000 ns apart, the playtime is
            // 32,000,000 ns of decay.
            j = MathUtils.roundToLong((longValue - flingAnimation.startTime) / f);
        }
        float f2 = ((FloatVector) flingAnimation.decaySpec.getValueFromNanos(j, floatVector3, floatVector4, flingAnimation.velocityVector)).value;
        flingAnimation.velocityVector = (FloatVector) flingAnimation.decaySpec.getVelocityFromNanos(j, floatVector3, floatVector4, flingAnimation.velocityVector);
        flingAnimation.startTime = longValue;
        // The delta is old minus new, so the listener receives the negative of the movement.
        float f4 = flingAnimation.value - f2;
        flingAnimation.value = f2;
        this.listener.invoke(Float.valueOf(f4));
        return Unit.INSTANCE;
    }
}
