/*
 * Answers three questions about reading a chip, each through a callback rather than a return
 * value: whether the document's chip is supported, where on the document to hold the phone, and
 * where the phone's antenna is. The two document questions share lookupDocument, which either runs
 * a fallback that answers the default or passes the found document, possibly null, onward. The
 * small static functions at the end turn a null or unknown answer into the matching default before
 * calling back. Nothing is kept between calls.
 */
package com.pelmelin.core.utils

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import app.docinfo.DeviceInfoProvider
import app.docinfo.DocumentInfo2
import app.docinfo.DocumentMetadataRepository
import app.support.NfcReadInstructionMapper
import com.pelmelin.core.configuration.DocumentInfo
import com.pelmelin.core.results.NFCChipSupport
import nl.galtatia.iddoc.connector.api.MetadataRetriever
import nl.galtatia.mrtd.model.ReadIDSession
import nl.galtatia.nfclocation.DeviceNFCLocation
import nl.galtatia.nfclocation.DocNFCLocation
import nl.galtatia.nfclocation.DocNfcReadInstruction
import nl.galtatia.mrtd.model.NFCChipSupport as DocumentChipSupport

/**
 * What the document metadata tells about a document's chip (is it supported, where to hold the
 * phone), answered through callbacks; without a session, document info or metadata the defaults
 * are answered.
 */
@Keep
object ChipUtils {
    private const val TAG = "ChipUtils"

    fun interface ResultCallback {
        fun onResult(nfcChipSupport: NFCChipSupport)
    }

    fun interface DocNfcReadInstructionResultCallback {
        fun onResult(docNfcReadInstruction: DocNfcReadInstruction)
    }

    fun interface DeviceNFCLocationResultCallback {
        fun onResult(deviceNFCLocation: DeviceNFCLocation)
    }

    /**
     * Every null answer turns into one of these defaults: UNKNOWN support, a back-middle antenna,
     * or a front-middle passport reading position with the flag false.
     */
    val defaultNFCChipSupport: NFCChipSupport = NFCChipSupport.UNKNOWN

    val defaultDeviceNFCLocation: DeviceNFCLocation = DeviceNFCLocation.BACK_MIDDLE

    val defaultDocNfcReadInstruction: DocNfcReadInstruction =
        DocNfcReadInstruction(DocNFCLocation.PASSPORT_FRONT_MIDDLE, false)

    fun getNFCChipSupport(context: Context, readIDSession: ReadIDSession?, documentInfo: DocumentInfo?, callback: ResultCallback) {
        // The fallback answers UNKNOWN at once. A found or null document goes through
        // chipSupportOf and then e, which maps the value.
        lookupDocument(context, readIDSession, documentInfo, { callback.onResult(defaultNFCChipSupport) }) {
            e(callback, documentInfo, DocumentMetadataRepository.chipSupportOf(it))
        }
    }

    fun getDocNfcReadInstruction(context: Context, readIDSession: ReadIDSession?, documentInfo: DocumentInfo?, callback: DocNfcReadInstructionResultCallback) {
        lookupDocument(context, readIDSession, documentInfo, { callback.onResult(defaultDocNfcReadInstruction) }) {
            // A null document, or one without metadata, gives null here, and d replaces that with
            // the default instruction.
            d(callback, it?.metadata?.let { metadata -> NfcReadInstructionMapper.toReadInstruction(metadata) })
        }
    }

    /**
     * Where the phone's NFC antenna is, by its brand and model (upper-cased): a client-server
     * session asks its server, any other looks the phone up in the device database; a phone that
     * neither knows gets the default location.
     */
    fun getDeviceNFCLocation(context: Context, readIDSession: ReadIDSession?, callback: DeviceNFCLocationResultCallback) {
        val brand = Build.BRAND.uppercase()
        val model = Build.MODEL.uppercase()
        // A session that is also a MetadataRetriever answers from its server. For example, brand
        // acme and model x1 are sent as ACME/X1, and the error callback answers the default
        // location.
        if (readIDSession is MetadataRetriever) {
            readIDSession.getDeviceNFCLocation(null, "$brand/$model",
                { notifyLocationResult(callback, deviceNFCLocationOf(it)) },
                { notifyLocationResult(callback, null) })
            return
        }
        // An IllegalArgumentException from building the provider or from the lookup is logged and
        // treated as an unknown phone, so the default location is answered.
        val location = try {
            DeviceInfoProvider(context, readIDSession).deviceDatabase.deviceLocation(brand, model)
        } catch (e: IllegalArgumentException) {
            LogUtils.w(TAG, "No device info: " + e.message)
            null
        }
        notifyLocationResult(callback, deviceNFCLocationOf(location))
    }

