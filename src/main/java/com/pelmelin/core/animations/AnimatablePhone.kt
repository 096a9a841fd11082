/*
 * Subclass of AnimatableObject whose only change is setting initialImageWidthPercentage to 0.33 at
 * construction, after the base class initializers run.
 */
package com.pelmelin.core.animations

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep

@Keep
open class AnimatablePhone @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AnimatableObject(context, attrs, defStyleAttr) {

    init {
        initialImageWidthPercentage = 0.33f
    }
}
