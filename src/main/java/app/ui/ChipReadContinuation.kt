/*
 * Runs one of three suspending jobs, chosen by the constructor that builds the instance, whenever
 * it is invoked with a receiver. The first job watches a settings URI through a content observer
 * and emits the animator duration scale into a FlowCollector<Float> each time the channel signals.
 * The second merges a new page capture into the stored VIZ result, derives the chip state, records
 * a failure if needed, updates the view state and relaunches capture. The third emits the value of
 * a block and emits it again whenever Compose snapshot state it read is changed and the new value
 * differs.
 */
package app.ui

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.Settings
import androidx.collection.MutableScatterSet
import androidx.compose.runtime.snapshots.Snapshot
import com.pelmelin.core.configuration.DocumentInfo
import com.pelmelin.core.configuration.NFCAccessKey
import com.pelmelin.core.configuration.PageType
import com.pelmelin.core.flows.base.Flow
import com.pelmelin.core.flows.base.NFCFlowInterface
import com.pelmelin.core.flows.base.NFCWithVIZBothSidesFlowInterface
import com.pelmelin.core.flows.base.NFCWithVIZFallbackFlowInterface
import com.pelmelin.core.results.FailureReason
import com.pelmelin.core.results.Screen
import com.pelmelin.core.utils.convertDocNFCLocation
import com.pelmelin.mrz.results.CaptureResult
import com.pelmelin.mrz.results.VIZResult
import com.pelmelin.mrz.utils.a
import app.capture.CaptureEvent
import app.capture.VizScanState
import app.capture.VizScanViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import nl.galtatia.ocr.engine.mrz.MRZData

class ChipReadContinuation : suspend (Any?) -> Unit {

    /**
     * Set once by the constructor that runs; invoke only forwards to it.
     */
    private val body: suspend (Any?) -> Unit

    @Suppress("UNCHECKED_CAST")
    constructor(
        resolver: ContentResolver,
        uri: Uri,
        observer: AnimationScaleObserver,
        channel: Channel<Unit>,
        context: Context,
    ) {
        // The receiver must be a FlowCollector. The cast checks only that, not the element type,
        // and any other receiver throws ClassCastException.
        body = { receiver ->
            copyWithResolver(receiver as FlowCollector<Float>, resolver, uri, observer, channel, context)
        }
    }

    constructor(
        repo: VizScanViewModel,
        docInfo: DocumentInfo?,
        captureResult: CaptureResult,
        pageType: PageType,
        mrzData: MRZData?,
        nfcAccessKey: NFCAccessKey?,
        flow: Flow,
    ) {
        // This mode ignores the receiver and emits nothing.
        body = { _ ->
            recordResult(repo, docInfo, captureResult, pageType, mrzData, nfcAccessKey, flow)
        }
    }

    @Suppress("UNCHECKED_CAST")
    constructor(block: () -> Any?) {
        body = { receiver ->
            collectCaptures(receiver as FlowCollector<Any?>, block)
        }
    }

    override suspend fun invoke(receiver: Any?) {
        body(receiver)
    }

    // Emits the animator duration scale every time the observed setting reports a change.
    private suspend fun copyWithResolver(
        collector: FlowCollector<Float>,
        r: ContentResolver,
        u: Uri,
        observer: AnimationScaleObserver,
        changes: Channel<Unit>,
        context: Context,
    ) {
        // With notifyForDescendants false, only changes to u itself are reported, not changes to
        // URIs below it.
        r.registerContentObserver(u, false, observer)
        try {
            // Nothing is emitted before the first channel element. Each element causes one read
            // and one emit, and the loop ends only when the channel is closed or the coroutine is
            // cancelled.
            for (ignored in changes) {
                scanForSettings(collector, context)
            }
        } finally {
            // Unregisters on close, cancellation or a failing emit alike.
            r.unregisterContentObserver(observer)
        }
    }

