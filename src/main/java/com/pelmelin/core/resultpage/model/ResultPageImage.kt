package com.pelmelin.core.resultpage.model

import android.graphics.Bitmap
import androidx.annotation.DimenRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.pelmelin.core.configuration.UIResources
import nl.galtatia.nfciddocshowcase.R

/**
 * ResultPageImage is a view data class used to create a data object for presenting an image in for example the result page.
 */
@Keep
data class ResultPageImage(
    val uiResources : UIResources,
    val bitmap: Bitmap,
    @DimenRes val widthResId: Int = 0,
    @DimenRes val heightResId: Int = 0,
    @StringRes val contentDescriptionResId: Int = 0,
    val transitionName: String,
    val screenName: String,
    val showEnlargeIcon: Boolean = true,
    override var backgroundResource: Int = R.drawable.readid_row_background_single
) : ResultPageItem(backgroundResource)
