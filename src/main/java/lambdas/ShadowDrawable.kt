package lambdas

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/**
 * DrawingModifiersKt.withShadow's draw-behind block: the document's edge, a rounded rectangle of the document's size
 * (px) in color, moved down by depth (dp) so it shows below the document drawn on top.
 */
class ShadowDrawable(
    private val cornerRadius: Float,
    private val height: Float,
    private val width: Float,
    private val depth: Float,
    private val color: Long,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) = with(scope) {
        drawRoundRect(Color(color.toULong()), Offset(0f, depth.dp.toPx()), Size(width, height), CornerRadius(cornerRadius))
    }
}
