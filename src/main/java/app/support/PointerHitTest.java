/*
 * Hit-tests a pointer position against a node's measured rectangle in root coordinates.
 */
package app.support;

import geometry.OffsetUtils;
import layout.CoroutineUtilsKt;
import layout.LayoutNodeCoordinator;
import app.compose.ui.ModifierNode;
import pointer.Node;

public abstract class PointerHitTest {
    // Checks whether the position lies inside the node's bounds in root coordinates.
    public static final boolean isInBounds(Node node, long j) {
        // Returns false unless both the node and its outer coordinator's tail are attached.
        if (((ModifierNode) node).node.isAttached) {
            LayoutNodeCoordinator coordinator =
                    (LayoutNodeCoordinator) CoroutineUtilsKt.requireCoordinator(node).chain.outerCoordinator;
            if (coordinator.tail.isAttached) {
                // measuredSize packs the width in the upper 32 bits and the height in the lower 32
                // bits.
                long size = coordinator.measuredSize;
                long topLeft = coordinator.localToRoot(0L);
                float left = OffsetUtils.getX(topLeft);
                float top = OffsetUtils.getY(topLeft);
                float bottom = (int) (size & 0xffffffffL) + top;
                float x = OffsetUtils.getX(j);
                // Both edges count as inside: top-left (10, 20) with size 100x50 accepts x from 10
                // to 110 and y from 20 to 70.
                if (left <= x && x <= (int) (size >> 32) + left) {
                    float y = OffsetUtils.getY(j);
                    if (top <= y && y <= bottom) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
