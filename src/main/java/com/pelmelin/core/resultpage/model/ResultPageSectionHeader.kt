/*
 * Carries a title string resource and calls ResultPageItem's no-argument constructor, passing no
 * background.
 */
package com.pelmelin.core.resultpage.model

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.pelmelin.core.configuration.UIResources

@Keep
data class ResultPageSectionHeader(
    val uiResources: UIResources,
    @StringRes val titleResId:Int,
):ResultPageItem()
