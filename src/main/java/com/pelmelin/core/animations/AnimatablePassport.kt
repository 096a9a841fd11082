/*
 * Passport setup on top of AnimatableDocument: it sets the initial image width fraction to 0.4
 * and, after the base init, supplies the front and back cover drawables resolved from UIResources.
 */
package com.pelmelin.core.animations

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import com.pelmelin.core.configuration.UIResources
import com.pelmelin.core.utils.getPassportBackDrawable
import com.pelmelin.core.utils.getPassportFrontDrawable

@Keep
open class AnimatablePassport @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AnimatableDocument(context, attrs, defStyleAttr) {

    init {
        initialImageWidthPercentage = 0.4f
    }

    override fun init(uiResources: UIResources) {
        super.init(uiResources)
        setInitialFrontImageDrawable(context.getPassportFrontDrawable(uiResources))
        setInitialBackImageDrawable(context.getPassportBackDrawable(uiResources), true)
    }
}
