package scan.core

import android.content.Context
import com.pelmelin.core.configuration.DocumentInfo
import com.pelmelin.core.flows.base.Flow
import com.pelmelin.core.flows.base.NFCFlowInterface
import com.pelmelin.core.configuration.CANNFCAccessKey
import com.pelmelin.core.configuration.EDLNFCAccessKey
import com.pelmelin.core.configuration.ICAONFCAccessKey
import com.pelmelin.core.configuration.NFCAccessKey
import kotlinx.coroutines.suspendCancellableCoroutine
import nl.galtatia.mrtd.model.ReadIDSession
import nl.galtatia.nfcjmrtd.MRTDManager
import nl.galtatia.nfcjmrtd.MRTDReadRequest
import nl.galtatia.nfcjmrtd.MRTDReadRequestBuilder
import org.jmrtd.BACKey
import org.jmrtd.PACEKeySpec
import kotlin.coroutines.resume

/**
 * Builds the chip read request of a flow's NFC step from the document's data, its access key and
 * the flow's NFC options. An ICAO document's key is its BAC key, a card access number its PACE key,
 * an EU driving licence's MRZ string its BAP key; any other key is left to what the session already holds.
 */
class ScanWorker(private val context: Context) {

    suspend fun readDocumentChip(
        session: ReadIDSession,
        flow: Flow,
        nfcAccessKey: NFCAccessKey,
        documentInfo: DocumentInfo?
    ): MRTDReadRequest {
        val builder = MRTDReadRequestBuilder(context)
        val accessKey = if (nfcAccessKey is ICAONFCAccessKey) {
            builder.withICAOMRZData(
                documentInfo?.documentCode,
                documentInfo?.issuingCountry,
                nfcAccessKey.dateOfBirth,
                nfcAccessKey.dateOfExpiry
            )
            BACKey(nfcAccessKey.documentNumber, nfcAccessKey.dateOfBirth, nfcAccessKey.dateOfExpiry)
        } else if (nfcAccessKey is CANNFCAccessKey) {
            builder.withICAOMRZData(documentInfo?.documentCode, documentInfo?.issuingCountry, null, null)
            PACEKeySpec.createCANKey(nfcAccessKey.can)
        } else {
            builder.withEDLMRZData(documentInfo?.documentCode, documentInfo?.issuingCountry, documentInfo?.edlVersion)
            (nfcAccessKey as? EDLNFCAccessKey)?.let { MRTDManager.newBAPKey(it.getMRZ()) }
        }
        if (flow is NFCFlowInterface) {
            builder.withAccessControlOption(MRTDReadRequestBuilder.AccessControlOption.valueOf(flow.accessControlOption.name))
                .withExtendedLengthAPDUPreference(
                    MRTDReadRequestBuilder.ExtendedLengthAPDUPreference.valueOf(flow.extendedLengthAPDUPreference.name)
                )
                .withAllowResumeNFCReading(flow.allowResumeNFCReading)
        }
        // The builder hands the request on once the document's metadata has been looked up.
        return suspendCancellableCoroutine { continuation ->
            builder.build(session, accessKey) { continuation.resume(it) }
        }
    }
}
