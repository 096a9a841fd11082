package ui

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** Replaces the state held by [state] with [transform] applied to it, atomically. */
fun <T> applyUiState(state: MutableStateFlow<T>, transform: T.() -> T) = state.update(transform)
