/*
 * Supplies the composable body of a read-ID screen: a full-width column holding a title, a body
 * text, and a box that draws a table image with an instruction frame and an animated progress on
 * top. Everything it shows is captured once in the constructor from the caller's title, body,
 * configuration, resources, view data, animation spec, two animated values and three view-model
 * holders. invoke receives the Composer and an int of flags, and either emits the whole tree or
 * skips the group when the composer allows it. The two callbacks it creates are stored in the
 * composition so that later passes reuse them.
 */
package app.animation;

import android.content.res.Configuration;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.animation.AnimatedValue;
import app.compose.animation.AnimationSpec;
import app.compose.color.ComposeColor;
import app.compose.graphics.ColorConverter;
import app.compose.layout.Arrangement;
import app.compose.layout.BoxLayout;
import app.compose.layout.ColumnLayout;
import app.compose.layout.ColumnMeasurePolicy;
import app.compose.measure.BoxMeasurePolicy;
import app.compose.measure.ContentScale;
import app.compose.node.ComposeUiNode;
import app.compose.node.NodeConstructor;
import app.compose.node.NodeSetter;
import app.compose.node.NodeSetters;
import app.compose.runtime.ComposeNode;
import app.compose.runtime.ComposerEmpty;
import app.compose.runtime.ComposerInstance;
import app.compose.runtime.ComposerSlotMarker;
import app.compose.runtime.ComposerUpdater;
import app.compose.runtime.FloatState;
import app.compose.runtime.ViewModelHolder;
import app.compose.text.BodyText;
import app.compose.ui.Alignment;
import app.compose.ui.AlignmentValue;
import app.compose.ui.ModifierCompanion;
import app.compose.ui.ModifierFactory;
import app.compose.vector.PainterFactory;
import app.compose.vector.TableImage;
import app.core.Intrinsics;
import app.functions.ClassCallback;
import app.functions.SuspendFunction2;
import app.lang.Unit;
import app.support.DimensionResolver;
import app.support.ImageComposables;
import app.support.MiscUtils;

import com.pelmelin.core.animations.uikit.ReadIDTextKt;
import com.pelmelin.core.animations.uikit.images.TableKt;
import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.mrz.composables.VIZAnimationInstructionKt;
import com.pelmelin.mrz.viewmodels.VIZAnimationViewData;

import nl.galtatia.nfciddocshowcase.R;

/**
 * Each field is read on every invoke, so the object carries one screen's content across
 * recompositions.
 */
public final class ReadIdContentLambda implements SuspendFunction2 {
    public final BodyText body;
    public final Configuration configuration;
    public final AnimationSpec animationSpec;
    public final FloatState color;
    public final String title;
    public final ViewModelHolder onFinished;
    public final FloatState progress;
    public final ViewModelHolder onFirstStep;
    public final ViewModelHolder onSecondStep;
    public final UIResources uiResources;
    public final VIZAnimationViewData viewData;

    /**
     * The two AnimatedValue arguments become the progress and color fields, in that order. The
     * first two holders become the step callbacks and the third becomes the finish callback, so
     * the argument order matters.
     */
    public ReadIdContentLambda(String str, BodyText bodyText, Configuration configuration, UIResources uIResources, VIZAnimationViewData vIZAnimationViewData, AnimationSpec animationSpec, ViewModelHolder viewModelHolder, ViewModelHolder viewModelHolder2, AnimatedValue animatedValue, AnimatedValue animatedValue2, ViewModelHolder viewModelHolder3) {
        this.title = str;
        this.body = bodyText;
        this.configuration = configuration;
        this.uiResources = uIResources;
        this.viewData = vIZAnimationViewData;
        this.animationSpec = animationSpec;
        this.onFirstStep = viewModelHolder;
        this.onSecondStep = viewModelHolder2;
        this.progress = animatedValue;
        this.color = animatedValue2;
        this.onFinished = viewModelHolder3;
    }

