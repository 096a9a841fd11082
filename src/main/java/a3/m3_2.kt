/*
 * Packs many coroutine bodies into one resumable class. The constructor fixes a variant number e
 * and up to two captured values, and n dispatches on e to a hand-built state machine whose resume
 * label is f. A call goes through f, which builds a fresh instance with k, binding the call's
 * receiver where a body needs it, and then runs n on that instance with qd.y.a as the starting
 * result. Each suspension point saves the next label in f and returns COROUTINE_SUSPENDED, and a
 * resume re-enters n with the saved label and the resumed value. Most bodies make one suspending
 * call and then return qd.y.a, while a few loop: a repeating on-screen warning, a per-frame popup
 * position check and two once-a-second timers that drive chip-reading progress.
 */
package a3

import android.view.View
import com.pelmelin.core.fragments.ScreenFragment
import com.pelmelin.core.viewmodels.NavigableViewModel
import nl.galtatia.nfciddocshowcase.R
import app.support.mf_2

/**
 * Several two-argument suspend lambdas sharing one class; [e] selects which body runs.
 */
class m3_2 : wd.i, ee.e_2 {
    /** Resume label of the state machine. */
    @JvmField
    var f: Int = 0

    /**
     * Variant number chosen at construction. It never changes, and instances made by k copy it, so
     * every resume of an instance runs the same body.
     */
    @JvmField
    val e: Int

    /**
     * First captured value, or the call's receiver for the variants listed in k. Variants 13 and
     * 23 also write their scope back into it before suspending, so the resumed run casts the same
     * object again.
     */
    @JvmField
    var g: Any? = null

    /**
     * Second captured value, fixed at construction. Each body casts it to the type it expects, so
     * a mismatched argument fails with ClassCastException when n runs.
     */
    @JvmField
    val h: Any?

    constructor(first: Any?, second: Any?, completion: ud.c_2?, variant: Int) : super(2, completion) {
        // Captures both values up front; k uses this form for variants whose first value was known
        // when the lambda was created.
        e = variant
        g = first
        h = second
    }

    /**
     * Leaves g null; k fills it with the call's receiver right after construction.
     */
    constructor(second: Any?, completion: ud.c_2?, variant: Int) : super(2, completion) {
        e = variant
        h = second
    }

    /**
     * Binds each call to a new instance before starting it, so one created lambda can be invoked
     * many times without sharing label state. For variants 0 to 23 whatever n returns is passed
     * back, so a body that finishes without suspending yields qd.y.a directly.
     */
    override fun f(receiver: Any?, completion: Any?): Any? {
        val outcome = (k(receiver, completion as ud.c_2) as m3_2).n(qd.y.a)
        // These bodies never complete normally, so the call always reports suspension.
        return when (e) {
            1, 10, 19 -> vd.a_2.COROUTINE_SUSPENDED
            in 0..23 -> outcome
            else -> vd.a_2.COROUTINE_SUSPENDED
        }
    }

    /**
     * Creates the running copy. The variant list decides whether the call's value becomes g, or
     * whether the stored g is copied and value is dropped. Example: variant 22 takes value as the
     * item to emit, while variant 8 ignores value and keeps its stored view model.
     */
    override fun k(value: Any?, completion: ud.c_2): ud.c_2 {
        return when (e) {
            // These bodies take the receiver of the call as their first captured value.
            2, 5, 6, 7, 13, 15, 18, 20, 21, 22, 23 -> {
                val lambda = m3_2(h, completion, e)
                lambda.g = value
                lambda
            }
            else -> m3_2(g, h, completion, e)
        }
    }

