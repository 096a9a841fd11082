/*
 * Decides which result pages the VIZ result screen shows, once, when the view model is created.
 * The repositories and navigator share one ReadIDDataRepository, so they see the same flow and
 * results. When the flow isn't a VIZ flow or has no VIZResult, pages stays empty.
 */
package app.capture

import app.readid.viz.VizDataResultFragment
import app.readid.viz.VizPerformanceResultFragment
import app.readid.viz.VizPhotosResultFragment
import com.pelmelin.core.flows.base.VIZFlowInterface
import com.pelmelin.core.fragments.BasePagerFragment
import com.pelmelin.core.repositories.FragmentClassRepository
import com.pelmelin.core.repositories.ReadIDDataRepository
import com.pelmelin.core.viewmodels.NavigableViewModel
import com.pelmelin.mrz.results.VIZResult
import com.pelmelin.mrz.utils.FlowExtensionsKt
import nl.galtatia.nfciddocshowcase.R

/**
 * The VIZ result screen: its pages (photos 1, data 2, performance 3), each only when the flow shows
 * something on it, and what the screen needs to move the flow on.
 */
class CaptureProcessor : NavigableViewModel() {
    @JvmField
    val readIDDataRepository = ReadIDDataRepository()
    /**
     * Built on the same repository instance as the navigator, so both act on the same flow.
     */
    @JvmField
    val fragmentClassRepository = FragmentClassRepository(readIDDataRepository)
    @JvmField
    val navigationHelper = VizNavigator(readIDDataRepository)
    /**
     * The order in which pages are added (photos, data, performance) is the order the screen lists
     * them.
     */
    @JvmField
    val pages = ArrayList<BasePagerFragment.Page>()

    init {
        val flow = readIDDataRepository.flow
        val result = readIDDataRepository.getResult(VIZResult::class.java)
        if (flow is VIZFlowInterface && result != null) {
            // Example: if the flow shows the image and doesn't mask personal data but neither
            // capture exists, showImage is false, and the photos page then depends on a face or QR
            // code image alone.
            val showImage = flow.getVIZResultScreenConfiguration().shouldShowVIZImage() && !flow.shouldMaskPersonalData() &&
                (result.frontCaptureResult != null || result.backCaptureResult != null)
            if (showImage || FlowExtensionsKt.hasResultFaceImage(flow, result) || FlowExtensionsKt.hasResultQRCodeImage(flow, result)) {
                pages.add(BasePagerFragment.Page(R.string.readid_viz_result_photos, VizPhotosResultFragment::class.java, 1))
            }
            // Typed input has no MRZ data; its key is shown on the data page instead.
            if (FlowExtensionsKt.hasResultMRZContent(flow, result) || (result.mrzData == null && result.nfcAccessKey != null)) {
                pages.add(BasePagerFragment.Page(R.string.readid_viz_result_data, VizDataResultFragment::class.java, 2))
            }
            // The performance page needs at least one camera capture as well, since input typed by
            // hand leaves both captures null.
            if (flow.getVIZResultScreenConfiguration().shouldShowVIZPerformanceResult() &&
                (result.frontCaptureResult != null || result.backCaptureResult != null)) {
                pages.add(BasePagerFragment.Page(R.string.readid_viz_result_performance, VizPerformanceResultFragment::class.java, 3))
            }
        }
    }
}
