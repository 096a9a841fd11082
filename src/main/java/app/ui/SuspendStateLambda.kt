/*
 * Runs one of twenty-three suspend bodies (ids 0 to 21, plus 22 for any other id), chosen by the
 * id its constructor fixes. Calling f makes a fresh copy through k, which copies the captured
 * values and, for some ids, stores the call's argument in subject, and then starts that copy's n.
 * n is a resumable state machine: label 0 means first entry, and label 1 (or 2 for id 10) means
 * resumed after suspending, with result carrying the resumed value. The fields subject, first,
 * second and label hold the captured values and, for ids 0 and 22, locals that must survive a
 * suspension.
 */
package app.ui

import android.util.Log
import com.pelmelin.core.flows.base.Flow
import com.pelmelin.core.flows.base.NFCFlowInterface
import com.pelmelin.core.utils.NavigationRequest
import com.pelmelin.core.utils.SessionError
import com.pelmelin.core.viewmodels.NavigableViewModel
import com.pelmelin.mrz.composables.VIZAnimationInstructionKt
import com.pelmelin.nfc.results.NFCResult
import nl.galtatia.mrtd.model.ReadIDSession
import app.support.mf_2
import app.ui.support.x5_2
import java.util.concurrent.CancellationException

/**
 * Suspend lambda shared by several call sites. [id] selects the body that runs; the captured
 * values are kept in [subject], [first] and [second], and [label] holds the resume point.
 */
class SuspendStateLambda : wd.i, ee.e_2 {
    /**
     * Picks the branch taken in f, k and n; it is fixed at construction and never changes
     * afterwards.
     */
    @JvmField
    val id: Int

    /**
     * Mutable because body 0 overwrites it with its iterator before suspending, so a resumed run
     * can read it back.
     */
    @JvmField
    var first: Any? = null

    /**
     * Only ever set by a constructor; k passes it on to each copy unchanged, with a cast that
     * matches the id.
     */
    @JvmField
    val second: Any?

    @JvmField
    var subject: Any? = null

    /**
     * Body 1 does not use this field as a resume point: its constructor stores the repeat count
     * here, and k copies it into every new instance. Every other body sets it to 1 (id 10 may also
     * set 2) just before a call that may suspend. Any value other than those throws
     * IllegalStateException on re-entry.
     */
    @JvmField
    var label: Int = 0

    /**
     * Fixes id 6; the receiver value for this body arrives later through k.
     */
    constructor(owner: c1.f1_2, block: ee.e_2, completion: ud.c_2) : super(2, completion) {
        id = 6
        first = owner
        second = block
    }

    /**
     * Serves ids 18 and 20; completion comes before session here, unlike the generic constructors.
     */
    constructor(
        flow: Flow,
        model: NavigableViewModel,
        completion: ud.c_2,
        session: ReadIDSession,
        id: Int
    ) : super(2, completion) {
        this.id = id
        subject = flow
        first = model
        second = session
    }

    /**
     * Fixes id 8; all three captured values are set here, so k ignores its argument for this id.
     */
    constructor(requester: f1.d_2, bounds: z2.x0_2, boundsProvider: ee.a_2, completion: ud.c_2) : super(2, completion) {
        id = 8
        subject = requester
        first = bounds
        second = boundsProvider
    }

    /**
     * Generic form that also captures subject; k uses it for ids 2, 7, 10, 11 and 13, whose bodies
     * read their first value from subject rather than from the call's argument.
     */
    constructor(subject: Any?, first: Any?, second: Any?, completion: ud.c_2, id: Int) : super(2, completion) {
        this.id = id
        this.subject = subject
        this.first = first
        this.second = second
    }

    /**
     * Generic form that leaves subject null; k fills subject from the call's argument for each id
     * built this way.
     */
    constructor(first: Any?, second: Any?, completion: ud.c_2, id: Int) : super(2, completion) {
        this.id = id
        this.first = first
        this.second = second
    }

    /**
     * Fixes id 0; first and subject start empty because body 0 uses them only to save its iterator
     * and channel across suspensions.
     */
    constructor(source: se.c_2, completion: ud.c_2) : super(2, completion) {
        id = 0
        second = source
    }

    /**
     * Fixes id 1 and stores repeatCount in label, so the repeat count is copied on each invocation
     * instead of being reset to 0.
     */
    constructor(
        transition: x0.w0_2,
        repeatCount: Int,
        count: o1.u0_2,
        target: o1.u0_2,
        completion: ud.c_2
    ) : super(2, completion) {
        id = 1
        subject = transition
        label = repeatCount
        first = count
        second = target
    }

