/*
 * A singleton node callback that calls peek on the accessor, casts the result to
 * ComposeNodeLifecycleCallback and calls its a method; the other three parameters go unused.
 */
package compose.node

import androidx.compose.runtime.ComposeNodeLifecycleCallback
import compose.applier.FingerAccessor
import compose.runtime.CaptureSession
import compose.state.Rotation

internal object LifecycleDispatcher :
    NodeCallbackBase(0, 0, 3) {
    override fun dispatchNodeCallback(
        context: EtsiEncoding,
        enumSetter: FingerAccessor,
        anchors: CaptureSession,
        negative: Rotation
    ) {
        (enumSetter.peek() as ComposeNodeLifecycleCallback).a()
    }
}
