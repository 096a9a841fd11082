package com.pelmelin.mrz.composables

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.rememberTransition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import app.animation.AbstractMapEntry
import app.animation.ActionHandler
import app.capture.DocumentScanViewModel
import com.pelmelin.core.animations.uikit.ReadIDTextKt
import com.pelmelin.core.configuration.UIResources
import com.pelmelin.mrz.animations.utils.VIZAnimationUtilsKt
import com.pelmelin.mrz.viewmodels.VIZAnimationViewData
import nl.galtatia.nfciddocshowcase.R
import kotlin.math.roundToInt

/** The width, in dp, at which the document is drawn (VIZAnimationUtilsKt draws its pages this wide). */
const val animationSize = 150f

/**
 * The VIZ instructions drawn with Compose: the title, the page's explanation and the animation of
 * the phone scanning that page. The view model is the screen's own (the fragment that holds the
 * composition).
 */
@Composable
fun VIZAnimationInstruction(viewModel: DocumentScanViewModel = viewModel()) {
    val viewData = viewModel.state.animationViewData ?: return
    val margin = dimensionResource(R.dimen.readid_margin)
    Column(Modifier.fillMaxWidth()) {
        ReadIDTextKt.ReadIDTitleText(stringResource(R.string.readid_scan_document), Modifier.padding(margin, margin, margin, 0.dp), null, currentComposer, 0, 4)
        ReadIDTextKt.ReadIDBodyText(stringResource(viewData.textId), Modifier.padding(margin), false, null, currentComposer, 0, 12)
        InstructionFrame(viewData, onPositioned = ActionHandler(0) as (LayoutCoordinates) -> Unit)
    }
}

/**
 * The page and the phone: the phone comes up onto the page (gray screen), the page zooms out as the
 * phone takes it in, the screen turns green with the check mark, and the phone goes back down. A
 * step is taken once the one before it is reached, four a play, the play count times (-1: without end).
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
internal fun InstructionFrame(viewData: VIZAnimationViewData, skipTransform: Boolean = false, modifier: Modifier = Modifier, onPositioned: (LayoutCoordinates) -> Unit) {
    val state = remember { MutableTransitionState(AbstractMapEntry.ANIMATION_RESET) }
    val count = remember { mutableIntStateOf(0) }
    LaunchedEffect(state.currentState, state.isIdle) {
        val plays = viewData.playCount
        if (state.isIdle && (count.intValue < AbstractMapEntry.values().size * plays || plays == -1)) {
            state.targetState = AbstractMapEntry.values()[(state.currentState.ordinal + 1) % AbstractMapEntry.values().size]
            count.intValue++
        }
    }
    val transition = rememberTransition(state, label = "VIZAnimation")
    val phoneDown by transition.animateFloat({ if (targetState == AbstractMapEntry.ANIMATION_RESET) tween(800, 1200) else tween(800, 400) }, label = "phone") {
        if (it == AbstractMapEntry.ANIMATION_RESET) 0.4f else 0f
    }
    val pageScale by transition.animateFloat({ tween(800) }, label = "page") {
        if (it == AbstractMapEntry.ANIMATE_HALF_WAY || it == AbstractMapEntry.ANIMATE_CHECKMARK) 0.65f else 1f
    }
    val background = viewData.uiResources.get(UIResources.ReadIDColor.ANIMATION_BACKGROUND_COLOR)
    BoxWithConstraints(modifier.fillMaxWidth().background(background).clipToBounds().onGloballyPositioned(onPositioned), contentAlignment = Alignment.Center) {
        val height = maxWidth * 0.8f
        Box(Modifier.height(height).graphicsLayer { scaleX = pageScale; scaleY = pageScale }, contentAlignment = Alignment.Center) {
            VIZAnimationUtilsKt.Document(viewData.pageType, Modifier, skipTransform, currentComposer, 0, 0)
        }
        val screen = when (transition.targetState) {
            AbstractMapEntry.ANIMATION_RESET -> R.drawable.readid_svg_phone_camera_gray_front
            AbstractMapEntry.ANIMATE_CHECKMARK -> viewData.phoneImages.second
            else -> viewData.phoneImages.first
        }
        Box(Modifier.offset { IntOffset(0, (phoneDown * height.toPx()).roundToInt()) }) {
            PhoneContent(screen, animationSize * 0.45f)
            transition.AnimatedVisibility({ ActionHandler(1).invoke(it) as Boolean }, Modifier.align(Alignment.TopEnd), fadeIn(), fadeOut()) {
                StaticInstruction()
            }
        }
    }
}

/** The check mark shown on the phone once the page is read. */
@Composable
fun StaticInstruction() {
    DrawableImage(R.drawable.readid_svg_checkmark, Modifier.size(24.dp))
}

/** The phone held sideways over the page, showing the given front image. */
@Composable
fun PhoneContent(@DrawableRes front: Int, width: Float) {
    DrawableImage(front, Modifier.size(width.dp, (width * 2).dp).graphicsLayer { rotationZ = -90f })
}

/** A drawable of any kind (the animation's art is not all vectors) drawn to the bounds it is given. */
@Composable
private fun DrawableImage(@DrawableRes id: Int, modifier: Modifier) {
    val context = LocalContext.current
    val drawable: Drawable? = remember(id) { ContextCompat.getDrawable(context, id) }
    Canvas(modifier) {
        drawIntoCanvas {
            drawable?.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())
            drawable?.draw(it.nativeCanvas)
        }
    }
}
