package com.pelmelin.core.utils

import android.util.Log
import androidx.annotation.Keep
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Buffers submitted values so they can be collected through [asFlow]; values that do not fit into the buffer are dropped.
 */
@Keep
class SideEffect<T>(private val bufferCapacity: Int = 64) {
    /**
     * When the buffer is full, its contents stay and the new value is discarded; the sender never
     * suspends.
     */
    private val channel: Channel<T> =
        Channel(bufferCapacity, BufferOverflow.DROP_LATEST)

    /**
     * Each value goes to one collector only; values sent before collection starts wait in the
     * buffer.
     */
    fun asFlow(): Flow<T> = channel.receiveAsFlow()

    operator fun invoke(value: T) {
        channel.trySend(value).let {
            if (it.isFailure) {
                Log.e(
                    "ReadID#SideEffect",
                    "Unable to submit $value as a SideEffect. The buffer may already be full ($bufferCapacity)",
                    it.exceptionOrNull()
                )
            }
        }
    }
}
