/*
 * Turns the callback-based ChipUtils lookups into suspend functions and bundles their results for
 * the NFC step. Each suspend method waits in suspendCoroutine until the ChipUtils callback
 * delivers a value, and that value becomes the method's return. getAllInfo runs the chip-support,
 * read-instruction and device-location lookups one after another. Its total wait is therefore the
 * sum of the three, and it stays suspended if a callback never fires. Nullable session and
 * document info are passed through unchanged.
 */
package com.pelmelin.core.repositories

import android.content.Context
import androidx.annotation.Keep
import com.pelmelin.core.configuration.DocumentInfo
import nl.galtatia.nfclocation.DeviceNFCLocation
import com.pelmelin.core.results.NFCChipSupport
import com.pelmelin.core.utils.ChipUtils
import com.pelmelin.core.utils.NfcUtils
import nl.galtatia.mrtd.model.ReadIDSession
import nl.galtatia.nfclocation.DocNfcReadInstruction
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Keep
class NFCInfoRepository(private val context: Context) {

    /**
     * Holds the three lookup results from getAllInfo together.
     */
    @Keep
    class NFCInfo(
        val nfcChipSupport: NFCChipSupport,
        val docNfcReadInstruction: DocNfcReadInstruction,
        val deviceNFCLocation: DeviceNFCLocation
    )

    suspend fun getAllInfo(readIDSession: ReadIDSession?, documentInfo: DocumentInfo?): NFCInfo {
        /**
         * The lookups run one after another, not concurrently.
         */
        val nfcChipSupport = getChipSupport(readIDSession, documentInfo)
        val docNfcReadInstruction = getDocNfcReadInstruction(readIDSession, documentInfo)
        val deviceNFCLocation = getDeviceNFCLocation(readIDSession)
        return NFCInfo(nfcChipSupport, docNfcReadInstruction, deviceNFCLocation)
    }

    suspend fun getChipSupport(readIDSession: ReadIDSession?, documentInfo: DocumentInfo?): NFCChipSupport {
        // suspendCoroutine is not cancellable, so the caller resumes only when ChipUtils invokes
        // the callback.
        return suspendCoroutine { continuation ->
            ChipUtils.getNFCChipSupport(context, readIDSession, documentInfo) { continuation.resume(it) }
        }
    }

    suspend fun getDocNfcReadInstruction(readIDSession: ReadIDSession?, documentInfo: DocumentInfo?): DocNfcReadInstruction {
        return suspendCoroutine { continuation ->
            ChipUtils.getDocNfcReadInstruction(context, readIDSession, documentInfo) { continuation.resume(it) }
        }
    }

    suspend fun getDeviceNFCLocation(readIDSession: ReadIDSession?): DeviceNFCLocation {
        return suspendCoroutine { continuation ->
            ChipUtils.getDeviceNFCLocation(context, readIDSession) { continuation.resume(it) }
        }
    }

    fun hasNfcAdapter(): Boolean {
        return NfcUtils.isNfcSupported(context)
    }

    /**
     * Starts the same location lookup as getDeviceNFCLocation but throws the result away with an
     * empty callback. It does not suspend and requires a non-null session.
     */
    fun preloadDeviceNFCLocation(readIDSession: ReadIDSession) {
        ChipUtils.getDeviceNFCLocation(context, readIDSession) { }
    }
}
