/*
 * Ignores scope and anchors, casts the holder's current value to DragTarget and passes it to the
 * forwarding block.
 */
package app.nfc2

import app.holders.ValueHolder
import app.lambdas.ForwardingLambda

class ForwardCollectCoroutine(
    val source: ValueHolder,
    val block: ForwardingLambda
) : suspend (AnchoredDragScope, DragAnchors) -> Unit {

    override suspend fun invoke(scope: AnchoredDragScope, anchors: DragAnchors) {
        val target = source.value as DragTarget
        block(target)
    }
}
