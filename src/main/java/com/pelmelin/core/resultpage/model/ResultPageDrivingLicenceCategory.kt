package com.pelmelin.core.resultpage.model

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import com.pelmelin.core.configuration.UIResources
import nl.galtatia.nfciddocshowcase.R

/**
 * ResultPageDrivingLicenceCategory is a view data class used to create a data object for a row of the driving licence categories in for example the result page.
 */
@Keep
data class ResultPageDrivingLicenceCategory(
    val uiResources : UIResources,
    @DrawableRes val imageResId: Int,
    val name: String,
    val dateOfIssuance: String,
    val dateOfExpiry: String,
    override var backgroundResource: Int = R.drawable.readid_row_background_single
) : ResultPageItem(backgroundResource = backgroundResource)
