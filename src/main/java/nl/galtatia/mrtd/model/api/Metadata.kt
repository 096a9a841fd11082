package nl.galtatia.mrtd.model.api

import java.io.Serializable

/**
 * Holds the [APICall] information for the getDeviceInfo and getDocumentInfo calls.
 */
class Metadata: Serializable {
    /**
     * Without an equals override, two Metadata instances are equal only when identical.
     */
    var getDeviceInfo: APICall? = null
    var getDocumentInfo: APICall?= null

    companion object {
        private const val serialVersionUID = 599216L
    }
}
