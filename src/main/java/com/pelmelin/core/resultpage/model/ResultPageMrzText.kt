/*
 * Holds one required text value with an optional color and a background passed to ResultPageItem,
 * without any label.
 */
package com.pelmelin.core.resultpage.model

import androidx.annotation.Keep
import com.pelmelin.core.configuration.UIResources
import nl.galtatia.nfciddocshowcase.R

@Keep
data class ResultPageMrzText(
    val uiResources: UIResources,
    val value:String,
    val textColor: UIResources.ReadIDColor? = null,
    override var backgroundResource:Int = R.drawable.readid_row_background_single
) : ResultPageItem(backgroundResource)