    @Override // app.functions.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        float f = VIZAnimationInstructionKt.instructionSize;
        // Emits the content unless the low two bits of the int equal 2 and the composer is
        // skipping. For example, flags 2 with skipping true jumps to the group end, while 0, 1 or
        // 3 always compose.
        if ((intValue & 3) != 2 || !((ComposerInstance) composer).getSkipping()) {
            ModifierCompanion modifierCompanion = ModifierCompanion.instance;
            Modifier fillMaxWidth = androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f);
            ColumnMeasurePolicy columnMeasurePolicy = ColumnLayout.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0);
            // The key hash and composition locals are captured before the node is started, so they
            // describe this position in the tree.
            int keyHash = ((ComposerInstance) composer).compoundKeyHash;
            ComposeNode currentCompositionLocalMap = ((ComposerInstance) composer).currentCompositionLocalMap();
            final Modifier materialize = ModifierFactory.materialize(composer, fillMaxWidth);
            ComposeUiNode.Companion.getClass();
            // The same constructor and setters are reused for the column here and for the box
            // below.
            final NodeConstructor nodeConstructor = NodeSetters.constructor;
            ((ComposerInstance) composer).startNode();
            // A new node is created only while inserting. On recomposition the existing node is
            // reused, and the set calls below apply to it.
            if (((ComposerInstance) composer).inserting) {
                ((ComposerInstance) composer).createNode(nodeConstructor);
            } else {
                ((ComposerInstance) composer).useNode();
            }
            final NodeSetter nodeSetter = NodeSetters.setMeasurePolicy;
            ComposerUpdater.set(composer, columnMeasurePolicy, nodeSetter);
            NodeSetter nodeSetter3 = NodeSetters.setCompositionLocals;
            ComposerUpdater.set(composer, currentCompositionLocalMap, nodeSetter3);
            final NodeSetter nodeSetter2 = NodeSetters.setCompositeKeyHash;
            // The key hash is written when inserting or when the remembered value differs from the
            // current hash; an unchanged hash causes no write.
            if (((ComposerInstance) composer).inserting || !Intrinsics.areEqual(((ComposerInstance) composer).rememberedValue(), Integer.valueOf(keyHash))) {
                MiscUtils.updateCompositeKeyHash(keyHash, (ComposerInstance) composer, keyHash, nodeSetter2);
            }
            NodeSetter nodeSetter4 = NodeSetters.setModifier;
            ComposerUpdater.set(composer, materialize, nodeSetter4);
            // The margin is passed in both the second and fourth positions of both padding calls,
            // so both sides stay equal.
            float margin = DimensionResolver.resolve(composer, R.dimen.readid_margin);
            final Modifier padding = androidx.compose.foundation.layout.a_2.j(modifierCompanion, margin, DimensionResolver.resolve(composer, R.dimen.readid_margin_top), margin, 0.0f, 8);
            // The title is emitted before the body, so both stack at the top of the column in that
            // order.
            ReadIDTextKt.ReadIDTitleText(this.title, padding, null, composer, 0, 4);
            final Modifier padding2 = androidx.compose.foundation.layout.a_2.i(modifierCompanion, margin, DimensionResolver.resolve(composer, R.dimen.readid_title_body_spacing), margin, DimensionResolver.resolve(composer, R.dimen.readid_spacing));
            ReadIDTextKt.ReadIDBodyText(this.body, padding2, false, null, composer, 0, 12);
            // The box width comes from the screenWidthDp of the captured Configuration, not from
            // the column's measured width.
            final Modifier width = androidx.compose.foundation.layout.c_2.d(modifierCompanion, this.configuration.screenWidthDp);
            final Modifier fillMaxWidth2 = androidx.compose.foundation.layout.c_2.c(width, 1.0f);
            UIResources.ReadIDColor readIDColor = UIResources.ReadIDColor.ANIMATION_BACKGROUND_COLOR;
            // Shifting UIResources.$stable left by 3 moves it clear of the low bits. OR-ing it
            // with small constants such as 6 (binary 110) therefore leaves both parts intact.
            final int stableFlags = UIResources.$stable << 3;
            // The background colour is looked up from UIResources under ANIMATION_BACKGROUND_COLOR
            // on each composition.
            final Modifier background = androidx.compose.foundation.a_2.a(fillMaxWidth2, this.uiResources.get_XeAY9LY(readIDColor, composer, stableFlags | 6), ColorConverter.RectangleShape);
            BoxMeasurePolicy boxMeasurePolicy = BoxLayout.boxMeasurePolicy(Alignment.TopStart, false);
            int keyHash2 = ((ComposerInstance) composer).compoundKeyHash;
            ComposeNode currentCompositionLocalMap2 = ((ComposerInstance) composer).currentCompositionLocalMap();
            final Modifier materialize2 = ModifierFactory.materialize(composer, background);
            ((ComposerInstance) composer).startNode();
            if (((ComposerInstance) composer).inserting) {
                ((ComposerInstance) composer).createNode(nodeConstructor);
            } else {
                ((ComposerInstance) composer).useNode();
            }
            ComposerUpdater.set(composer, boxMeasurePolicy, nodeSetter);
            ComposerUpdater.set(composer, currentCompositionLocalMap2, nodeSetter3);
            if (((ComposerInstance) composer).inserting || !Intrinsics.areEqual(((ComposerInstance) composer).rememberedValue(), Integer.valueOf(keyHash2))) {
                MiscUtils.updateCompositeKeyHash(keyHash2, (ComposerInstance) composer, keyHash2, nodeSetter2);
            }
            ComposerUpdater.set(composer, materialize2, nodeSetter4);
            TableImage table = TableKt.getTable(composer, 0);
            Modifier imageModifier = androidx.compose.foundation.layout.a_2.f(androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f), 1.0f), 8);
            AlignmentValue center = Alignment.Center;
            // The table image has no content description (null) and is centered and scaled with
            // Fit.
            ImageComposables.Image(PainterFactory.rememberPainter(table, composer), null, imageModifier, center, ContentScale.Fit, 1.0f, null, composer, 440, 0);
            Object rememberedValue = ((ComposerInstance) composer).rememberedValue();
            ComposerSlotMarker empty = ComposerEmpty.EMPTY;
            // The step callback is built only when the slot still holds the EMPTY marker. Later
            // compositions reuse the stored object, so it keeps the holders from the first
            // composition even if this lambda is rebuilt with new ones.
            if (rememberedValue == empty) {
                rememberedValue = new StepLambda(0, this.onFirstStep, this.onSecondStep);
                ((ComposerInstance) composer).updateRememberedValue(rememberedValue);
            }
            ClassCallback stepCallback = (ClassCallback) rememberedValue;
            VIZAnimationViewData viewData = this.viewData;
            // The same viewData goes to both the frame and the progress, so both draw from one
            // source.
            VIZAnimationInstructionKt.InstructionFrame(viewData, false, null, stepCallback, composer, stableFlags | 24582, 6);
            // Progress and colour are read as plain values at this point; colorValue is the packed
            // long form of the colour.
            final float floatValue = ((Number) this.progress.getValue()).floatValue();
            final long colorValue = ((ComposeColor) this.color.getValue()).packedValue;
            Object rememberedValue2 = ((ComposerInstance) composer).rememberedValue();
            // Uses the same remember pattern as the step callback, applied to the finish holder.
            if (rememberedValue2 == empty) {
                rememberedValue2 = new FinishedLambda(0, this.onFinished);
                ((ComposerInstance) composer).updateRememberedValue(rememberedValue2);
            }
            ClassCallback finishedCallback = (ClassCallback) rememberedValue2;
            // After the progress is drawn, the two end calls close the box and then the column,
            // matching the two startNode calls in reverse order.
            VIZAnimationInstructionKt.AnimatedProgress(viewData, floatValue, colorValue, this.animationSpec, finishedCallback, composer, stableFlags | 196614);
            ((ComposerInstance) composer).end(true);
            ((ComposerInstance) composer).end(true);
        } else {
            ((ComposerInstance) composer).skipToGroupEnd();
        }
        // Both paths return Unit; the UI is produced as a side effect on the composer.
        return Unit.INSTANCE;
    }
}
