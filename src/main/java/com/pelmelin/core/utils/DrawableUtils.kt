/*
 * Builds the tinted drawables of the passport art from resources and the flow's UIResources
 * colours. getTintedDrawable loads and tints one drawable; the passport helpers pick the art and
 * look up its colour in UIResources, and the custom page stacks a tinted content layer over the
 * empty inner page.
 */
package com.pelmelin.core.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.pelmelin.core.configuration.UIResources
import com.pelmelin.core.configuration.UIResources.ReadIDColor
import nl.galtatia.nfciddocshowcase.R

/**
 * A copy of the drawable, tinted with the colour.
 */
fun Resources.getTintedDrawable(@DrawableRes id: Int, @ColorInt color: Int): Drawable {
    // mutate() gives this instance its own state, so the tint below does not reach other drawables
    // loaded from the same id; the !! turns a null result into a NullPointerException.
    val drawable = ResourcesCompat.getDrawable(this, id, null)!!.mutate()
    drawable.setTint(color)
    return drawable
}

fun Context.getPassportFrontDrawable(uiResources: UIResources): Drawable =
    resources.getTintedDrawable(R.drawable.readid_svg_passport_cover, uiResources.get(this, ReadIDColor.PASSPORT_COLOR))

/**
 * Same art and colour as the front cover; each call still returns its own tinted copy.
 */
fun Context.getPassportBackDrawable(uiResources: UIResources): Drawable =
    resources.getTintedDrawable(R.drawable.readid_svg_passport_cover, uiResources.get(this, ReadIDColor.PASSPORT_COLOR))

fun Context.getPassportInnerEmptyPageDrawable(uiResources: UIResources): Drawable =
    resources.getTintedDrawable(
        R.drawable.readid_svg_passport_cover_innerpage,
        uiResources.get(this, ReadIDColor.PASSPORT_INNER_PAGE_COLOR),
    )

/**
 * The empty inner page with the contents drawn on it in the page content colour.
 */
fun Context.getPassportInnerCustomPageDrawable(uiResources: UIResources, @DrawableRes contentId: Int): Drawable =
    LayerDrawable(
        arrayOf(
            getPassportInnerEmptyPageDrawable(uiResources),
            resources.getTintedDrawable(contentId, uiResources.get(this, ReadIDColor.PASSPORT_INNER_PAGE_CONTENT_COLOR)),
        ),
    )

fun Context.getPassportInnerDataPageDrawable(uiResources: UIResources): Drawable =
    getPassportInnerCustomPageDrawable(uiResources, R.drawable.readid_svg_passport_data_page_contents)
