/*
 * Records an optional duration and timeout flag, both null until set.
 */
package nl.galtatia.mrtd.model.api

import java.io.Serializable

data class APICall(var duration: Long? = null, var timeout: Boolean? = null): Serializable {
    companion object {
        private const val serialVersionUID = 532214L
    }
}
