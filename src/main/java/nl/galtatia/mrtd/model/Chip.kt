package nl.galtatia.mrtd.model

import java.io.Serializable

/**
 * Information on the chip.
 *
 */
class Chip : Serializable {
    /**
     * Chip read
     *
     * @return true if the chip was read
     */
    var chipRead: Boolean? = null

    /**
     * ChipTypes
     *
     * @return the chip types
     */
    var chipTypes: Set<ChipType>? = null

    /**
     * ExtendedLengthAPDUSupported
     *
     * @return true if the chip supports extended length APDU
     */
    var extendedLengthAPDUSupported: Boolean? = null

    /**
     * All fields start null, meaning not known rather than false. Changing this version breaks
     * reading instances serialized with the old value.
     */
    companion object {
        /**
         * [java.io.Serializable] version.
         */
        private const val serialVersionUID = 1L
    }
}
