/*
 * Runs an EdgeSide job inside the repository's session, built from the stored target, both
 * shutdown checks, preferences, clock and sensor; on cancellation it first sends CancelSignal to
 * the store's events, if any.
 */
package app.render

import app.compose.ui.SensorState
import app.flow.PreferenceState
import app.session.Session
import app.support.SessionScopes
import app.ui.ClockSource
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class ScrollLoadJob(private val store: CaptureTaskInput, private val repository: Session,
                    private val preferences: PreferenceState, private val sensor: SensorState,
                    private val leftSource: ShutdownCheck, private val pageSource: ShutdownCheck,
                    private val clock: ClockSource) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val target = store.target
            val fling = SegmentLookup.FLING_THRESHOLD
            SessionScopes.runInSession(repository, EdgeSide(pageSource, fe.s_2(), target, preferences, clock, leftSource, sensor))
        } catch (cancelled: CancellationException) {
            // Tell listeners the gesture was cancelled before deciding whether to rethrow
            store.events?.t(CancelSignal)
            // Rethrow only when the caller's own scope has been cancelled; a cancellation that
            // leaves the scope active ends here quietly.
            if (!scope.isActive) throw cancelled
        }
    }
}
