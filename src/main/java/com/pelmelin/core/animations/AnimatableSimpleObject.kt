/*
 * Final subclass of AnimatableObject whose only change is setting touchPointScaleFactor to zero at
 * construction, after the base class initializers run.
 */
package com.pelmelin.core.animations

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep

@Keep
class AnimatableSimpleObject @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AnimatableObject(context, attrs, defStyleAttr) {

    init {
        touchPointScaleFactor = 0.0f
    }
}
