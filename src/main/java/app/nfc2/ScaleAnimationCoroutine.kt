/*
 * Moves the drag offset toward the position the anchors give for the target, and does nothing when
 * that position is NaN. The animation helper receives the start offset, the target position, the
 * velocity and the state's animation spec. Each step goes to a lambda that holds the scope and a
 * float reference starting at the start offset.
 */
package app.nfc2

import app.lambdas.AnimationStepLambda
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref

class ScaleAnimationCoroutine(
    val state: DragState,
    val velocity: Float,
) : suspend (AnchoredDragScope, DragAnchors, Any?) -> Unit {
    override suspend fun invoke(scope: AnchoredDragScope, anchors: DragAnchors, target: Any?) {
        val targetOffset = anchors.positionOf(target)
        if (!targetOffset.isNaN()) {
            val previous = Ref.FloatRef()
            // an unset offset starts the animation at zero
            val start = if (state.offset.h().isNaN()) 0.0f else state.offset.h()
            previous.element = start
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                x0.d_2.b(
                    start,
                    targetOffset,
                    velocity,
                    state.animationSpec,
                    AnimationStepLambda(7, scope, previous),
                    continuation
                )
            }
        }
    }
}
