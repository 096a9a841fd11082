/*
 * Runs one of ten coroutine bodies from a single class, picked by kind: 0 to 8 each have their own
 * body, and any other value runs the NorveRel body as kind 9. f casts its arguments, builds a
 * fresh instance with the same captured object and kind, and calls n on it with qd.y.a. n switches
 * first on kind and then on label, which records where to resume, so a later call to n continues
 * after the step that returned COROUTINE_SUSPENDED. Each body casts captured to the type that k
 * pairs with its kind, so captured and kind must agree when the task is built. Any label value a
 * body has no case for makes n throw IllegalStateException.
 */
package app.flow

import app.capture.ConfirmViewModel
import app.capture.LoadingUiState
import com.pelmelin.core.fragments.FlowFunctionAdapter
import com.pelmelin.core.fragments.LoadingFragment
import com.pelmelin.core.results.Screen
import com.pelmelin.core.utils.NavigationRequest
import app.nfc4.NfcViewModel
import nl.galtatia.analytics.AnalyticsManager
import session.Session
import app.flow2.FlowStateCollector
import app.support.mf_2
import app.ui.TaskAction
import app.norverel.FaceAndQRCodeDetector
import app.norverel.NorveRel

/**
 * Coroutine body shared by several launched tasks; [kind] selects the one that runs.
 */
