package com.pelmelin.core.utils

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Starts a new coroutine on this [LifecycleOwner] that calls [block] every time the [LifecycleOwner] is at least [minActiveState].
 *
 * This extension launches a new coroutine on every call, so it's best to call it in onCreate.
 *
 * The [block] is cancelled if the [LifecycleOwner] moves out of the [minActiveState]
 * and will start re-executing if it is again at least [minActiveState].
 *
 * @param minActiveState the [Lifecycle.State] in which the block should run. If the [Lifecycle] is destroyed
 * while the block is executing, the execution is cancelled.
 *
 * @param block containing the work to execute repeatedly.
 */
@Keep
fun LifecycleOwner.launchAndRepeat(
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    block: suspend CoroutineScope.() -> Unit
) {
    // repeatOnLifecycle suspends until the lifecycle is destroyed, so it needs its own coroutine.
    // lifecycleScope is cancelled on destroy, which also ends this coroutine.
    lifecycleScope.launch {
        // The owner's lifecycle drives the repetition; inside launch, `this` is the coroutine
        // scope, hence the qualified receiver.
        this@launchAndRepeat.repeatOnLifecycle(minActiveState, block)
    }
}

/**
 * Starts a new coroutine on this (the view of the) [Fragment] that calls [block] every time the Fragment View is at least [minActiveState].
 *
 * This extension launches a new coroutine on every call, so it's best to call it in [Fragment.onViewCreated].
 *
 * The [block] is cancelled if the [View's Lifecycle][Fragment.getViewLifecycleOwner] moves out of the [minActiveState]
 * and will start re-executing if it is again at least [minActiveState].
 *
 * @param minActiveState the [Lifecycle.State] in which the block should run. If the [Lifecycle] is destroyed
 * while the block is executing, the execution is cancelled.
 *
 * @param block containing the work to execute repeatedly.
 */
@Keep
fun Fragment.launchAndRepeatWithViewLifecycle(
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    block: suspend CoroutineScope.() -> Unit
) {
    // viewLifecycleOwner throws when no view exists yet or it is already destroyed. Its lifecycle
    // ends with the view, so block stops before the views go away.
    this.viewLifecycleOwner.launchAndRepeat(minActiveState, block)
}
