package nl.galtatia.mrtd.model

import java.io.Serializable

/**
 * "app" information
 *
 */
class App(
    /**
     * the app version
     *
     * @return app version
     */
     val appVersion: String?,
    /**
     * name of the customer
     *
     * @return the customer
     */
     val customerName: String?,
    /**
     * package name of the app
     *
     * @return the package name
     */
    val packageName: String?,
) : Serializable {

    /**
     * Kept at 1. Changing it makes instances serialized with the old value fail to deserialize.
     */
    companion object {
        /**
         * [java.io.Serializable] version.
         */
        private const val serialVersionUID = 1L
    }
}
