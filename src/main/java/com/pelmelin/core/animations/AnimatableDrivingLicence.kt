package com.pelmelin.core.animations

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import animation.ScaledDocumentView
import com.pelmelin.core.configuration.InternalDocumentType
import com.pelmelin.core.configuration.UIResources
import nl.galtatia.nfciddocshowcase.R

/**
 * Animatable Driving Licence Animatable
 */
@Keep
class AnimatableDrivingLicence @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScaledDocumentView(context, attrs, defStyleAttr) {


    /**
     * Initialize the View and DocumentType
     *
     * @param uiResources instance of the [UIResources]
     * @param documentType type of the selected document
     */
    fun init(uiResources: UIResources, documentType: InternalDocumentType) {
        // Base setup from the inherited init runs first, before either image is chosen.
        init(uiResources)
        when (documentType) {
            // Only DRIVING_LICENCE gets the no-MRZ front; every other type falls back to the
            // standard front.
            InternalDocumentType.DRIVING_LICENCE -> setInitialFrontImageResource(R.drawable.readid_svg_no_mrz_driving_licence_front)
            else -> setInitialFrontImageResource(R.drawable.readid_svg_driving_licence_front)
        }
        // The back image is the same whatever the document type.
        setInitialBackImageResource(R.drawable.readid_svg_driving_licence_back)
    }

}
