package app.capture

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Launched when the scan ends without a fully correct MRZ (time out, then "continue"): the capture
 * goes on with the last MRZ read.
 */
class TimeoutCoroutine(val viewModel: CaptureViewModel, completion: Continuation<*>?, val kind: Int) :
    (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        viewModel.continueWithLastCapture()
        return Unit
    }
}
