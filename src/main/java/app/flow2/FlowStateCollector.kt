/*
 * Creates a state from the initial value and exposes it as value. collect walks the sources, then
 * marks itself inactive and passes the current state value to the emitter, along with whether the
 * calling coroutine is still active.
 */
package app.flow2

import app.camera.session.ReadIdHelper
import app.output.StateOutput
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive
import o1.b1_2
import o1.d2_2
import o1.d_2
import o1.p0_2

class FlowStateCollector(
    val sources: List<FlowStateSource>,
    initialValue: Any?,
    val options: ScanOptions,
    readIdHelper: ReadIdHelper,
    val emitter: (FlowStateResult) -> Unit,
    output: StateOutput
) : d2_2 {

    val state: b1_2 = d_2.H(initialValue, p0_2.f)
    var active = true

    override val value: Any?
        get() = state.value

    suspend fun collect() {
        try {
            for (source in sources) {
                // no per-source work is needed
            }
        } finally {
            // the result is reported on success and on failure alike
            active = false
            // isActive is read from the calling coroutine's context, so a cancelled collection
            // reports false.
            emitter(FlowStateResult(state.value, coroutineContext.isActive))
        }
    }
}
