/*
 * Holds one result row with a string-resource label, optional text values or value resource IDs,
 * an optional value color, a status defaulting to NONE, and a background drawable passed up to
 * ResultPageItem.
 */
package com.pelmelin.core.resultpage.model

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.pelmelin.core.configuration.UIResources
import nl.galtatia.nfciddocshowcase.R

@Keep
data class ResultPageLabelText(
    val uiResources: UIResources,
    @StringRes val labelResId: Int,
    val labelArgument: Any? = null,
    val value:String? = null,
    @StringRes val valueResId: Int = 0,
    val valueColor: UIResources.ReadIDColor? = null,
    val value2:String? = null,
    @StringRes val value2ResId: Int = 0,
    val status: Status = Status.NONE,
    override var backgroundResource:Int = R.drawable.readid_row_background_single
) : ResultPageItem(backgroundResource)
