/*
 * Contract for a scroll target that accepts scroll deltas and runs suspendable scroll sessions.
 * Implementations that do not override the direction checks report that scrolling is possible both
 * ways.
 */
package app.render;

import app.ui.SuspendStateLambda;
import coroutines.ContinuationImpl;

public interface FlingBehavior {
    float dispatchScroll(float f);

    boolean isScrollInProgress();

    Object scroll(int i, SuspendStateLambda suspendStateLambda, ContinuationImpl continuationImpl);

    default boolean canScrollForward() {
        return true;
    }

    default boolean canScrollBackward() {
        return true;
    }
}
