package com.pelmelin.core.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.Keep
import com.pelmelin.core.configuration.UIResources
import nl.galtatia.nfciddocshowcase.R

/**
 * Colour state lists and button backgrounds from the flow's UIResources.
 */
@Keep
object ColorUtils {

    /**
     * The active colour is shown while the view is pressed or selected, the disabled colour (when
     * given) while it is disabled, and the colour otherwise.
     */
    @JvmStatic
    @JvmOverloads
    fun getColorStateList(
        context: Context,
        uiResources: UIResources,
        color: UIResources.ReadIDColor,
        activeColor: UIResources.ReadIDColor,
        disabledColor: UIResources.ReadIDColor? = null
    ): ColorStateList {
        val states = mutableListOf(intArrayOf(android.R.attr.state_pressed), intArrayOf(android.R.attr.state_selected))
        val colors = mutableListOf(uiResources.get(context, activeColor), uiResources.get(context, activeColor))
        if (disabledColor != null) {
            states.add(intArrayOf(-android.R.attr.state_enabled))
            colors.add(uiResources.get(context, disabledColor))
        }
        states.add(intArrayOf())
        colors.add(uiResources.get(context, color))
        return ColorStateList(states.toTypedArray(), colors.toIntArray())
    }

    @JvmStatic
    fun getButtonBackground(
        context: Context,
        uiResources: UIResources,
        color: UIResources.ReadIDColor,
        borderColor: UIResources.ReadIDColor
    ): Drawable = getButtonBackground(
        context,
        ColorStateList.valueOf(uiResources.get(context, color)),
        ColorStateList.valueOf(uiResources.get(context, borderColor))
    )

    /**
     * A new rounded rectangle on every call, filled and stroked by the view's state.
     */
    @JvmStatic
    fun getButtonBackground(context: Context, color: ColorStateList, borderColor: ColorStateList): Drawable {
        val cornerRadius = context.resources.getDimension(R.dimen.readid_button_corner_radius)
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setCornerRadius(cornerRadius)
            setColor(color)
            setStroke(Math.round(context.resources.getDimension(R.dimen.readid_button_stroke_width)), borderColor)
        }
    }
}
