/*
 * Wraps the drag state and the block into two lambda objects and passes both, with the current
 * continuation, to an internal Compose helper. It suspends until that helper finishes, or returns
 * at once if the helper does not suspend.
 */
package app.nfc2

import app.lambdas.ForwardingLambda
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class AnimateBlockCoroutine(
    val state: DragState,
    val block: suspend (AnchoredDragScope, DragAnchors) -> Unit,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val inputs = DragInputsLambda(state, 0)
        val body = ForwardingLambda(block, state, null, 15)
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            androidx.compose.material3.internal.a_2.a(inputs, body, continuation)
        }
    }
}
