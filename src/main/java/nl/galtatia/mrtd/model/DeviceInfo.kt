package nl.galtatia.mrtd.model

import java.io.Serializable

/**
 * Device Information.
 *
 */
class DeviceInfo : Serializable {
    /**
     * Brand
     *
     * @return the brand
     */
    var brand: String? = null
    /**
     * Manufacturer
     *
     * @return the manufaturer
     */
    /**
     * Set the manufacturer.
     *
     * @param manufacturer the manufacturer
     */
    var manufacturer: String? = null
    /**
     * Model
     *
     * @return the model
     */
    /**
     * Set the model.
     *
     * @param model the model
     */
    var model: String? = null
    /**
     * The os version.
     *
     * @return the os version
     */
    /**
     * Set the os version.
     *
     * @param osVersion the os version
     */
    var osVersion: String? = null
    /**
     * The platform.
     *
     * @return the platform
     */
    /**
     * Set the platform.
     *
     * @param platform the platform
     */
    var platform: String? = null

    /**
     * Is the max transaction length supported by the connected device
     *
     * @return max transceive length
     */
    /**
     * Set the maximum transaction length supported by the connected device
     *
     * @param maxTransceiveLength maximum transceive length of the connected device
     */
    var maxTransceiveLength: Int? = null

    /**
     * ExtendedLengthAPDUSupported
     *
     * @return true if the device supports extended length APDU
     */
    var extendedLengthApduSupported: Boolean? = null

    /**
     * Every field starts null, so null means never set rather than false or zero. Keep this
     * version unchanged, or instances serialized with the old value no longer deserialize.
     */
    companion object {
        /**
         * [java.io.Serializable] version.
         */
        private const val serialVersionUID = 1L
    }
}
