/*
 * Holds one title resource ID; no background is passed to ResultPageItem.
 */
package com.pelmelin.core.resultpage.model

import androidx.annotation.Keep
import com.pelmelin.core.configuration.UIResources

@Keep
data class ResultPageTitle(
    val uiResources: UIResources,
    val valueResId: Int
) : ResultPageItem()