    /**
     * Each call runs on a new instance from k, so the label, subject and first changes made by n
     * never touch the instance that was invoked, and that instance can be invoked again.
     */
    override fun f(value: Any?, completion: Any?): Any? {
        return when (id) {
            // Body 1 in n never returns the suspension marker, so returning done directly gives
            // the same result as returning what n gives back.
            1 -> {
                val created = k(value, completion as ud.c_2) as SuspendStateLambda
                val done = qd.y.a
                created.n(done)
                done
            }
            in 0..21 -> (k(value, completion as ud.c_2) as SuspendStateLambda).n(qd.y.a)
            else -> SuspendStateLambda(first as fe.t_2, second as wg.r_2, completion as ud.c_2, 22).n(qd.y.a)
        }
    }

    /**
     * Produces the copy that f runs. For ids 3, 4, 5, 6, 9, 12, 14, 15, 16, 17, 19 and 21, value
     * becomes subject, which is the receiver the body reads. For the other ids, value is ignored.
     * The copy starts with label 0, except id 1, where label carries the repeat count.
     */
    override fun k(value: Any?, completion: ud.c_2): ud.c_2 {
        when (id) {
            0 -> return SuspendStateLambda(second as se.c_2, completion)
            1 -> return SuspendStateLambda(subject as x0.w0_2, label, first as o1.u0_2, second as o1.u0_2, completion)
            2 -> return SuspendStateLambda(subject as d1.i, first as d1.h_2, second as qe.e0_2?, completion, 2)
            3 -> {
                val created = SuspendStateLambda(first as t.w0_2, second as SuspendStateLambda, completion, 3)
                created.subject = value
                return created
            }
            4 -> {
                val created = SuspendStateLambda(first as c1.b0_2, second as c1.g0_2, completion, 4)
                created.subject = value
                return created
            }
            5 -> {
                val created = SuspendStateLambda(first as c1.b0_2, second as c1.f1_2, completion, 5)
                created.subject = value
                return created
            }
            6 -> {
                val created = SuspendStateLambda(first as c1.f1_2, second as ee.e_2, completion)
                created.subject = value
                return created
            }
            7 -> return SuspendStateLambda(subject as b1.t_2, first as c1.m0_2, second as t2.p_2, completion, 7)
            8 -> return SuspendStateLambda(subject as f1.d_2, first as z2.x0_2, second as ee.a_2, completion)
            9 -> {
                val created = SuspendStateLambda(first as o1.u0_2, second as ee.c_2, completion, 9)
                created.subject = value
                return created
            }
            10 -> return SuspendStateLambda(subject as ud.h_2, first as te.g_2, second as o1.f1_2, completion, 10)
            11 -> return SuspendStateLambda(subject as k1.j, first as k1.c_2, second as d1.k_2, completion, 11)
            12 -> {
                val created = SuspendStateLambda(first as d1.i, second as k1.a_2, completion, 12)
                created.subject = value
                return created
            }
            // first is passed without a cast because body 13 hands it straight to the block as an
            // untyped argument.
            13 -> return SuspendStateLambda(subject as ee.e_2, first, second as qe.t_2, completion, 13)
            14 -> {
                val created = SuspendStateLambda(first as ee.a_2, second as ee.e_2, completion, 14)
                created.subject = value
                return created
            }
            15 -> {
                val created = SuspendStateLambda(first as Function3<*, *, *, *>, second as m1.p_2, completion, 15)
                created.subject = value
                return created
            }
            16 -> {
                val created = SuspendStateLambda(first as ee.f_2, second as m1.p_2, completion, 16)
                created.subject = value
                return created
            }
            17 -> {
                val created = SuspendStateLambda(first as o1.m1_2, second as o1.q0_2, completion, 17)
                created.subject = value
                return created
            }
            // Keeps the argument order of the constructor for ids 18 and 20, with completion
            // before session.
            18 -> return SuspendStateLambda(subject as Flow, first as rc.q_2, completion, second as ReadIDSession, 18)
            19 -> {
                val created = SuspendStateLambda(first as te.h_2, second as ue.e_2, completion, 19)
                created.subject = value
                return created
            }
            20 -> return SuspendStateLambda(subject as Flow, first as vc.y, completion, second as ReadIDSession, 20)
            21 -> {
                val created = SuspendStateLambda(first as x0.w0_2, second as o1.u0_2, completion, 21)
                created.subject = value
                return created
            }
            else -> return SuspendStateLambda(first as fe.t_2, second as wg.r_2, completion, 22)
        }
    }

