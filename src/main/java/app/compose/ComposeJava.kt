// Java-callable forms of the Compose and Material3 calls whose JVM names Kotlin mangles (they take
// value classes: Color, Dp, TextUnit, TextAlign), for the demo's Compose code written as Java.
// Colors travel as Color.value bits, text units as packed TextUnit bits, dps as floats.
package app.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.ui.graphics.ColorFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * The Long carries Color's ULong bits unchanged: toULong reinterprets rather than converts, so
 * Color.value.toLong() round-trips back to the same color.
 */
private fun color(value: Long) = Color(value.toULong())

/**
 * A packed unit has the float's bits in its low 32 bits and the unit type above them. Type 1 means
 * sp, type 2 means em, and anything else means Unspecified. For example, 16.sp packs as
 * 0x141800000: type 0x100000000 plus 0x41800000, the bits of 16f.
 */
private fun textUnit(packed: Long): TextUnit {
    // toInt keeps only the low 32 bits, which are the float's bits.
    val value = Float.fromBits(packed.toInt())
    return when (packed and 0xFF00000000L) {
        0x100000000L -> value.sp
        0x200000000L -> value.em
        else -> TextUnit.Unspecified
    }
}

@Composable
fun Text(text: String, modifier: Modifier, color: Long, fontSize: Long, fontFamily: FontFamily?, lineHeight: Long,
         overflow: Int, maxLines: Int, style: TextStyle) {
    // An overflow code of 2 is the only value mapped to Ellipsis; every other int clips. A null
    // fontFamily leaves the family to the style.
    Text(text, modifier, color(color), textUnit(fontSize), fontFamily = fontFamily, lineHeight = textUnit(lineHeight), overflow = if (overflow == 2) TextOverflow.Ellipsis else TextOverflow.Clip,
        maxLines = maxLines, style = style)
}

/**
 * Leaves color, size and every other text setting to the style.
 */
@Composable
fun Text(text: AnnotatedString, modifier: Modifier, style: TextStyle) {
    Text(text, modifier, style = style)
}

/** Color.Unspecified: the color a style leaves to the text. */
val unspecifiedColor: Long = Color.Unspecified.value.toLong()

/**
 * A null weight or family keeps TextStyle's default, and passing unspecifiedColor leaves the color
 * open for the text to set.
 */
fun textStyle(color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: FontFamily?) =
    TextStyle(color = color(color), fontSize = textUnit(fontSize), fontWeight = fontWeight, fontFamily = fontFamily)

/**
 * Wraps a single font resource id in a one-font family.
 */
fun fontFamily(fontRes: Int) = FontFamily(Font(fontRes))

fun spanStyle(color: Long, textDecoration: TextDecoration?) = SpanStyle(color = color(color), textDecoration = textDecoration)

/**
 * The four floats are read as dp values, in start, top, end, bottom order.
 */
fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float) =
    modifier.padding(start.dp, top.dp, end.dp, bottom.dp)

fun paddingValues(start: Float, top: Float, end: Float, bottom: Float) = PaddingValues(start.dp, top.dp, end.dp, bottom.dp)

fun heightIn(modifier: Modifier, min: Float) = modifier.heightIn(min = min.dp)

fun roundedCornerShape(radius: Float): Shape = RoundedCornerShape(radius.dp)

fun borderStroke(width: Float, color: Long) = BorderStroke(width.dp, color(color))

/**
 * The four-color form also sets the disabled colors; the two-color form below leaves those to the
 * ButtonDefaults defaults.
 */
@Composable
fun buttonColors(container: Long, content: Long, disabledContainer: Long, disabledContent: Long): ButtonColors =
    ButtonDefaults.buttonColors(color(container), color(content), color(disabledContainer), color(disabledContent))

@Composable
fun buttonColors(container: Long, content: Long): ButtonColors =
    ButtonDefaults.buttonColors(color(container), color(content))

@Composable
fun Icon(painter: Painter, contentDescription: String?, tint: Long) {
    Icon(painter, contentDescription, tint = color(tint))
}

