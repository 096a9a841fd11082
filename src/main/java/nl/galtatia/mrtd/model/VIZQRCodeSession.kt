/*
 * Holds one QR code result from the VIZ as a type plus its text, both mutable and serializable;
 * copy, equals and hashCode all use just these two fields, so two sessions with the same type and
 * text compare equal and hash alike.
 */
package nl.galtatia.mrtd.model

import java.io.Serializable
import java.util.Objects

/**
 * Provides an internal VIZ QRCode session.
 *
 * @property qrCodeType defines the type of QR Code.
 * @property qrResult the QR code result.
 */
class VIZQRCodeSession internal constructor(
        @get:JvmName("getQRCodeType") @set:JvmName("setQRCodeType") var qrCodeType: QRCodeType,
        @get:JvmName("getQRResult") @set:JvmName("setQRResult") var qrResult: String) : Serializable {
    /**
     * Strings are immutable, so sharing qrResult still gives a copy that later setter calls on
     * either object do not affect.
     */
    internal fun copy(): VIZQRCodeSession = VIZQRCodeSession(qrCodeType, qrResult)

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other == null || VIZQRCodeSession::class.java != other.javaClass -> false
        else -> {
            other as VIZQRCodeSession
            qrCodeType == other.qrCodeType && qrResult == other.qrResult
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(qrCodeType, qrResult)
    }

    override fun toString(): String =
            "VIZQRCodeSession{qrCodeType=$qrCodeType, qrResult='$qrResult'}"

    companion object {
        private const val serialVersionUID = -1L
    }
}