    /**
     * Picks the location whose index equals the given one; a null index, or one that no location
     * has, gives null.
     */
    private fun deviceNFCLocationOf(index: Int?): DeviceNFCLocation? =
        DeviceNFCLocation.values().firstOrNull { it.`getIndex$base_nfc_release`() == index }

    /**
     * An EDL document (documentInfo with an EDL version) is looked up by version, any other by its
     * dates; the metadata repository fails without a metadata database, and then the fallback runs.
     */
    private fun lookupDocument(
        context: Context,
        readIDSession: ReadIDSession?,
        documentInfo: DocumentInfo?,
        fallback: () -> Unit,
        onDocument: (DocumentInfo2?) -> Unit
    ) {
        // Without a session or document info, the repository is never built and the fallback
        // answers the default.
        if (readIDSession == null || documentInfo == null) {
            fallback()
            return
        }
        val repository = try {
            DocumentMetadataRepository(context, readIDSession)
        } catch (e: IllegalArgumentException) {
            LogUtils.w(TAG, "No document metadata: " + e.message)
            fallback()
            return
        }
        val edlVersion = documentInfo.edlVersion
        if (edlVersion != null) {
            // The nullable cast lets a missing document through as null. Then onDocument runs
            // instead of the fallback, and the callers' null handling gives the default.
            repository.lookupEdlDocument(documentInfo.documentCode, documentInfo.issuingCountry, edlVersion.toInt()) {
                onDocument(it as DocumentInfo2?)
            }
        } else {
            repository.lookupIcaoDocument(
                documentInfo.documentCode, documentInfo.issuingCountry, documentInfo.dateOfBirth, documentInfo.dateOfExpiry
            ) {
                onDocument(it as DocumentInfo2?)
            }
        }
    }

    /**
     * Only SUPPORTED, UNSUPPORTED and NO_NFC_CHIP carry over; null and any other value become
     * UNKNOWN. As a result, this path never answers NO_CHIP, NOT_DETECTED or DISABLED.
     */
    private fun toNFCChipSupport(documentChipSupport: DocumentChipSupport?): NFCChipSupport = when (documentChipSupport) {
        DocumentChipSupport.SUPPORTED -> NFCChipSupport.SUPPORTED
        DocumentChipSupport.UNSUPPORTED -> NFCChipSupport.UNSUPPORTED
        DocumentChipSupport.NO_NFC_CHIP -> NFCChipSupport.NO_NFC_CHIP
        else -> defaultNFCChipSupport
    }

    // The callbacks' ends, reached also from the callback classes in app/readid/ui and app/viewmodel2.
    @JvmStatic
    fun a(callback: ResultCallback, documentInfo: DocumentInfo?, documentChipSupport: DocumentChipSupport?) =
        callback.onResult(toNFCChipSupport(documentChipSupport))

    /**
     * Uses the same mapping as a; getNFCChipSupport reaches its callback through this one.
     */
    @JvmStatic
    fun e(callback: ResultCallback, documentInfo: DocumentInfo?, documentChipSupport: DocumentChipSupport?) =
        callback.onResult(toNFCChipSupport(documentChipSupport))

    @JvmStatic
    fun c(callback: DocNfcReadInstructionResultCallback, docNfcReadInstruction: DocNfcReadInstruction?) =
        callback.onResult(docNfcReadInstruction ?: defaultDocNfcReadInstruction)

    @JvmStatic
    fun d(callback: DocNfcReadInstructionResultCallback, docNfcReadInstruction: DocNfcReadInstruction?) =
        callback.onResult(docNfcReadInstruction ?: defaultDocNfcReadInstruction)

    /**
     * A null location, from a failed server call or an unknown phone, becomes BACK_MIDDLE before
     * the callback runs.
     */
    @JvmStatic
    fun notifyLocationResult(callback: DeviceNFCLocationResultCallback, deviceNFCLocation: DeviceNFCLocation?) =
        callback.onResult(deviceNFCLocation ?: defaultDeviceNFCLocation)
}
