package app.readid.nfc

import android.app.Activity
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import nfcstate.ReadState
import nl.galtatia.nfcjmrtd.MRTDManager
import nl.galtatia.nfcjmrtd.MRTDReadRequest

/**
 * One chip read through MRTDManager.readDocument, as the states NfcReadCallback reports: the flow
 * ends after the read's result; cancelling its collection stops the reader.
 */
fun readDocumentStates(activity: Activity, readRequest: MRTDReadRequest): Flow<ReadState> = callbackFlow {
    val cancellable = MRTDManager.readDocument(activity, readRequest, NfcReadCallback(this, kotlin.jvm.internal.Ref.ObjectRef<ReadState>()))
    awaitClose { cancellable.cancel() }
}