    /**
     * Each branch follows the same pattern: on label 0 it reads the captured values, sets label
     * and makes a call that may return COROUTINE_SUSPENDED. If it does, the branch returns that
     * marker and is later re-entered with the call's outcome in result.
     */
    override fun n(result: Any?): Any? {
        when (id) {
            // Drains the channel in second. The iterator and channel are parked in first and
            // subject before each call that may suspend, so a resumed run can continue the loop
            // with the same objects.
            0 -> {
                val suspended = vd.a_2.COROUTINE_SUSPENDED
                lateinit var iterator: se.b_2
                var source: se.c_2? = null
                val channel: se.r_2
                // On resume, source stays null, and the try block below uses that null to treat
                // result as the answer of the call that suspended.
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    iterator = first as se.b_2
                    channel = subject as se.r_2
                } else {
                    mf_2.b(result)
                    source = second as se.c_2
                    channel = source
                }
                // Consumes the channel; every element triggers the pending-changes check.
                try {
                    var hasNext: Any?
                    if (source == null) {
                        // Resumed path: result is the answer of the hasNext call that suspended,
                        // so the loop resumes without calling it again.
                        mf_2.b(result)
                        hasNext = result
                    } else {
                        // The state is saved and label is set to 1 before calling b, because b may
                        // suspend and the next entry must find the iterator and channel again.
                        iterator = se.b_2(source)
                        subject = channel
                        first = iterator
                        label = 1
                        hasNext = iterator.b(this)
                        if (hasNext === suspended) {
                            return suspended
                        }
                    }
                    // Every element is handled the same way: c is called on the iterator, then the
                    // pending flag is cleared before the check, so a set that comes after the
                    // clear is still seen on a later element.
                    while (hasNext as Boolean) {
                        iterator.c()
                        ApplySignal.pending.set(false)
                        // The check runs under the lock on y1.m_2.b, while y1.m_2.a() is called
                        // only after that lock is released, and only when the check found changes.
                        val hasChanges = synchronized(y1.m_2.b) {
                            val changes = (y1.m_2.i.get() as y1.b_2).h
                            changes != null && changes.h()
                        }
                        if (hasChanges) {
                            y1.m_2.a()
                        }
                        // The state is saved again before each call that may suspend, so any
                        // resume finds the current iterator and channel.
                        subject = channel
                        first = iterator
                        label = 1
                        hasNext = iterator.b(this)
                        if (hasNext === suspended) {
                            return suspended
                        }
                    }
                } catch (t: Throwable) {
                    // Any failure closes the channel before the original throwable is rethrown. A
                    // CancellationException is passed on as it is; any other throwable is wrapped
                    // in a new one with the original as its cause.
                    val cause = t as? CancellationException
                        ?: CancellationException("Channel was consumed, consumer had failed").apply { initCause(t) }
                    channel.c(cause)
                    throw t
                }
                // Reached only after b reports no more elements; the channel is then closed with
                // no cause.
                channel.c(null)
                return qd.y.a
            }
            1 -> {
                // Here label holds the number of repetitions; -1 repeats without end.
                val repeatCount = label
                val count = first as o1.u0_2
                // This body never suspends, so it does not check label for a resume point.
                mf_2.b(result)
                val transition = subject as x0.w0_2
                // Moves on to the next animation step once the current one has been reached.
                if (transition.c() === transition.d.getValue()) {
                    VIZAnimationInstructionKt.a
                    // Steps go on while count is below ac.o_2.f.b() times repeatCount. With
                    // repeatCount 2 and ac.o_2.f.b() returning 4, that holds while count is 0 to
                    // 7; once count reaches 8, the state stops changing. A repeat count of -1
                    // ignores the limit.
                    if ((count.getValue() as Number).toInt() < ac.o_2.f.b() * repeatCount || repeatCount == -1) {
                        val target = second as o1.u0_2
                        // The four states form a closed cycle, so each step hands target the state
                        // after the current one, and RESET leads back to TO_DOCUMENT.
                        val next = when (transition.c() as ac.o_2) {
                            ac.o_2.ANIMATE_TO_DOCUMENT -> ac.o_2.ANIMATE_HALF_WAY
                            ac.o_2.ANIMATE_HALF_WAY -> ac.o_2.ANIMATE_CHECKMARK
                            ac.o_2.ANIMATE_CHECKMARK -> ac.o_2.ANIMATION_RESET
                            ac.o_2.ANIMATION_RESET -> ac.o_2.ANIMATE_TO_DOCUMENT
                        }
                        target.setValue(next)
                    }
                }
                VIZAnimationInstructionKt.a
                // count goes up on every run, even when the transition has not yet reached its
                // target, so the limit counts runs rather than completed steps.
                count.setValue((count.getValue() as Number).toInt() + 1)
                return qd.y.a
            }
            // Waits on source.a with the interaction, then calls a() on second; when second is
            // null, that last call is skipped.
            2 -> {
                val suspended = vd.a_2.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    mf_2.b(result)
                } else {
                    mf_2.b(result)
                    val source = subject as d1.i
                    val interaction = first as d1.h_2
                    label = 1
                    if (source.a(interaction, this) === suspended) {
                        return suspended
                    }
                }
                (second as qe.e0_2?)?.a()
                // This point is reached both after a direct return and after a resume, so second's
                // call runs once either way.
                return qd.y.a
            }
            // The flag is true only while the nested block runs. It is set to false after the
            // block returns, and also when it fails, whether on first entry or on resume.
            3 -> {
                // The flag is read before label is checked, so it is available on both the
                // first-run path and the resumed path.
                val flag = (first as t.w0_2).d as o1.b1_2
                val suspended = vd.a_2.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        mf_2.b(result)
                    } catch (t: Throwable) {
                        flag.setValue(false)
                        throw t
                    }
                } else {
                    mf_2.b(result)
                    val scope = subject as c1.n0_2
                    flag.setValue(true)
                    try {
                        // The nested block is itself a SuspendStateLambda; calling f runs it on a
                        // fresh copy, so the captured instance is not changed.
                        val block = second as SuspendStateLambda
                        label = 1
                        if (block.f(scope, this) === suspended) {
                            return suspended
                        }
                    } catch (t: Throwable) {
                        flag.setValue(false)
                        throw t
                    }
                }
                // Reached only when the block completes without throwing; failures reset the flag
                // in their catch blocks and rethrow instead.
                flag.setValue(false)
                return qd.y.a
            }
            // Builds a block from the receiver and second and passes it to the target's f; once
            // that call finishes, the body ends with no further work.
            4 -> {
                val suspended = vd.a_2.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    mf_2.b(result)
                } else {
                    mf_2.b(result)
                    val scope = subject as m1.o_2
                    val target = first as c1.b0_2
                    val block = a2.r_2(11, scope, second as c1.g0_2)
                    label = 1
                    if (target.f(block, this) === suspended) {
                        return suspended
                    }
                }
                return qd.y.a
            }
            // Same shape as body 4, with a different receiver type and the value 12 given to
            // a2.r_2 instead of 11.
            5 -> {
                val suspended = vd.a_2.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    mf_2.b(result)
                } else {
                    mf_2.b(result)
                    val scope = subject as c1.d1_2
                    val target = first as c1.b0_2
                    val block = a2.r_2(12, scope, second as c1.f1_2)
                    label = 1
                    if (target.f(block, this) === suspended) {
                        return suspended
                    }
                }
                return qd.y.a
            }
            // Stores the receiver in owner.h before the block runs, then calls the block with
            // owner.i and this continuation.
            6 -> {
                val suspended = vd.a_2.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    mf_2.b(result)
                } else {
                    mf_2.b(result)
                    val scope = subject as c1.n0_2
                    val owner = first as c1.f1_2
                    owner.h = scope
                    val block = second as ee.e_2
                    val target = owner.i
                    label = 1
                    if (block.f(target, this) === suspended) {
                        return suspended
                    }
                }
                return qd.y.a
            }
            // label is set to 1 before the step starts. A step built with this instance as its
            // continuation resumes this body, and it will then find label 1.
            7 -> {
                var done: Any? = qd.y.a
                val suspended = vd.a_2.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    mf_2.b(result)
                } else {
                    mf_2.b(result)
                    val source = subject as b1.t_2
                    val input = first as c1.m0_2
                    val packed = (second as t2.p_2).c
                    label = 1
                    // The step is started by calling its n directly, and its answer is turned into
                    // either the suspension marker or done.
                    val step = b1.t_2(source.j as b1.u_2, this, 0)
                    step.g = input
                    step.h = packed
                    if (step.n(done) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
            // Asks the responder to bring the requested bounds into view and waits until the
            // request is resumed. It finishes at once when there are no bounds or when
            // responder.C0 reports that the bounds need no work.
            8 -> {
                var done: Any? = qd.y.a
                val requester = subject as f1.d_2
                val suspended = vd.a_2.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    mf_2.b(result)
                } else {
                    mf_2.b(result)
                    val responder = requester.p
                    // The request captures the requester and both bounds values; its a() is read
                    // twice, here and again below, and the second read decides whether anything is
                    // queued.
                    val request = f1.b_2(requester, first as z2.x0_2, second as ee.a_2)
                    label = 1
                    val bounds = request.a() as g2.d_2?
                    var outcome: Any?
                    if (bounds != null && !responder.C0(bounds, responder.x)) {
                        // The continuation is resumed elsewhere; here it is only created, queued
                        // and then polled with r().
                        val continuation = qe.g_2(1, x5_2.b(this))
                        continuation.s()
                        val pending = c1.i(request, continuation)
                        val queue = responder.s
                        val requests = queue.a
                        val current = request.a() as g2.d_2?
                        if (current == null) {
                            // When the bounds are gone by the second read, the continuation is
                            // resumed at once with done, so nothing is queued.
                            continuation.l(done)
                        } else {
                            // u is given a block built from the queue and the pending entry before
                            // the entry is inserted, so that block is in place before the entry
                            // can be reached through the queue.
                            continuation.u(a2.r_2(9, queue, pending))
                            // Queues the bring-into-view request, cancelling older requests it doesn't overlap.
                            var index = ke.d_2(0, requests.c - 1, 1).b
                            // The search runs from the starting index down to 0. It stops at the
                            // first entry whose bounds intersect current to exactly current, and
                            // inserts the new entry just after it. If no entry matches, the new
                            // entry goes first.
                            run insert@{
                                if (index >= 0) {
                                    while (true) {
                                        val other = (requests.a[index] as c1.i).a.a() as g2.d_2?
                                        if (other != null) {
                                            // The intersection is compared with both sides: equal
                                            // to current means current lies inside the older
                                            // bounds, and not equal to other means the older
                                            // bounds are not inside current.
                                            val intersection = current.d(other)
                                            if (intersection == current) {
                                                requests.a(index + 1, pending)
                                                return@insert
                                            }
                                            if (intersection != other) {
                                                val interrupted = CancellationException(
                                                    "bringIntoView call interrupted by a newer, non-overlapping call"
                                                )
                                                var last = requests.c - 1
                                                if (last >= index) {
                                                    while (true) {
                                                        (requests.a[index] as c1.i).b.q(interrupted)
                                                        if (last == index) {
                                                            break
                                                        }
                                                        last--
                                                    }
                                                }
                                            }
                                        }
                                        // Entries whose bounds are null take no part in the
                                        // comparison; the walk simply moves past them.
                                        if (index == 0) {
                                            break
                                        }
                                        index--
                                    }
                                }
                                requests.a(0, pending)
                            }
                            // D0 is called only when responder.y is false.
                            if (!responder.y) {
                                responder.D0()
                            }
                        }
                        // Any outcome other than COROUTINE_SUSPENDED is turned into done, so this
                        // body never returns the continuation's value.
                        outcome = continuation.r()
                        if (outcome !== vd.a_2.COROUTINE_SUSPENDED) {
                            outcome = done
                        }
                    } else {
                        outcome = done
                    }
                    if (outcome === suspended) {
                        done = suspended
                    }
                }
                return done
            }
            // Hands the receiver and a block, built from first and second, to c1.r1_2.d, and waits
            // on that call.
            9 -> {
                val suspended = vd.a_2.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    mf_2.b(result)
                } else {
                    mf_2.b(result)
                    val scope = subject as t2.x_2
                    val block = a2.r_2(15, first as o1.u0_2, second as ee.c_2)
                    label = 1
                    if (c1.r1_2.d(scope, block, this) === suspended) {
                        return suspended
                    }
                }
                return qd.y.a
            }
            // Takes one of two routes, and each uses its own resume label; both labels are
            // accepted on re-entry and finish the same way.
            10 -> {
                val state = second as o1.f1_2
                val source = first as te.g_2
                val context = subject as ud.h_2
                val suspended = vd.a_2.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1 && label != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    mf_2.b(result)
                } else {
                    mf_2.b(result)
                    // When the captured context equals ud.i.a, the source is collected straight
                    // into the state. Any other context runs that collection as a
                    // ScopedSuspendLambda passed through qe.v_2.w.
                    if (context == ud.i.a) {
                        val collector = j5.a_2(state, 0)
                        label = 1
                        if (source.o(collector, this) === suspended) {
                            return suspended
                        }
                    } else {
                        val block = ScopedSuspendLambda(source, state, null, 14)
                        label = 2
                        if (qe.v_2.w(context, block, this) === suspended) {
                            return suspended
                        }
                    }
                }
                return qd.y.a
            }
            // Waits on the job, then does its cleanup in the same order on every route: first
            // handles.g(handle), then z2.g_2.l(node). The cleanup runs after a normal return, a
            // resumed return, or a failure in either phase, and failures are rethrown after it.
            11 -> {
                val handle = second as d1.k_2
                val node = first as k1.c_2
                // These values are read before label is checked, because the catch blocks on both
                // entry routes need them.
                val handles = node.A
                val suspended = vd.a_2.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        mf_2.b(result)
                    } catch (t: Throwable) {
                        handles.g(handle)
                        z2.g_2.l(node)
                        throw t
                    }
                } else {
                    mf_2.b(result)
                    try {
                        val job = subject as k1.j
                        label = 1
                        if (job.a(this) === suspended) {
                            return suspended
                        }
                    } catch (t: Throwable) {
                        handles.g(handle)
                        z2.g_2.l(node)
                        throw t
                    }
                }
                // This cleanup is reached only when the wait finished without throwing.
                handles.g(handle)
                z2.g_2.l(node)
                return qd.y.a
            }
            // The first entry always returns the suspension marker and ignores what te.t_2.i
            // returns. The body only reaches its end when it is resumed with label 1.
            12 -> {
                var outcome: Any? = vd.a_2.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    mf_2.b(result)
                    outcome = qd.y.a
                } else {
                    mf_2.b(result)
                    val scope = subject as qe.t_2
                    val events = (first as d1.i).a
                    // The collector captures second and the receiver scope, and it is given the
                    // events read from first's a.
                    val collector = h1.l_2(1, second as k1.a_2, scope)
                    label = 1
                    te.t_2.i(events, collector, this)
                }
                return outcome
            }
            // Runs the captured block with first as its argument, then calls qe.v_2.c on second
            // with a fresh m1.c_2. If the block throws, that call is skipped.
            13 -> {
                val suspended = vd.a_2.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    mf_2.b(result)
                } else {
                    mf_2.b(result)
                    val block = subject as ee.e_2
                    val value = first
                    label = 1
                    if (block.f(value, this) === suspended) {
                        return suspended
                    }
                }
                qe.v_2.c(second as qe.t_2, m1.c_2())
                return qd.y.a
            }
            // Each run builds a new holder and a new flow from the producer, so nothing carries
            // over between invocations.
            14 -> {
                val suspended = vd.a_2.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    mf_2.b(result)
                } else {
                    mf_2.b(result)
                    val scope = subject as qe.t_2
                    val holder = fe.t_2()
                    val producer = first as ee.a_2
                    val sourceBlock = FlowSourceLambda(producer, null)
                    val changes = o3.g_2(sourceBlock)
                    // The collector gets the holder, the receiver scope and the block in second;
                    // the final 0 picks the same variant that body 21 picks with 5.
                    val collector = m1.g_2(holder, scope, second as ee.e_2, 0)
                    label = 1
                    if (changes.o(collector, this) === suspended) {
                        return suspended
                    }
                }
                return qd.y.a
            }
            // Calls the three-argument function with second's m, the receiver and this
            // continuation, in that order, and treats a COROUTINE_SUSPENDED return as a
            // suspension.
            15 -> {
                val suspended = vd.a_2.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    mf_2.b(result)
                } else {
                    mf_2.b(result)
                    val scope = subject as m1.x_2
                    @Suppress("UNCHECKED_CAST")
                    val block = first as Function3<Any?, Any?, Any?, Any?>
                    val target = (second as m1.p_2).m
                    label = 1
                    if (block.invoke(target, scope, this) === suspended) {
                        return suspended
                    }
                }
                return qd.y.a
            }
            16 -> {
                val suspended = vd.a_2.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    mf_2.b(result)
                } else {
                    mf_2.b(result)
                    // The receiver is a qd.i pair: its a becomes the key and its b the value given
                    // to the block.
                    val pair = subject as qd.i
                    val key = pair.a as m1.x_2
                    val value = pair.b
                    val block = first as ee.f_2
                    val target = (second as m1.p_2).m
                    label = 1
                    if (block.j(target, key, value, this) === suspended) {
                        return suspended
                    }
                }
                return qd.y.a
            }
            // Like body 12, the first entry always returns the suspension marker whatever source.e
            // returns, and the body finishes only after being resumed with label 1.
            17 -> {
                var outcome: Any? = vd.a_2.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    mf_2.b(result)
                    outcome = qd.y.a
                } else {
                    mf_2.b(result)
                    val scope = subject as qe.t_2
                    val source = first as o1.m1_2
                    val target = second as o1.q0_2
                    label = 1
                    source.e(scope, target, this)
                }
                return outcome
            }
            // On a download failure, both entry routes send the same error navigation and return
            // without storing a result or updating the state.
            18 -> {
                val done = qd.y.a
                val session = second as ReadIDSession
                val model = first as rc.q_2
                val suspended = vd.a_2.COROUTINE_SUSPENDED
                // Downloads the document images when the flow asks for them, then stores the NFC result.
                val images: tc.c_2?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Resumed path: result holds the download's outcome, and a failure it carries
                    // is caught here in the same way as on the first run.
                    images = try {
                        mf_2.b(result)
                        result as tc.c_2?
                    } catch (e: Exception) {
                        // The error request carries the failed step, the exception, a reference to
                        // the model's downloadImagesAndStoreResult and model.t.
                        model.navigateTo.invoke(
                            NavigationRequest.ErrorOnSession(
                                SessionError.DOWNLOAD_IMAGES, e,
                                BoundFunctionReference(
                                    0, model, rc.q_2::class.java, "downloadImagesAndStoreResult",
                                    "downloadImagesAndStoreResult()V", 0, 0, 11
                                ), model.t
                            )
                        )
                        return done
                    }
                } else {
                    mf_2.b(result)
                    val flow = subject as Flow
                    // Flows that are not NFCFlowInterface, or that do not ask for images, get an
                    // empty pair and go straight to storing the result without suspending.
                    if (flow !is NFCFlowInterface || !flow.shouldReadImages()) {
                        images = tc.c_2(null, null)
                    } else {
                        images = try {
                            val repository = model.h
                            label = 1
                            qe.d0_2.a
                            // The download runs through qe.v_2.w on xe.d_2.c with a block built
                            // from the repository and the session; label is already 1 in case it
                            // suspends.
                            val downloaded = qe.v_2.w(xe.d_2.c, c1.j(repository, session, null), this)
                            if (downloaded === suspended) {
                                return suspended
                            }
                            downloaded as tc.c_2?
                        } catch (e: Exception) {
                            model.navigateTo.invoke(
                                NavigationRequest.ErrorOnSession(
                                    SessionError.DOWNLOAD_IMAGES, e,
                                    BoundFunctionReference(
                                        0, model, rc.q_2::class.java, "downloadImagesAndStoreResult",
                                        "downloadImagesAndStoreResult()V", 0, 0, 11
                                    ), model.t
                                )
                            )
                            return done
                        }
                    }
                }
                // images is non-null on every route that reaches here, unless the download
                // returned null; then the non-null assertion throws outside the try blocks, and no
                // error navigation is sent.
                model.a.setResult(NFCResult(session, images!!.a, images.b))
                // Writes the state as a copy of model.e(), with rc.p_2.a and the given flags and
                // nulls; the final number is passed to rc.s_2.a unchanged.
                model.g(rc.s_2.a(model.e(), null, rc.p_2.a, false, false, false, false, null, null, null, 509))
                return done
            }
            // Opens a channel from second with the receiver scope and hands the collector and that
            // channel to te.u_2.e, with true as the third argument.
            19 -> {
                var done: Any? = qd.y.a
                val suspended = vd.a_2.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    mf_2.b(result)
                } else {
                    mf_2.b(result)
                    val scope = subject as qe.t_2
                    val collector = first as te.h_2
                    val channel = (second as ue.e_2).e(scope)
                    label = 1
                    if (te.u_2.e(collector, channel, true, this) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
            // Same as body 18, except the model is vc.y, the error request carries model.u, and
            // the new state goes through stateFlow.i.
            20 -> {
                val done = qd.y.a
                val session = second as ReadIDSession
                val model = first as vc.y
                val suspended = vd.a_2.COROUTINE_SUSPENDED
                // Downloads the document images when the flow asks for them, then stores the NFC result.
                val images: tc.c_2?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    images = try {
                        mf_2.b(result)
                        result as tc.c_2?
                    } catch (e: Exception) {
                        model.navigateTo.invoke(
                            NavigationRequest.ErrorOnSession(
                                SessionError.DOWNLOAD_IMAGES, e,
                                BoundFunctionReference(
                                    0, model, vc.y::class.java, "downloadImagesAndStoreResult",
                                    "downloadImagesAndStoreResult()V", 0, 0, 13
                                ), model.u
                            )
                        )
                        return done
                    }
                } else {
                    mf_2.b(result)
                    val flow = subject as Flow
                    if (flow !is NFCFlowInterface || !flow.shouldReadImages()) {
                        images = tc.c_2(null, null)
                    } else {
                        images = try {
                            val repository = model.h
                            label = 1
                            qe.d0_2.a
                            val downloaded = qe.v_2.w(xe.d_2.c, c1.j(repository, session, null), this)
                            if (downloaded === suspended) {
                                return suspended
                            }
                            downloaded as tc.c_2?
                        } catch (e: Exception) {
                            model.navigateTo.invoke(
                                NavigationRequest.ErrorOnSession(
                                    SessionError.DOWNLOAD_IMAGES, e,
                                    BoundFunctionReference(
                                        0, model, vc.y::class.java, "downloadImagesAndStoreResult",
                                        "downloadImagesAndStoreResult()V", 0, 0, 13
                                    ), model.u
                                )
                            )
                            return done
                        }
                    }
                }
                model.a.setResult(NFCResult(session, images!!.a, images.b))
                val stateFlow = model.o
                // The new state is derived from the value read just before; the first argument to
                // i is null and the final number is passed on unchanged.
                stateFlow.i(
                    null,
                    vc.b0_2.a(
                        stateFlow.getValue() as vc.b0_2, null, vc.z_2.a, false, false, false, false, false,
                        null, null, null, 0, false, 4093
                    )
                )
                return done
            }
            // Builds a flow from a reader over the transition and collects it into a collector
            // that captures the receiver state, the transition and second, using variant 5.
            21 -> {
                val transition = first as x0.w0_2
                val suspended = vd.a_2.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    mf_2.b(result)
                } else {
                    mf_2.b(result)
                    val state = subject as o1.f1_2
                    // The reader takes the transition captured in first; the receiver state, read
                    // from subject, goes to the collector instead.
                    val reader = w0.e_2(transition, 0)
                    val sourceBlock = FlowSourceLambda(reader, null)
                    val changes = o3.g_2(sourceBlock)
                    val collector = m1.g_2(state, transition, second as o1.u0_2, 5)
                    label = 1
                    if (changes.o(collector, this) === suspended) {
                        return suspended
                    }
                }
                return qd.y.a
            }
            else -> {
                // Every route that does not throw clears processor.l, so the pending work it held
                // is used at most once. Exceptions other than zg.o_2 propagate and leave
                // processor.l set.
                val processor = second as wg.r_2
                val holder = first as fe.t_2
                val suspended = vd.a_2.COROUTINE_SUSPENDED
                // Waits for the pending Vulkan setup; a failure leaves the holder empty.
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // subject holds the same holder as first, because it was stored before
                    // suspending; the resumed outcome is written into it.
                    val target = subject as fe.t_2
                    try {
                        mf_2.b(result)
                        // A zg.o_2 carried by result is handled like one thrown on the first run:
                        // it is logged, and the holder is left empty.
                        target.a = result as wg.z_2?
                    } catch (e: zg.o_2) {
                        Log.w("NorveRel", "Failed to init Vulkan", e)
                        holder.a = null
                    }
                } else {
                    mf_2.b(result)
                    try {
                        val pending = processor.l
                        // With nothing pending, the holder is emptied without suspending.
                        if (pending == null) {
                            holder.a = null
                        } else {
                            // The holder is parked in subject and label is set before calling C,
                            // because C may suspend and the resumed entry writes its outcome into
                            // the holder.
                            subject = holder
                            label = 1
                            val created = pending.C(this)
                            if (created === suspended) {
                                return suspended
                            }
                            holder.a = created as wg.z_2?
                        }
                    } catch (e: zg.o_2) {
                        Log.w("NorveRel", "Failed to init Vulkan", e)
                        holder.a = null
                    }
                }
                // processor.l is cleared on every route that reaches here, whether the holder was
                // filled or left empty.
                processor.l = null
                return qd.y.a
            }
        }
    }
}
