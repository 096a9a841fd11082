// Java-callable forms of the ImageVector, modifier and colour scheme calls whose JVM names Kotlin mangles (they take or give value
// classes: Color, StrokeCap), for the vector images written as Java. Colours travel as Color.value bits.
package com.pelmelin.core.animations.uikit.utils

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/** ImageVector.Builder.addPath with the fill type, name, join and trims at their defaults; cap 0 Butt, 1 Round, 2 Square. */
fun addPath(builder: ImageVector.Builder, pathData: List<PathNode>, fill: Brush?, alpha: Float, stroke: Brush?,
            strokeLineWidth: Float, strokeLineCap: Int, strokeLineMiter: Float): ImageVector.Builder =
    builder.addPath(pathData, fill = fill, fillAlpha = alpha, stroke = stroke, strokeAlpha = alpha,
        strokeLineWidth = strokeLineWidth,
        strokeLineCap = when (strokeLineCap) { 1 -> StrokeCap.Round; 2 -> StrokeCap.Square; else -> StrokeCap.Butt },
        strokeLineMiter = strokeLineMiter)

/** Color.Black as its value bits. */
fun black(): Long = Color.Black.value.toLong()

/** ImageVector.defaultWidth in dp. */
fun defaultWidth(image: ImageVector): Float = image.defaultWidth.value

/** ImageVector.defaultHeight in dp. */
fun defaultHeight(image: ImageVector): Float = image.defaultHeight.value

/** ImageVector.Builder with its default size in dp; tint, blend mode and auto-mirror at their defaults. */
fun imageVectorBuilder(name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float,
                       viewportHeight: Float): ImageVector.Builder =
    ImageVector.Builder(name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight)

/** SolidColor of a colour given as its value bits. */
fun solidColor(color: Long): SolidColor = SolidColor(Color(color.toULong()))

/** Modifier.background with the rectangle shape. */
fun background(modifier: Modifier, color: Long): Modifier = modifier.background(Color(color.toULong()))

/** Modifier.height in dp. */
fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

/** darkColorScheme or lightColorScheme with the given background, the other colours at their defaults. */
fun colorScheme(dark: Boolean, background: Long): ColorScheme =
    if (dark) darkColorScheme(background = Color(background.toULong())) else lightColorScheme(background = Color(background.toULong()))
