/*
 * Holds an optional width and height pair. of sets both in one call, and either value may be null.
 */
package nl.galtatia.logging.data

import androidx.annotation.Keep

@Keep
class Dimension {
    var width: Int? = null
    var height: Int? = null

    @Keep
    companion object {
        fun of(width: Int?, height: Int?): Dimension {
            val dimension = Dimension()
            dimension.width = width
            dimension.height = height
            return dimension
        }
    }
}
