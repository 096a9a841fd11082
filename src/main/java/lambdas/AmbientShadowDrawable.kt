package lambdas

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/**
 * DrawingModifiersKt.withShadow's ambient block: a half-transparent rounded rectangle of the drawing area's width and
 * the given height (px) in ambientColor, moved down by twice depth (dp), below the document's edge.
 */
class AmbientShadowDrawable(
    private val cornerRadius: Float,
    private val height: Float,
    private val depth: Float,
    private val ambientColor: Long,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) = with(scope) {
        drawRoundRect(Color(ambientColor.toULong()), Offset(0f, 2 * depth.dp.toPx()), Size(size.width, height),
            CornerRadius(cornerRadius), alpha = 0.5f)
    }
}
