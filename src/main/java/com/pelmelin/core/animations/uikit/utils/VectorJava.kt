// Java-callable forms of the ImageVector, modifier and colour scheme calls whose JVM names Kotlin mangles (they take or give value
// classes: Color, StrokeCap), for the vector images written as Java. Colours travel as Color.value bits.
package com.pelmelin.core.animations.uikit.utils

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Shape
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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

/** RoundedCornerShape with its four corners in dp. */
fun roundedCornerShape(topStart: Float, topEnd: Float, bottomEnd: Float, bottomStart: Float): Shape =
    RoundedCornerShape(topStart.dp, topEnd.dp, bottomEnd.dp, bottomStart.dp)

/** RoundedCornerShape with one radius in dp. */
fun roundedCornerShape(radius: Float): Shape = RoundedCornerShape(radius.dp)

/** Arrangement.spacedBy in dp. */
fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)

/** Arrangement.spacedBy in dp, the group placed by a vertical alignment. */
fun spacedBy(space: Float, alignment: Alignment.Vertical): Arrangement.Vertical = Arrangement.spacedBy(space.dp, alignment)

/** Modifier.background with a shape. */
fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)

/** Color.White as its value bits. */
fun white(): Long = Color.White.value.toLong()

/** material3 Icon of a vector image with no content description, tinted with the content colour. */
@Composable
fun Icon(imageVector: ImageVector, modifier: Modifier) = Icon(imageVector, null, modifier)

/** material3 Surface with no elevation and no border; colours as Color.value bits. */
@Composable
fun Surface(modifier: Modifier, shape: Shape, color: Long, contentColor: Long, content: @Composable () -> Unit) =
    Surface(modifier, shape, Color(color.toULong()), Color(contentColor.toULong()), content = content)

/** UIResources.get(ReadIDColor) (a composable giving a Color) as Color.value bits. */
@Composable
fun readIdColor(resources: com.pelmelin.core.configuration.UIResources, id: com.pelmelin.core.configuration.UIResources.ReadIDColor): Long =
    resources.get(id).value.toLong()

/** Modifier.width in dp. */
fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

/**
 * How many characters of the MRZ line fit the box's width when drawn in this style; handed to the state that the
 * MRZ rows read (after composition, as a side effect).
 */
@Composable
fun fitMrzLine(scope: androidx.compose.foundation.layout.BoxWithConstraintsScope, line: String,
               visibleCharCount: androidx.compose.runtime.MutableState<Int>, style: androidx.compose.ui.text.TextStyle) {
    val lineWidth = androidx.compose.ui.text.rememberTextMeasurer().measure(line, style).size.width
    val maxWidth = scope.constraints.maxWidth
    val count = if (line.isEmpty() || lineWidth <= maxWidth) line.length else line.length * maxWidth / lineWidth
    androidx.compose.runtime.SideEffect { visibleCharCount.value = count }
}

/** A boxed Color (as a CompositionLocal gives it) as Color.value bits. */
fun colorBits(color: Any?): Long = (color as Color).value.toLong()

/** material3 Icon of a vector image with no content description, in the given tint (Color.value bits). */
@Composable
fun Icon(imageVector: ImageVector, modifier: Modifier, tint: Long) = Icon(imageVector, null, modifier, Color(tint.toULong()))
