/*
 * Packs offsetX and offsetY into one velocity value and passes it, with the host's current scroll
 * target, to a_2.a.
 */
package app.render

import androidx.compose.foundation.gestures.a_2
import app.support.Offsets

class FlingStartJob(private val host: GestureHost, private val offsetX: Float, private val offsetY: Float) {
    suspend operator fun invoke() {
        val scrollTarget = host.scrollTarget
        val availableVelocity = Offsets.pack(offsetX, offsetY)
        a_2.a(scrollTarget, availableVelocity)
    }
}