@Composable
fun Scaffold(modifier: Modifier, topBar: @Composable () -> Unit, bottomBar: @Composable () -> Unit, containerColor: Long,
             content: @Composable (PaddingValues) -> Unit) {
    // containerColor and content are passed by name because the positional parameters after
    // bottomBar are different ones.
    Scaffold(modifier, topBar, bottomBar, containerColor = color(containerColor), content = content)
}

@Composable
fun AlertDialog(onDismissRequest: () -> Unit, confirmButton: @Composable () -> Unit,
                dismissButton: (@Composable () -> Unit)?, title: (@Composable () -> Unit)?,
                text: (@Composable () -> Unit)?) {
    AlertDialog(onDismissRequest, confirmButton, dismissButton = dismissButton, title = title, text = text)
}

fun lightColors() = lightColorScheme()

fun darkColors() = darkColorScheme()

/**
 * Needs the opt-in because this Material3 TopAppBar is marked experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopAppBar(title: @Composable () -> Unit, modifier: Modifier, navigationIcon: (@Composable () -> Unit)?,
              actions: (@Composable RowScope.() -> Unit)?, containerColor: Long, contentColor: Long, noInsets: Boolean) {
    // Null slots become empty lambdas, since the Material3 call takes non-null ones. noInsets
    // gives zero insets in place of the default window insets. contentColor colors both the action
    // icons and the navigation icon, but not the title.
    TopAppBar(title, modifier, navigationIcon ?: {}, actions ?: {},
        windowInsets = if (noInsets) WindowInsets(0.dp, 0.dp, 0.dp, 0.dp) else TopAppBarDefaults.windowInsets,
        colors = TopAppBarDefaults.topAppBarColors(containerColor = color(containerColor),
            actionIconContentColor = color(contentColor), navigationIconContentColor = color(contentColor)))
}

@Composable
fun ClickableText(text: AnnotatedString, modifier: Modifier, style: TextStyle, onClick: (Int) -> Unit) {
    androidx.compose.foundation.text.ClickableText(text, modifier, style, onClick = onClick)
}

@Composable
fun Surface(modifier: Modifier, color: Long, content: @Composable () -> Unit) {
    androidx.compose.material3.Surface(modifier, color = color(color), content = content)
}

@Composable
fun Column(modifier: Modifier, content: @Composable ColumnScope.() -> Unit) {
    androidx.compose.foundation.layout.Column(modifier, content = content)
}

fun tint(color: Long) = ColorFilter.tint(color(color))

@Composable
fun HorizontalDivider(modifier: Modifier, color: Long) {
    androidx.compose.material3.HorizontalDivider(modifier, color = color(color))
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberSheetState(): SheetState = rememberModalBottomSheetState()

/**
 * The sheet's state comes from rememberSheetState, so the same SheetState can later be passed to
 * hide.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalBottomSheet(onDismissRequest: () -> Unit, sheetState: SheetState, containerColor: Long, scrimColor: Long,
                     content: @Composable ColumnScope.() -> Unit) {
    androidx.compose.material3.ModalBottomSheet(onDismissRequest, sheetState = sheetState, containerColor = color(containerColor),
        scrimColor = color(scrimColor), content = content)
}

/** Hides the sheet, then calls onHidden. */
@OptIn(ExperimentalMaterial3Api::class)
fun hide(scope: CoroutineScope, sheetState: SheetState, onHidden: () -> Unit) {
    // invokeOnCompletion fires on any completion of the launched job, including cancellation, so
    // onHidden runs even when hide is interrupted.
    scope.launch { sheetState.hide() }.invokeOnCompletion { onHidden() }
}

/**
 * Gives Java a plain function form of the clickable modifier extension, with the click handler
 * passed by name.
 */
fun clickable(modifier: Modifier, onClick: () -> Unit) = modifier.clickable(onClick = onClick)

/** Updater.set of a node being emitted (ComposeUiNode setters). */
fun <T, V> updaterSet(composer: Composer, value: V, block: T.(V) -> Unit) = Updater<T>(composer).set(value, block)
