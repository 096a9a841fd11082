package com.pelmelin.nfc.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * LifecycleExtensions.kt
 *
 * Kotlin extension functions that simplify launching coroutines bound to a [LifecycleOwner],
 * with automatic repetition based on a given lifecycle state. These helpers ensure coroutine
 * blocks are launched and canceled safely and predictably depending on the owner's lifecycle.
 *
 *
 * ## Purpose:
 * Provide convenience methods to:
 * - Launch coroutines bound to an Activity or any LifecycleOwner
 * - Automatically restart them when lifecycle enters/exits the desired state
 * - Avoid having to manually call `lifecycleScope.launch { }` with repeatOnLifecycle
 *
 * ## Usage Example (in an Activity or Fragment):
 * ```kotlin
 * launchAndRepeat(Lifecycle.State.STARTED) {
 *     viewModel.uiState.collect { state ->
 *         updateUI(state)
 *     }
 * }
 * ```
 */



/**
 * Launches a coroutine bound to the LifecycleOwner and repeats it
 * whenever the lifecycle reaches or leaves the specified minimum active state.
 *
 * The coroutine is **restarted automatically** when the lifecycle state changes and then
 * comes back. The block is **canceled** when the lifecycle is no longer at [minActiveState].
 *
 * If `minActiveState` is `STARTED`, the coroutine will:
 * - Start when the lifecycle becomes `STARTED` or higher
 * - Automatically cancel and stop when lifecycle drops below `STARTED`
 *
 * @param minActiveState The lifecycle state that must be at least reached to trigger the coroutine.
 * @param block The suspend block of code to be executed.
 */
fun LifecycleOwner.launchAndRepeat(
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    block: suspend CoroutineScope.() -> Unit
): Unit {
    // The outer coroutine lives in lifecycleScope, so it ends at DESTROYED. repeatOnLifecycle
    // cancels the block each time the state drops below minActiveState and starts a fresh block on
    // re-entry, so the block must cope with restarting from the top.
    this.lifecycleScope.launch {
        this@launchAndRepeat.lifecycle
            .repeatOnLifecycle(minActiveState, block)
    }
}


/**
 * Launches a coroutine bound to the Fragment's `viewLifecycleOwner` to ensure proper cleanup
 * and avoid memory leaks during view lifecycle transitions.
 *
 * Similar to [launchAndRepeat], but scoped specifically to the Fragment's view lifecycle
 * rather than the Fragment itself. Restarts when lifecycle re-enters `minActiveState` and cancels otherwise.
 *
 * @param minActiveState The view lifecycle state that must be reached to start or restart the block.
 * @param block The suspend block to be executed.
 *
 */
fun Fragment.launchAndRepeatWithViewLifecycle(
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    block: suspend CoroutineScope.() -> Unit
) {
    // Read once, here. viewLifecycleOwner throws IllegalStateException when the fragment has no
    // view, so this must run between onCreateView and onDestroyView.
    val viewLifecycleOwner = this.viewLifecycleOwner
    viewLifecycleOwner
        .lifecycleScope
        .launch {
            // Uses the captured owner so that the scope and the repeat follow the same view
            // instance. A later recreated view gets its own coroutine, not this one.
            viewLifecycleOwner
                .lifecycle
                .repeatOnLifecycle(minActiveState, block)
        }
}
