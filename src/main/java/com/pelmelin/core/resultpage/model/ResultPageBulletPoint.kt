package com.pelmelin.core.resultpage.model

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.pelmelin.core.configuration.UIResources

/**
 * ResultPageBulletPoint is a view data class used to create a data object for a row in for example the result page.
 */
@Keep
data class ResultPageBulletPoint(
    val uiResources : UIResources,
    @StringRes val valueResId: Int,
    val paddingTop: Boolean = false
) : ResultPageItem()
