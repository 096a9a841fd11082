/*
 * Records the new target on the drag state first. It then wraps the state and the block into
 * lambdas and suspends in an internal Compose helper until that helper completes.
 */
package app.nfc2

import app.lambdas.ForwardingLambda
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class StateUpdateCoroutine(
    val state: DragState,
    val target: Any?,
    val block: suspend (AnchoredDragScope, DragAnchors, Any?) -> Unit,
) : suspend () -> Unit {
    override suspend fun invoke() {
        state.updateTarget(target)
        val inputs = DragInputsLambda(state, 1)
        val body = ForwardingLambda(block, state, null, 16)
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            androidx.compose.material3.internal.a_2.a(inputs, body, continuation)
        }
    }
}
