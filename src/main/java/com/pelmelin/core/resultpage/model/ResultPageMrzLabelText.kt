/*
 * Pairs a string-resource label with a required text value, an optional Bitmap and text color, and
 * a background drawable that is handed to the ResultPageItem constructor.
 */
package com.pelmelin.core.resultpage.model

import android.graphics.Bitmap
import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.pelmelin.core.configuration.UIResources
import nl.galtatia.nfciddocshowcase.R

@Keep
data class ResultPageMrzLabelText(
    val uiResources: UIResources,
    @StringRes val labelResId: Int,
    val value:String,
    val bitmap: Bitmap? = null,
    val textColor: UIResources.ReadIDColor? = null,
    override var backgroundResource:Int = R.drawable.readid_row_background_single
) : ResultPageItem(backgroundResource)
