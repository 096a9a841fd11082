package nl.galtatia.mrtd.model

import java.io.Serializable
import java.util.Objects

/**
 * The constructor does no length check; withMRZ is the validating entry point.
 */
class VIZOCRSession internal constructor(var mrzType: MRZType, @get:JvmName("getMRZ") val mrz: String) : Serializable {
    internal fun copy(): VIZOCRSession = VIZOCRSession(mrzType, mrz)

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        return if (obj == null) {
            false
        } else if (VIZOCRSession::class.java != obj.javaClass) {
            false
        } else {
            obj as VIZOCRSession
            this.mrzType == obj.mrzType && this.mrz == obj.mrz
        }
    }

    override fun hashCode(): Int = Objects.hash(mrzType, mrz)

    // WARNING don't remove MRZ here
    override fun toString(): String {
        // Keeps the MRZ out of logs, including VIZImage output that embeds this string.
        return "VIZOCRSession [mrzType=$mrzType, MRZ=***]"
    }

    companion object {
        private const val serialVersionUID = -1L

        /**
         * Returns a VIZOCRSession based on the mrz.
         *
         * @param mrzType the mrz type
         * @param mrz     the mrz result
         * @throws IllegalArgumentException when parsing or checking the values fails.
         * @returns VIZOCRSession based on the mrz.
         */
        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun withMRZ(mrzType: MRZType, mrz: String): VIZOCRSession {
            // Newlines and surrounding whitespace are removed only for the length check, e.g. a
            // two-line MRZ "AB\nCD" is checked as "ABCD".
            val mrzWithoutNewlines = mrz.replace("\n", "")
            val trimmedMRZ = mrzWithoutNewlines.trim { it <= ' ' }

            require(mrzType.hasProperLength(trimmedMRZ)) {
                "MRZ type " + mrzType.name + "Should be " + mrzType.length + " long excluding " +
                        (mrzType.numberOfLines - 1) + " newlines"
            }

            // Stores mrz as passed in, newlines kept, not the stripped form checked above.
            return VIZOCRSession(mrzType, mrz)
        }
    }
}
