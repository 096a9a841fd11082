// Java-callable forms of the ImageVector, modifier and colour scheme calls whose JVM names Kotlin mangles (they take or give value
// classes: Color, StrokeCap), for the vector images written as Java. Colours travel as Color.value bits.
package com.pelmelin.core.animations.uikit.utils

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.Density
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

/** GraphicsLayerScope.transformOrigin = TransformOrigin(pivotX, pivotY). */
fun transformOrigin(scope: GraphicsLayerScope, pivotX: Float, pivotY: Float) {
    scope.transformOrigin = TransformOrigin(pivotX, pivotY)
}

/** The values of a new identity Matrix. */
fun identityMatrix(): FloatArray = Matrix().values

/** Canvas.concat with a Matrix of these values. */
fun concat(canvas: Canvas, values: FloatArray) = canvas.concat(Matrix(values))

/** Modifier.size(width.dp, height.dp). */
fun size(modifier: Modifier, width: Float, height: Float): Modifier = modifier.size(width.dp, height.dp)

/** Density.toPx of a Dp value. */
fun toPx(density: Density, dp: Float): Float = with(density) { dp.dp.toPx() }

/** A boxed Color (as a CompositionLocal gives it) copied with this alpha, as Color.value bits. */
fun copyAlpha(color: Any?, alpha: Float): Long = (color as Color).copy(alpha = alpha).value.toLong()

/** material3 HorizontalDivider with the thickness in dp and the colour as Color.value bits. */
@Composable
fun HorizontalDivider(modifier: Modifier, thickness: Float, color: Long) =
    HorizontalDivider(modifier, thickness.dp, Color(color.toULong()))
