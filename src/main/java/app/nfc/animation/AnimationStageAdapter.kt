package app.nfc.animation

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.carousel.AnimationView
import app.carousel.DocumentCarouselItem
import app.carousel.PassportCarouselItem
import app.nfc.flow.NFCAnimationViewData
import com.pelmelin.core.configuration.InternalDocumentType
import nl.galtatia.nfclocation.DocNFCLocation

/**
 * The pages of the legacy NFC help carousel, one animation a stage: for a passport the cover coming
 * off and then the phone on the page with the chip, for any other document the phone on the document.
 */
class AnimationStageAdapter(private val data: NFCAnimationViewData) : RecyclerView.Adapter<AnimationStageAdapter.StageHolder>() {

    val stages: List<(Context) -> AnimationView> = if (data.internalDocumentType == InternalDocumentType.PASSPORT) {
        val chipPage = if (data.docNfcReadInstruction.location == DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE) 0 else 1
        listOf({ context -> PassportCarouselItem(context, 2) }, { context -> PassportCarouselItem(context, chipPage) })
    } else {
        listOf({ context -> DocumentCarouselItem(context) })
    }

    class StageHolder(val frame: FrameLayout) : RecyclerView.ViewHolder(frame)

    override fun getItemCount() = stages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StageHolder(
        FrameLayout(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    )

    override fun onBindViewHolder(holder: StageHolder, position: Int) {
        holder.frame.removeAllViews()
        val page = stages[position](holder.frame.context)
        holder.frame.addView(page)
        page.setAnimationViewData(data)
        page.start()
    }
}