    private suspend fun recordResult(
        repo: VizScanViewModel,
        docInfo: DocumentInfo?,
        captureResult: CaptureResult,
        pageType: PageType,
        mrzData: MRZData?,
        nfcAccessKey: NFCAccessKey?,
        flow: Flow,
    ) {
        val nfcInfo = repo.nfcInfoRepository.getAllInfo(
            repo.readIDDataRepository.readIDSession,
            docInfo,
        )
        // The when has no else branch, so every PageType constant must be listed here for the code
        // to compile.
        val isFront = when (pageType) {
            PageType.PASSPORT_DATA_PAGE_BACK,
            PageType.IDENTITY_CARD_TD1_BACK,
            PageType.IDENTITY_CARD_TD2_BACK,
            PageType.IDENTITY_CARD_BACK,
            PageType.CNIS_BACK,
            PageType.DRIVING_LICENCE_BACK -> {
                false
            }
            PageType.PASSPORT_DATA_PAGE_FRONT,
            PageType.IDENTITY_CARD_TD1_FRONT,
            PageType.IDENTITY_CARD_TD2_FRONT,
            PageType.IDENTITY_CARD_FRONT,
            PageType.CNIS_FRONT,
            PageType.EU_DRIVING_LICENCE_FRONT,
            PageType.DRIVING_LICENCE_FRONT,
            PageType.MACHINE_READABLE_VISA_TYPE_A,
            PageType.MACHINE_READABLE_VISA_TYPE_B -> {
                true
            }
        }
        val vizResultRaw = repo.readIDDataRepository.a()
        // A stored result is merged with the new values. Non-null arguments win, and the captured
        // page replaces only its own side. For example, a stored front F plus a back capture C
        // gives front F and back C. Chip support and document NFC location are refreshed only when
        // mrzData is non-null, while the device location is always refreshed.
        val vizResult =
            vizResultRaw?.run {
                VIZResult(
                    repo.readIDDataRepository.readIDSession,
                    mrzData ?: this.mrzData,
                    if (isFront) captureResult else this.frontCaptureResult,
                    if (isFront) this.backCaptureResult else captureResult,
                    nfcAccessKey ?: this.nfcAccessKey,
                    docInfo ?: this.documentInfo,
                    if (mrzData != null) nfcInfo.nfcChipSupport else this.nfcChipSupport,
                    if (mrzData != null) {
                        convertDocNFCLocation(nfcInfo.docNfcReadInstruction.location)
                    } else {
                        this.documentNFCLocation
                    },
                    nfcInfo.deviceNFCLocation
                )
            } ?: repo.readIDDataRepository.run {
                VIZResult(
                    readIDSession,
                    mrzData,
                    if (isFront) captureResult else null,
                    if (isFront) null else captureResult,
                    nfcAccessKey,
                    docInfo,
                    nfcInfo.nfcChipSupport,
                    convertDocNFCLocation(nfcInfo.docNfcReadInstruction.location),
                    nfcInfo.deviceNFCLocation
                )
            }

        repo.readIDDataRepository.run {
            // Both sides count only when neither capture is null after the merge.
            setHasBothVizPages(
                vizResult.frontCaptureResult != null && vizResult.backCaptureResult != null
            )
            setResult(vizResult)
        }

        // The both-sides branch is tested first, so a flow that matches both interfaces takes it.
        // That branch needs both pages and no stored access key. The general NFC branch needs no
        // access key argument and at least one missing page.
        val shouldShowScanNfcAnimation = when {
            flow is NFCWithVIZBothSidesFlowInterface -> {
                repo.readIDDataRepository.nfcAccessKey == null &&
                        vizResult.frontCaptureResult != null &&
                        vizResult.backCaptureResult != null
            }

            flow is NFCFlowInterface -> {
                nfcAccessKey == null &&
                        (
                                vizResult.frontCaptureResult == null ||
                                        vizResult.backCaptureResult == null
                                )
            }
            else -> false
        }
        val hasNoChip = shouldShowScanNfcAnimation

        // Cases are checked in order. A no-chip result in a fallback flow gives
        // NO_CHIP_WITH_CONTINUE even if the flow is also a both-sides flow.
        val vizScanState = when {
            !hasNoChip -> VizScanState.OK
            flow is NFCWithVIZFallbackFlowInterface -> VizScanState.NO_CHIP_WITH_CONTINUE
            flow is NFCWithVIZBothSidesFlowInterface &&
                    (flow as NFCFlowInterface).allowSkipReadingAfterAttempts() >= 0 -> VizScanState.NO_CHIP_WITH_SKIP_READING
            else -> VizScanState.NO_CHIP
        }

        // A failure is recorded only in the no-chip case.
        if (hasNoChip) {
            repo.failureRepository.updateFailure(
                FailureReason.NO_CHIP,
                Screen.VIZ_SCAN,
            )
        }

        repo.run {
            stateLiveData.j(
                currentState().copy(hasNoChip = false, vizScanState = vizScanState)
            )
        }

        // Capture restarts only after the result and the state have been stored.
        repo.launchCaptureJob(CaptureEvent, true)
    }

    private suspend fun scanForSettings(collector: FlowCollector<Float>, context: Context) {
        // Falls back to 1.0f when the setting has no value.
        val animationDurationScale =
            Settings.Global.getFloat(
                context.contentResolver,
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1.0f,
            )
        collector.emit(animationDurationScale)
    }

    // Emits the value of block, then re-reads and emits it whenever a snapshot change touches a state it read.
    private suspend fun collectCaptures(collector: FlowCollector<Any?>, block: () -> Any?) {
        // Holds every state object read during the latest run of block. These are the only objects
        // whose changes trigger a re-read.
        val readSet = MutableScatterSet<Any>()
        val readObserver: (Any) -> Unit = { readSet.add(it) }
        // The buffer is unlimited, so trySend from the apply observer never fails for capacity.
        // That observer runs on whichever thread applies a snapshot.
        val appliedChanges = Channel<Set<Any>>(Channel.UNLIMITED)
        val unregisterApplyObserver = Snapshot.registerApplyObserver { changed, _ ->
            appliedChanges.trySend(changed)
        }
        try {
            // Reads happen in a read-only snapshot so that readObserver sees them. dispose runs
            // even if block throws.
            var lastValue = Snapshot.takeSnapshot(readObserver).run {
                try {
                    enter(block)
                } finally {
                    dispose()
                }
            }
            collector.emit(lastValue)
            while (true) {
                var found = false
                var changedObjects = appliedChanges.receive()
                // Drain every pending change set before re-reading
                while (true) {
                    // Once any pending change set touches a recorded read, found stays true. A
                    // burst of applies therefore causes a single re-read.
                    found = found || readSet.any { it in changedObjects }
                    changedObjects = appliedChanges.tryReceive().getOrNull() ?: break
                }
                if (found) {
                    // The set is cleared before the re-read, so dependencies reflect only the
                    // newest run of block.
                    readSet.clear()
                    val newValue = Snapshot.takeSnapshot(readObserver).run {
                        try {
                            enter(block)
                        } finally {
                            dispose()
                        }
                    }
                    // Uses equals. For example, a re-read returning a value equal to the last one
                    // emits nothing.
                    if (newValue != lastValue) {
                        lastValue = newValue
                        collector.emit(newValue)
                    }
                }
            }
        } finally {
            // The loop never exits normally. It ends only by cancellation or an exception, and
            // both paths remove the apply observer here.
            unregisterApplyObserver.dispose()
        }
    }

}
