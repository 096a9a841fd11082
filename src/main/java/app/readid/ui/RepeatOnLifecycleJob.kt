/*
 * Forwards to lifecycle.repeatOnLifecycle, which runs the block each time the owner reaches the
 * state and cancels it when it falls below.
 */
package app.readid.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

/**
 * Inlined, with the block noinline because it is passed on as a value rather than invoked here.
 */
internal suspend inline fun LifecycleOwner.repeatOnLifecycleJob(
    state: Lifecycle.State,
    noinline block: suspend CoroutineScope.() -> Unit,
) = lifecycle.repeatOnLifecycle(state, block)