    /**
     * Runs the body for e from the label in f. Any label a body never sets raises
     * IllegalStateException, and on each resume result goes to mf_2.b before the body continues.
     */
    override fun n(result: Any?): Any? {
        // Value returned when a body finishes; f also passes it in as the first result.
        val done: Any? = qd.y.a
        val suspended = vd.a_2.COROUTINE_SUSPENDED
        val second = h
        when (e) {
            0 -> {
                // Runs te.u_2.f on recomposer.r with o1.k1_2(2, null, 0). Whether that finishes or
                // throws, the view's composition-context tag is then cleared, but only while
                // u3.b(view) still returns this same recomposer, so a tag pointing elsewhere is
                // left in place.
                val recomposer = g as o1.n1_2
                val view = second as View
                val state = f
                if (state != 0 && state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (state == 0) {
                    mf_2.b(result)
                }
                // On resume, result goes to mf_2.b inside this try, so anything thrown there still
                // runs the tag cleanup before it propagates.
                try {
                    if (state == 0) {
                        f = 1
                        val outcome = te.u_2.f(recomposer.r, o1.k1_2(2, null, 0), this)
                        if (outcome == suspended) {
                            return suspended
                        }
                    } else {
                        mf_2.b(result)
                    }
                } catch (failure: Throwable) {
                    if (u3.b(view) == recomposer) {
                        view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                    }
                    throw failure
                }
                // Normal completion repeats the catch block's check, so the tag is cleared in
                // exactly the same case on both paths.
                if (u3.b(view) == recomposer) {
                    view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                }
                return done
            }
            1 -> {
                when (f) {
                    0 -> {
                        mf_2.b(result)
                        // Collects the flow in g with a p3_2 collector wrapping h. If flow.o
                        // returns without suspending, or the body resumes at label 1, d3.f_2 is
                        // thrown instead of returning done.
                        val flow = g as te.c0_2
                        val collector = p3_2(0, second as h2_2)
                        f = 1
                        if (flow.o(collector, this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> mf_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                throw d3.f_2()
            }
            2 -> {
                when (f) {
                    0 -> {
                        mf_2.b(result)
                        // Invokes the stored two-argument block in h with the value kept in g,
                        // passing this instance as its continuation.
                        val block = second as ee.e_2
                        f = 1
                        if (block.f(g, this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> mf_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return done
            }
            // Variants 3 and 4 both pass h to g's a and differ only in whether h is cast to d1.f_2
            // or to d1.g_2.
            3 -> {
                when (f) {
                    0 -> {
                        mf_2.b(result)
                        val source = g as d1.i
                        val interaction = second as d1.f_2
                        f = 1
                        if (source.a(interaction, this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> mf_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return done
            }
            4 -> {
                when (f) {
                    0 -> {
                        mf_2.b(result)
                        val source = g as d1.i
                        val interaction = second as d1.g_2
                        f = 1
                        if (source.a(interaction, this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> mf_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return done
            }
            5 -> {
                when (f) {
                    0 -> {
                        mf_2.b(result)
                        val pointerScope = g as t2.x_2
                        // Calls E0 on the handler in h with the receiver scope kept in g.
                        val handler = second as b1.e_2
                        f = 1
                        if (handler.E0(pointerScope, this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> mf_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return done
            }
            6 -> {
                when (f) {
                    0 -> {
                        mf_2.b(result)
                        val pointerScope = g as t2.x_2
                        // Wraps h in b1.g_2 and hands it to u7.p1_2.b together with the receiver
                        // scope.
                        val block = b1.g_2(second as b1.h_2, null)
                        f = 1
                        if (u7.p1_2.b(pointerScope, block, this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> mf_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return done
            }
            7 -> {
                when (f) {
                    0 -> {
                        mf_2.b(result)
                        val pointerScope = g as t2.x_2
                        val sharedState = o0.g_2()
                        val owner = second as c1.c0_2
                        // Every callback built here that receives sharedState gets the same o0.g_2
                        // instance, so state written by one of them is seen by the others while
                        // qe.v_2.d runs.
                        val block = c1.w_2(
                            owner,
                            pointerScope,
                            b1.v0_2(1, owner, sharedState),
                            a2.r_2(10, sharedState, owner),
                            c1.x_2(owner, 0),
                            c1.x_2(owner, 1),
                            a1_2(1, sharedState, owner),
                            null
                        )
                        f = 1
                        if (qe.v_2.d(block, this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> mf_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return done
            }
            8 -> {
                when (f) {
                    0 -> {
                        mf_2.b(result)
                        val navigationEvents = (g as NavigableViewModel).navigationEvents
                        val fragment = second as ScreenFragment
                        // Collects the view model's navigationEvents with a collector bound to the
                        // fragment in h, staying suspended for as long as that collection is
                        // suspended.
                        val collector = com.pelmelin.core.fragments.f_2(fragment, 1)
                        f = 1
                        if (navigationEvents.o(collector, this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> mf_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return done
            }
            9 -> {
                val sheet = g as e3.d_2
                when (f) {
                    0 -> {
                        mf_2.b(result)
                        val animation = sheet.e
                        f = 1
                        // Passes 0 minus animation.c to animation.a; with c equal to 120 the
                        // argument is -120.
                        val outcome = animation.a(0.0f - animation.c, this)
                        if (outcome == suspended) {
                            return suspended
                        }
                    }
                    1 -> mf_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Only after the animation call completes is sheet.c.a set to false and the
                // Runnable in h run, so both see the finished state.
                sheet.c.a.setValue(false)
                (second as Runnable).run()
                return done
            }
            10 -> {
                if (f != 0) {
                    if (f != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    mf_2.b(result)
                    throw d3.f_2()
                }
                mf_2.b(result)
                // Reads the current value of g's a, takes its c, and starts collecting c's flow
                // with a p3_2 collector around h.
                val events = ((g as ec.f_2).a.getValue() as hc.k_2).c
                val collector = p3_2(1, second as a0.a_2)
                f = 1
                // On resume at label 1 this body throws d3.f_2 rather than returning done.
                events.a.o(collector, this)
                return suspended
            }
            11 -> {
                val node = g as f1.d_2
                when (f) {
                    0 -> {
                        mf_2.b(result)
                        var responder: f1.a_2? = null
                        // Runs only when node.n is true. With node.a.n also true, the responder
                        // comes from z2.g_2.i for key f1.d_2.r, and f1.e_2(node) is the fallback
                        // when that lookup gives null.
                        if (node.n) {
                            if (node.a.n) {
                                responder = z2.g_2.i(node, f1.d_2.r) as f1.a_2?
                                if (responder == null) {
                                    responder = f1.e_2(node)
                                }
                            }
                            // If node.n or node.a.n is false, responder stays null and the body
                            // finishes without suspending.
                            if (responder != null) {
                                val coordinates = z2.g_2.r(node)
                                val request = second as x2_2
                                f = 1
                                if (responder.K(coordinates, request, this) == suspended) {
                                    return suspended
                                }
                            }
                        }
                    }
                    1 -> mf_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return done
            }
            12 -> {
                when (f) {
                    0 -> {
                        mf_2.b(result)
                        val owner = g as h1.m_2
                        val source = second as d1.i
                        f = 1
                        // A fresh u0.v_2 goes into the h1.l_2 collector for the source's flow.
                        // After te.t_2.i is started the body returns suspended straight away, and
                        // a later resume at label 1 finishes with done. Variants 15 and 17 follow
                        // the same shape.
                        val tracked = u0.v_2()
                        val flow = source.a
                        val collector = h1.l_2(0, tracked, owner)
                        te.t_2.i(flow, collector, this)
                        return suspended
                    }
                    1 -> mf_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return done
            }
            13 -> {
                // Label 1 resumes after the 5000 call and goes straight to showing the warning;
                // label 2 resumes after the message call and first clears the message with
                // hc.a0_2.a.
                val presenter = second as hc.p_2
                val scope = g as qe.t_2
                // True when resuming right after the quiet period, so the warning is shown next.
                var showWarning: Boolean
                when (f) {
                    0 -> {
                        mf_2.b(result)
                        showWarning = false
                    }
                    1 -> {
                        mf_2.b(result)
                        showWarning = true
                    }
                    2 -> {
                        mf_2.b(result)
                        presenter.b(hc.a0_2.a, false)
                        showWarning = false
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Each pass calls qe.v_2.e with 5000, shows the avoid-white-background message,
                // calls qe.v_2.e with presenter.k and then clears it. qe.v_2.m(scope) is checked
                // only before the 5000 call, so a pass that has already shown the message runs on
                // to its clear.
                while (true) {
                    if (!showWarning) {
                        if (!qe.v_2.m(scope)) {
                            return done
                        }
                        // The scope is stored back into g before each suspension, so the resumed
                        // run casts the same object again.
                        g = scope
                        f = 1
                        if (qe.v_2.e(5000L, this) == suspended) {
                            return suspended
                        }
                    }
                    showWarning = false
                    presenter.b(hc.c0_2(R.string.readid_avoid_white_background), false)
                    val messageDuration = presenter.k
                    g = scope
                    f = 2
                    if (qe.v_2.e(messageDuration, this) == suspended) {
                        return suspended
                    }
                    presenter.b(hc.a0_2.a, false)
                }
            }
            14 -> {
                when (f) {
                    0 -> {
                        mf_2.b(result)
                        val flow = g as te.g_2
                        // Collects the te.g_2 flow in g with a j5.a_2 collector wrapping h.
                        val collector = j5.a_2(second as o1.f1_2, 1)
                        f = 1
                        if (flow.o(collector, this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> mf_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return done
            }
            15 -> {
                when (f) {
                    0 -> {
                        mf_2.b(result)
                        val scope = g as qe.t_2
                        val owner = second as k1.q_2
                        // Collects owner.p.a with an h1.l_2 collector tied to the owner and the
                        // receiver scope.
                        val flow = owner.p.a
                        val collector = h1.l_2(2, owner, scope)
                        f = 1
                        te.t_2.i(flow, collector, this)
                        return suspended
                    }
                    1 -> mf_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return done
            }
            16 -> {
                when (f) {
                    0 -> {
                        mf_2.b(result)
                        val animatable = (g as f9.k_2).c as x0.c_2
                        val spec = second as x0.h_2
                        f = 1
                        // Passes 0.0f and the spec from h to x0.c_2.b, acting on the c field of g.
                        if (x0.c_2.b(animatable, 0.0f, spec, this, 12) == suspended) {
                            return suspended
                        }
                    }
                    1 -> mf_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return done
            }
            // Collects g's flow a with a p3_2 collector around h, the same shape as variants 12
            // and 15.
            17 -> {
                when (f) {
                    0 -> {
                        mf_2.b(result)
                        val flow = (g as d1.i).a
                        val collector = p3_2(2, second as y1.q_2)
                        f = 1
                        te.t_2.i(flow, collector, this)
                        return suspended
                    }
                    1 -> mf_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return done
            }
            18 -> {
                when (f) {
                    0 -> {
                        mf_2.b(result)
                        val pointerScope = g as t2.x_2
                        // Wraps h in l1.z1_2 and runs it through c1.r1_2.d with the receiver
                        // scope.
                        val block = l1.z1_2(second as ee.a_2, 1)
                        f = 1
                        if (c1.r1_2.d(pointerScope, block, this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> mf_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return done
            }
            19 -> {
                val elapsedSeconds = g as fe.r_2
                val viewModel = second as rc.q_2
                when (f) {
                    // Label 2 is reached after the rc.i block returns. Both it and the first entry
                    // call qe.v_2.e(1000L) before the next tick, while label 1 resumes after such
                    // a call and goes straight to the tick.
                    0, 2 -> {
                        mf_2.b(result)
                        f = 1
                        if (qe.v_2.e(1000L, this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> mf_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Ticks once a second while the chip is being read.
                do {
                    // The counter in g is bumped before the status is read, so the first tick sees
                    // 1.
                    elapsedSeconds.a++
                    val status = viewModel.e().b
                    var chipBeingRead = false
                    if (status is rc.o_2) {
                        val messageId = status.b
                        chipBeingRead = messageId == R.string.readid_accessing_nfc_chip
                                || messageId == R.string.readid_accessing_nfc_chip_hold_still
                    }
                    // The chip counts as being read only when the status is rc.o_2 with one of the
                    // two chip-access messages. In that case rc.i runs through qe.v_2.w(ve.n_2.a,
                    // ...) with the counter and the status.
                    if (chipBeingRead) {
                        val block = rc.i(viewModel, elapsedSeconds, status, null)
                        f = 2
                        if (qe.v_2.w(ve.n_2.a, block, this) == suspended) {
                            return suspended
                        }
                    } else {
                        // Any other status cancels viewModel.A with c(null) and clears the field,
                        // so later ticks find it null and skip the cancel.
                        val job = viewModel.A
                        job?.c(null)
                        viewModel.A = null
                    }
                    // Label 1 is saved before the wait, so a suspended wait resumes at the next
                    // tick; if the wait does not suspend, the loop runs the next tick at once.
                    f = 1
                } while (qe.v_2.e(1000L, this) != suspended)
                return suspended
            }
            20 -> {
                when (f) {
                    0 -> {
                        mf_2.b(result)
                        val producer = g as se.q_2
                        // Calls b on the block in h with the producer in g.
                        val block = second as ue.e_2
                        f = 1
                        if (block.b(producer, this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> mf_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return done
            }
            21 -> {
                when (f) {
                    0 -> {
                        mf_2.b(result)
                        val collector = g as te.h_2
                        // Calls f on the flow in h, passing the collector kept in g.
                        val flow = second as te.c_2
                        f = 1
                        if (flow.f(collector, this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> mf_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return done
            }
            22 -> {
                when (f) {
                    0 -> {
                        mf_2.b(result)
                        // Emits the call's receiver, stored in g by k, to the collector in h.
                        val item = g
                        val collector = second as te.h_2
                        f = 1
                        if (collector.b(item, this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> mf_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return done
            }
            23 -> {
                val scope: qe.t_2
                when (f) {
                    0 -> {
                        mf_2.b(result)
                        scope = g as qe.t_2
                    }
                    // Label 1 means a frame wait has just returned, so the anchor check runs
                    // before the loop goes on.
                    1 -> {
                        scope = g as qe.t_2
                        mf_2.b(result)
                        val popup = second as v3.q_2
                        val location = popup.D
                        val previousX = location[0]
                        val previousY = location[1]
                        // getLocationOnScreen overwrites popup.D in place, so the old pair must be
                        // read first. Example: (40, 300) becoming (40, 320) calls popup.l(), while
                        // an unchanged pair leaves the popup alone.
                        popup.m.getLocationOnScreen(location)
                        if (previousX != location[0] || previousY != location[1]) {
                            popup.l()
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Re-checks the anchor position on every frame while the scope is active.
                while (qe.v_2.m(scope)) {
                    val frameCallback = v3.b_2.d
                    g = scope
                    f = 1
                    val context = b
                    if (context.h(e2_2.a) != null) {
                        throw ClassCastException()
                    }
                    // Waits through o1.d_2.C on context b with v3.b_2.d. The loop ends with done
                    // once qe.v_2.m(scope) is false.
                    if (o1.d_2.C(context).s(frameCallback, this) == suspended) {
                        return suspended
                    }
                    val popup = second as v3.q_2
                    val location = popup.D
                    val previousX = location[0]
                    val previousY = location[1]
                    popup.m.getLocationOnScreen(location)
                    if (previousX == location[0] && previousY == location[1]) {
                        continue
                    }
                    popup.l()
                }
                return done
            }
            else -> {
                // Handles any variant past 23. It ticks like variant 19 but computes the progress
                // itself and writes it into viewModel.o instead of running a separate block.
                val elapsedSeconds = g as fe.r_2
                val viewModel = second as vc.y
                when (f) {
                    0 -> {
                        mf_2.b(result)
                        f = 1
                        if (qe.v_2.e(1000L, this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> mf_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Ticks once a second, advancing the progress and alternating the message while the chip is read.
                do {
                    // The counter is incremented before use, so the first tick works with 1.
                    elapsedSeconds.a++
                    val status = (viewModel.p.a.getValue() as vc.b0_2).b
                    var messageId = 0
                    var chipBeingRead = false
                    if (status is vc.w_2) {
                        messageId = status.b
                        chipBeingRead = messageId == R.string.readid_accessing_nfc_chip
                                || messageId == R.string.readid_accessing_nfc_chip_hold_still
                    }
                    if (chipBeingRead) {
                        val seconds = elapsedSeconds.a
                        var progress = 20
                        if (seconds < 10.0f) {
                            // From ten seconds on, progress stays 20. Below that it is he.a_2.a of
                            // 20 times log10(seconds + 1), since the division by 10 and the
                            // multiplication by 10 cancel. Example: at 1 s the argument is about
                            // 6.02, at 4 s about 13.98 and at 9 s exactly 20.
                            progress = he.a_2.a(Math.log10(seconds.toDouble() / 10L * 10 + 1) * 20)
                        }
                        // On every third tick (3, 6, 9 and so on) the message swaps to the other
                        // chip-access string, starting from the one the status holds now; other
                        // ticks keep it.
                        if (elapsedSeconds.a % 3 == 0) {
                            messageId = if (messageId == R.string.readid_accessing_nfc_chip) {
                                R.string.readid_accessing_nfc_chip_hold_still
                            } else {
                                R.string.readid_accessing_nfc_chip
                            }
                        }
                        // The new vc.w_2 replaces the status through vc.b0_2.a on the current UI
                        // state, and uiState.i stores the result.
                        val progressStatus = vc.w_2(progress, messageId)
                        val uiState = viewModel.o
                        uiState.i(
                            null,
                            vc.b0_2.a(
                                uiState.getValue() as vc.b0_2, null, progressStatus, false, false, false, false,
                                false, null, null, null, 0, false, 4093
                            )
                        )
                    } else {
                        // When the status shows neither chip-access message, viewModel.B is
                        // cancelled with c(null) and cleared, and this tick writes no progress.
                        val job = viewModel.B
                        job?.c(null)
                        viewModel.B = null
                    }
                    f = 1
                } while (qe.v_2.e(1000L, this) != suspended)
                return suspended
            }
        }
    }
}