public class SuspendTask(
    public val captured: Any?,
    completion: ud.c_2<*>?,
    public val kind: Int
) : wd.i(2, completion as ud.c_2<Any?>?), ee.e_2<Any?, Any?, Any?> {
    /**
     * Resume point of the state machine: 0 on first entry, then set to a step number just before
     * each call that may suspend, so the next n call skips work already done. For example, kind 5
     * uses 1 for the first wait, 2 for a send and 3 for a later wait.
     */
    public var label: Int = 0

    /**
     * Starts a run of this task. Each call builds a new instance instead of reusing this one, so
     * this object's label is left alone and every run starts from label 0. Kinds 2 and 5 always
     * return COROUTINE_SUSPENDED; the other kinds return whatever n returns.
     */
    override fun f(
        scope: Any?,
        completion: Any?
    ): Any? {
        // k ignores its value argument, so the scope is only cast and has no other effect on the
        // bodies.
        val coroutineScope: qe.t_2 = scope as qe.t_2
        val continuation: ud.c_2<*>? = completion as ud.c_2<*>?
        return when (this.kind) {
            0 -> {
                val obj2: Any? = (k(coroutineScope, continuation) as SuspendTask).n(qd.y.a)
                obj2
            }
            1 -> {
                val obj2 = (k(coroutineScope, continuation) as SuspendTask).n(qd.y.a)
                obj2
            }
            2 -> {
                // This body never completes normally, so the call always reports suspension.
                val v = SuspendTask(this.captured as LoadingFragment, continuation, 2)
                v.n(qd.y.a)
                vd.a_2.COROUTINE_SUSPENDED
            }
            3 -> {
                // Builds the instance with the constructor directly, which gives the same instance
                // that k builds for this kind.
                val v = SuspendTask(this.captured as ConfirmViewModel, continuation, 3)
                val res = v.n(qd.y.a)
                res
            }
            4 -> {
                val obj2 = (k(coroutineScope, continuation) as SuspendTask).n(qd.y.a)
                obj2
            }
            5 -> {
                // The send loop never completes normally, so the call always reports suspension.
                val v = SuspendTask(this.captured as AnalyticsManager, continuation, 5)
                v.n(qd.y.a)
                vd.a_2.COROUTINE_SUSPENDED
            }
            6 -> {
                val obj2 = (k(coroutineScope, continuation) as SuspendTask).n(qd.y.a)
                obj2
            }
            7 -> {
                val v = SuspendTask(this.captured as NfcViewModel, continuation, 7)
                val res = v.n(qd.y.a)
                res
            }
            8 -> {
                val obj2 = (k(coroutineScope, continuation) as SuspendTask).n(qd.y.a)
                obj2
            }
            else -> {
                // Any kind outside 0 to 8 is rebuilt as kind 9, so, for example, kind 12 runs the
                // NorveRel body.
                val v = SuspendTask(this.captured as NorveRel, continuation, 9)
                val res = v.n(qd.y.a)
                res
            }
        }
    }

    /**
     * Builds a new task with the same captured object and kind and the given completion; value is
     * never read. The cast checks up front that captured matches the kind: for example, kind 3
     * needs a ConfirmViewModel and fails with ClassCastException otherwise.
     */
    public override fun k(value: Any?, completion: ud.c_2<*>?): ud.c_2<qd.y> {
        return when (this.kind) {
            0 -> SuspendTask(this.captured as ClassCallback, completion, 0)
            1 -> SuspendTask(this.captured as ClickAction, completion, 1)
            2 -> SuspendTask(this.captured as LoadingFragment, completion, 2)
            3 -> SuspendTask(this.captured as ConfirmViewModel, completion, 3)
            4 -> SuspendTask(this.captured as FlowStateCollector, completion, 4)
            5 -> SuspendTask(this.captured as AnalyticsManager, completion, 5)
            6 -> SuspendTask(this.captured as ee.c_2<*, *>, completion, 6)
            7 -> SuspendTask(this.captured as NfcViewModel, completion, 7)
            8 -> SuspendTask(this.captured as Session, completion, 8)
            else -> SuspendTask(this.captured as NorveRel, completion, 9)
        } as ud.c_2<qd.y>
    }

    /**
     * Advances the body chosen by kind from the step stored in label. p0 is the value delivered on
     * resume, and each case first passes it to mf_2.b before going on. A return of
     * COROUTINE_SUSPENDED means label already points at the case that must run next.
     */
    public override fun n(p0: Any?): Any? {
        when (this.kind) {
            0 -> {
                val kotlin_COROUTINE_SUSPENDED = vd.a_2.COROUTINE_SUSPENDED
                val suspended1 = this
                val result = p0
                when (suspended1.label) {
                    0 -> {
                        mf_2.b(result)
                        // Three new fe.r_2 objects and the owner go into a Worker of kind 0, which
                        // is handed to te.t_2.i together with owner.interactions.a.
                        val first = fe.r_2()
                        val second = fe.r_2()
                        val third = fe.r_2()
                        val owner = suspended1.captured as ClassCallback
                        val source = owner.interactions.a
                        val worker = Worker(first, second, third, owner, 0)
                        // Label is set before the call so that a resume lands in case 1, which
                        // only ends the body.
                        suspended1.label = 1
                        // The marker is returned whatever te.t_2.i gives back, so this body only
                        // completes through a resume with label 1.
                        te.t_2.i(source, worker, suspended1)
                        return kotlin_COROUTINE_SUSPENDED
                    }
                    1 -> {
                        // Resumed after the te.t_2.i call; the body simply ends with qd.y.a.
                        mf_2.b(result)
                        return qd.y.a
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
            }
            1 -> {
                val kotlin_COROUTINE_SUSPENDED2 = vd.a_2.COROUTINE_SUSPENDED
                val suspended2 = this
                val result2 = p0
                when (suspended2.label) {
                    0 -> {
                        mf_2.b(result2)
                        val node: a2.o_2 = suspended2.captured as ClickAction
                        // Label becomes 1 before the node.a.n check. If that check fails, or no
                        // interceptor is found, the body returns qd.y.a without waiting for
                        // anything.
                        suspended2.label = 1
                        if (node.a.n) {
                            val coordinates = z2.g_2.r(node)
                            val interceptor: f1.a_2? = if (!node.a.n) {
                                null
                            } else {
                                // Uses the lookup result, or a new f1.e_2 built on the node when
                                // the lookup gives null.
                                val option = z2.g_2.i(node, f1.d_2.r) as f1.a_2?
                                option ?: f1.e_2(node)
                            }
                            if (interceptor != null) {
                                val handler = f1.f_2(coordinates, 0)
                                // Only a suspension from K is passed on. Any other return ends the
                                // body with qd.y.a, and the value K returned is dropped.
                                if (interceptor.K(coordinates, handler, suspended2) == kotlin_COROUTINE_SUSPENDED2) {
                                    return kotlin_COROUTINE_SUSPENDED2
                                }
                            }
                        }
                        return qd.y.a
                    }
                    1 -> {
                        mf_2.b(result2)
                        return qd.y.a
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
            }
            2 -> {
                val kotlin_COROUTINE_SUSPENDED3 = vd.a_2.COROUTINE_SUSPENDED
                val suspended3 = this
                val result3 = p0
                val captured1 = suspended3.captured as LoadingFragment
                when (suspended3.label) {
                    0 -> {
                        mf_2.b(result3)
                        val flow = captured1.getViewModel().uiState
                        val adapter = FlowFunctionAdapter(captured1, 0)
                        suspended3.label = 1
                        // The result of flow.a.o is not checked; the body reports suspension and
                        // continues only when resumed with label 1.
                        flow.a.o(adapter, suspended3)
                        return kotlin_COROUTINE_SUSPENDED3
                    }
                    1 -> {
                        mf_2.b(result3)
                        // Reaching this case after the collection ends throws d3.f_2, so kind 2
                        // has no normal return path.
                        throw d3.f_2()
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
            }
            3 -> {
                val kotlin_COROUTINE_SUSPENDED4 = vd.a_2.COROUTINE_SUSPENDED
                val suspended4 = this
                val result4 = p0
                val captured2 = suspended4.captured as ConfirmViewModel
                when (suspended4.label) {
                    0 -> {
                        mf_2.b(result4)
                        // The loading state is set to LoadingUiState(true) before navigation is
                        // requested and back to LoadingUiState(false) once the request yields a
                        // value, on the direct path and on the resumed path alike.
                        val loadingState = captured2.loadingState
                        val previousState = loadingState.d() as LoadingUiState?
                        loadingState.j(LoadingUiState(true))
                        val navigator = captured2.navigator
                        val screen = Screen.VIZ_CONFIRMATION
                        // Wraps continueToNextScreen of the captured ConfirmViewModel as the
                        // action sent to the navigator together with Screen.VIZ_CONFIRMATION.
                        val continueAction = TaskAction(
                            0,
                            suspended4.captured as ConfirmViewModel,
                            ConfirmViewModel::class.java,
                            "continueToNextScreen",
                            "continueToNextScreen()V",
                            0,
                            0,
                            8
                        )
                        suspended4.label = 1
                        // requestNavigation either returns a NavigationRequest at once or returns
                        // the marker; in that case, case 1 later receives the request as result4.
                        val navigationResult = navigator.requestNavigation(screen, continueAction, suspended4)
                        if (navigationResult == kotlin_COROUTINE_SUSPENDED4) {
                            return kotlin_COROUTINE_SUSPENDED4
                        }
                        val res1 = navigationResult as NavigationRequest?
                        val loadingState2 = captured2.loadingState
                        val currentState = loadingState2.d() as LoadingUiState?
                        loadingState2.j(LoadingUiState(false))
                        // A null request clears the loading flag but does not navigate anywhere.
                        if (res1 != null) {
                            captured2.getNavigateTo().invoke(res1)
                        }
                        return qd.y.a
                    }
                    // Repeats the ending of the direct path, because a resume enters n again from
                    // the top and cannot reach the code after the suspended call.
                    1 -> {
                        mf_2.b(result4)
                        val res2 = result4 as NavigationRequest?
                        val loadingState3 = captured2.loadingState
                        val currentState2 = loadingState3.d() as LoadingUiState?
                        loadingState3.j(LoadingUiState(false))
                        if (res2 != null) {
                            captured2.getNavigateTo().invoke(res2)
                        }
                        return qd.y.a
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
            }
            4 -> {
                val kotlin_COROUTINE_SUSPENDED5 = vd.a_2.COROUTINE_SUSPENDED
                val suspended5 = this
                val result5 = p0
                when (suspended5.label) {
                    0 -> {
                        mf_2.b(result5)
                        suspended5.label = 1
                        // The value from collectState is discarded; the body ends with qd.y.a
                        // either directly or after a resume with label 1.
                        val d = (suspended5.captured as FlowStateCollector).collectState(suspended5)
                        if (d == kotlin_COROUTINE_SUSPENDED5) {
                            return kotlin_COROUTINE_SUSPENDED5
                        }
                    }
                    1 -> {
                        mf_2.b(result5)
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                return qd.y.a
            }
            5 -> {
                val kotlin_COROUTINE_SUSPENDED6 = vd.a_2.COROUTINE_SUSPENDED
                val suspended6 = this
                val result6 = p0
                val captured3 = suspended6.captured as AnalyticsManager
                when (suspended6.label) {
                    0 -> {
                        mf_2.b(result6)
                        // The first wait uses the sendDelay read at this moment; label 1 marks
                        // that this wait is pending.
                        val sendDelay = captured3.sendDelay
                        suspended6.label = 1
                        val d = qe.v_2.e(sendDelay, suspended6)
                        if (d == kotlin_COROUTINE_SUSPENDED6) {
                            return kotlin_COROUTINE_SUSPENDED6
                        }
                    }
                    // Labels 1 and 3 both mean a wait has just ended, so both fall through to
                    // sending. Label 2 means a send has just ended, so the next step is another
                    // wait.
                    1 -> {
                        mf_2.b(result6)
                    }
                    2 -> {
                        mf_2.b(result6)
                    }
                    3 -> {
                        mf_2.b(result6)
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                // Resuming after sendEvents goes straight to the next delay; every other entry sends first.
                if (suspended6.label != 2) {
                    suspended6.label = 2
                    val sent = captured3.sendEvents(suspended6)
                    if (sent == kotlin_COROUTINE_SUSPENDED6) {
                        return kotlin_COROUTINE_SUSPENDED6
                    }
                }
                // Alternates a wait and a send, reading sendDelay again each round, so a changed
                // value applies from the next wait. The loop only exits when a call suspends, and
                // the label set just before that call tells the resume where to continue.
                do {
                    val nextDelay = captured3.sendDelay
                    suspended6.label = 3
                    if (qe.v_2.e(nextDelay, suspended6) == kotlin_COROUTINE_SUSPENDED6) {
                        break
                    }
                    suspended6.label = 2
                } while (captured3.sendEvents(suspended6) != kotlin_COROUTINE_SUSPENDED6)
                // Reached only after a suspension, so this body never returns anything but the
                // marker.
                return kotlin_COROUTINE_SUSPENDED6
            }
            6 -> {
                val kotlin_COROUTINE_SUSPENDED7 = vd.a_2.COROUTINE_SUSPENDED
                val suspended7 = this
                val result7 = p0
                val captured4 = suspended7.captured as ee.c_2<Any?, Any?>
                // The value of the when, which is whatever the captured function's h returns, is
                // what n returns for this kind.
                return when (suspended7.label) {
                    0 -> {
                        mf_2.b(result7)
                        suspended7.label = 1
                        // Passes a fixed 16L to qe.v_2.e and afterwards hands System.nanoTime() to
                        // h, both when that call returns directly and when the body resumes with
                        // label 1. So h always gets a time taken after the call, never before it.
                        val d = qe.v_2.e(16L, suspended7)
                        if (d == kotlin_COROUTINE_SUSPENDED7) {
                            return kotlin_COROUTINE_SUSPENDED7
                        }
                        val frameNanos = System.nanoTime()
                        captured4.h(frameNanos)
                    }
                    1 -> {
                        mf_2.b(result7)
                        val nanoTime = System.nanoTime()
                        captured4.h(nanoTime)
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
            }
            7 -> {
                val kotlin_COROUTINE_SUSPENDED8 = vd.a_2.COROUTINE_SUSPENDED
                val suspended8 = this
                val result8 = p0
                when (suspended8.label) {
                    0 -> {
                        mf_2.b(result8)
                        suspended8.label = 1
                        // Calls NfcViewModel.update with false on the captured view model. Its
                        // result is dropped unless it is the marker.
                        val d = NfcViewModel.update(suspended8.captured as NfcViewModel, false, suspended8)
                        if (d == kotlin_COROUTINE_SUSPENDED8) {
                            return kotlin_COROUTINE_SUSPENDED8
                        }
                    }
                    1 -> {
                        mf_2.b(result8)
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                return qd.y.a
            }
            8 -> {
                val kotlin_COROUTINE_SUSPENDED9 = vd.a_2.COROUTINE_SUSPENDED
                val suspended9 = this
                val result9 = p0
                when (suspended9.label) {
                    0 -> {
                        mf_2.b(result9)
                        suspended9.label = 1
                        // The session's own handler.f receives the same session and this task, and
                        // its value is dropped unless it suspends.
                        val d = (suspended9.captured as Session).handler.f(suspended9.captured as Session, suspended9)
                        if (d == kotlin_COROUTINE_SUSPENDED9) {
                            return kotlin_COROUTINE_SUSPENDED9
                        }
                    }
                    1 -> {
                        mf_2.b(result9)
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                return qd.y.a
            }
            else -> {
                val kotlin_COROUTINE_SUSPENDED10 = vd.a_2.COROUTINE_SUSPENDED
                val suspended10 = this
                val result10 = p0
                val captured5 = suspended10.captured as NorveRel
                when (suspended10.label) {
                    0 -> {
                        mf_2.b(result10)
                        val pendingDetector = captured5.pendingDetector
                        // With no pending detector there is nothing to release. The field is
                        // already null here, so assigning null again changes nothing and the body
                        // ends at once.
                        if (pendingDetector == null) {
                            captured5.pendingDetector = null
                            return qd.y.a
                        }
                        suspended10.label = 1
                        // pendingDetector.C yields a FaceAndQRCodeDetector that may be null; if
                        // there is one it is released, and then pendingDetector is cleared.
                        val d = pendingDetector.C(suspended10)
                        if (d == kotlin_COROUTINE_SUSPENDED10) {
                            return kotlin_COROUTINE_SUSPENDED10
                        }
                        val it = d as FaceAndQRCodeDetector?
                        val detector = it
                        detector?.release()
                        // Clearing the field after the release means a later run finds null and
                        // returns at once instead of releasing again.
                        captured5.pendingDetector = null
                    }
                    1 -> {
                        mf_2.b(result10)
                        // On resume, the value from pendingDetector.C arrives as result10 and is
                        // handled the same way as on the direct path.
                        val it2 = result10 as FaceAndQRCodeDetector?
                        val detector2 = it2
                        detector2?.release()
                        captured5.pendingDetector = null
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                return qd.y.a
            }
        }
    }
}
