/*
 * Holds the saved state of a suspended FlingAnimation.animate call. Its fields keep that call's
 * locals between suspensions, and invokeSuspend records the resumed result and then re-enters
 * animate on the owning animation.
 */
package app.render;

import coroutines.ContinuationImpl;
import functions.ClickAction;
import lang.KFunctionRef;

public final class AnimationContinuation extends ContinuationImpl {
    public FlingAnimation animation;
    public KFunctionRef scope;
    public ClickAction spec;
    public float velocity;
    public Object target;
    public int label;
    public final FlingAnimation owner;

    public AnimationContinuation(FlingAnimation flingAnimation, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = flingAnimation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.target = obj;
        // The sign bit of label is set before re-entering animate. animate gets null for its other
        // arguments, so it must read all it needs from this object's fields.
        this.label |= Integer.MIN_VALUE;
        return this.owner.animate(null, null, this);
    }
}
