package com.pelmelin.core.animations

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import animation.ScaledDocumentView
import com.pelmelin.core.configuration.InternalDocumentType
import com.pelmelin.core.configuration.UIResources
import nl.galtatia.nfciddocshowcase.R

/**
 * Animatable identity Card Animatable
 */
@Keep
class AnimatableIdentityCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScaledDocumentView(context, attrs, defStyleAttr) {

    /**
     * Initialize the View and DocumentType
     *
     * @param uiResources instance of the [UIResources]
     * @param internalDocumentType type of the selected document
     */
    fun init(uiResources: UIResources, internalDocumentType: InternalDocumentType) {
        init(uiResources)

        // Types not listed below leave both images unset, so the view shows only what the base
        // init provides.
        when (internalDocumentType) {
            // IDENTITY_CARD_TD1 and IDENTITY_CARD share one pair of drawables, and they are the
            // only case that mirrors the back drawable.
            InternalDocumentType.IDENTITY_CARD_TD1, InternalDocumentType.IDENTITY_CARD -> {
                setInitialFrontImageResource(R.drawable.readid_svg_identity_card_front)
                setInitialBackImageResource(
                        R.drawable.readid_svg_identity_card_back,
                        mirrorDrawable = true
                )
            }
            // TD2 and CNIS each use their own front and back pair with default back visibility.
            InternalDocumentType.IDENTITY_CARD_TD2 -> {
                setInitialFrontImageResource(R.drawable.readid_svg_identity_card_td2_front)
                setInitialBackImageResource(R.drawable.readid_svg_identity_card_td2_back)
            }
            InternalDocumentType.CNIS -> {
                setInitialFrontImageResource(R.drawable.readid_svg_cnis_front)
                setInitialBackImageResource(R.drawable.readid_svg_cnis_back)
            }
            else -> {
                // Other document types set no images here.
            }
        }
    }


}
