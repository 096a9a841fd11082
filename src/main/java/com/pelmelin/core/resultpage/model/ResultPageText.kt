/*
 * Holds one string-resource value; backgroundResource defaults to 0 and, being a var, can be
 * reassigned after construction.
 */
package com.pelmelin.core.resultpage.model

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.pelmelin.core.configuration.UIResources

@Keep
data class ResultPageText(
    val uiResources: UIResources,
    @StringRes val valueResId: Int,
    override var backgroundResource: Int=0
) : ResultPageItem(backgroundResource)
