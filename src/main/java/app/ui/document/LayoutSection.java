/*
 * Deferred composable body that emits a full-size layout node, measured by a box policy built from
 * the stored Alignment, and composes the stored content lambda inside it with the box scope. The
 * steps are: skip when the composer reports nothing changed; otherwise get the box measure policy
 * and start a reusable node. Then create or reuse that node, apply the policy, composition locals,
 * compound key hash and modifier, run the content, and end the node. The three contentType
 * branches run the same steps, so the field only chooses which copy runs.
 */
package app.ui.document;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import androidx.compose.ui.Alignment;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.ui.ComposedModifierKt;

import kotlin.jvm.internal.Intrinsics;

import app.compose.ComposeJavaKt;
import com.pelmelin.core.animations.uikit.utils.LayoutNodes;
import com.pelmelin.core.animations.uikit.utils.VectorJavaKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambda;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.CompositionLocalMap;

public final class LayoutSection implements Function2 {
    /**
     * Only chooses a switch branch; all branches do the same work, so every value gives the same
     * layout.
     */
    public final int contentType;
    /**
     * Called with BoxScopeInstance, the composer and the changed value 6, so its children are
     * emitted inside the node opened below.
     */
    public final ComposableLambda content;
    public final Alignment theme;

    public LayoutSection(Alignment alignment, ComposableLambda composableLambda, int i) {
        this.contentType = i;
        this.theme = alignment;
        this.content = composableLambda;
    }

    @Override
    public final Object invoke(Object paramObject1, Object paramObject2) {
        ComposerImpl composerImpl;
        Composer composer;
        switch (this.contentType) {
            case 1:
                composer = (Composer) paramObject1;
                // Skips only when the low two bits of the changed argument equal 2 and the
                // composer is skipping; for example 2 & 3 = 2 can skip, while 3 or 0 always
                // recompose. Because && short-circuits, the cast to ComposerImpl happens only
                // after the first test passes.
                if (((((Integer) paramObject2).intValue() & 3) == 2) && ((composerImpl = (ComposerImpl) composer).getSkipping())) {
                    composerImpl.skipToGroupEnd();
                } else {
                    // paramObject2 is reused to hold the fill-max-size modifier, because the
                    // changed value is not needed after the skip test.
                    paramObject2 = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
                    // The false argument is the propagate-min-constraints option of the box
                    // policy, so children are not forced up to the box's minimum size.
                    MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(this.theme, false);
                    // This hash is stored on the node below and compared with the remembered value
                    // to decide whether it must be written again.
                    int i = composer.getCompoundKeyHash();
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier modifier = ComposedModifierKt.materializeModifier(composer, (Modifier) paramObject2);
                    ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
                    Function0 constructor = ComposeUiNode.Companion.getConstructor();
                    // Opens a node that the endNode at the end of this branch must close; an early
                    // return in between would unbalance the composer.
                    composer.startReusableNode();
                    // On first composition a new layout node is built from the constructor; on
                    // recomposition the node already at this position is reused.
                    if (composer.getInserting()) {
                        ((ComposerImpl) composer).createNode(constructor);
                    } else {
                        ((ComposerImpl) composer).useNode();
                    }
                    Function2 keyHashSetter = LayoutNodes.setPolicyAndLocals(composer, measurePolicy, localMap);
                    // The key hash is written on insertion, or when the remembered hash differs
                    // from the current one, so an unchanged hash needs no update.
                    if ((composer.getInserting()) || (!Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(i)))) {
                        LayoutNodes.setKeyHash(composer, i, keyHashSetter);
                    }
                    // The materialized modifier goes onto the node through the modifier setter on
                    // every pass that does not skip.
                    ComposeJavaKt.updaterSet(composer, modifier, ComposeUiNode.Companion.getSetModifier());
                    this.content.invoke(BoxScopeInstance.INSTANCE, composer, Integer.valueOf(6));
                    composer.endNode();
                }
                return Unit.INSTANCE;
            // Duplicates branch 1, so any change to the layout must be copied to all three
            // branches to keep every contentType value alike.
            case 2:
                composer = (Composer) paramObject1;
                if (((((Integer) paramObject2).intValue() & 3) == 2) && ((composerImpl = (ComposerImpl) composer).getSkipping())) {
                    composerImpl.skipToGroupEnd();
                } else {
                    paramObject2 = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
                    MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(this.theme, false);
                    int i = composer.getCompoundKeyHash();
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier modifier = ComposedModifierKt.materializeModifier(composer, (Modifier) paramObject2);
                    ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
                    Function0 constructor = ComposeUiNode.Companion.getConstructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        ((ComposerImpl) composer).useNode();
                    }
                    Function2 keyHashSetter = LayoutNodes.setPolicyAndLocals(composer, measurePolicy, localMap);
                    if ((composer.getInserting()) || (!Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(i)))) {
                        LayoutNodes.setKeyHash(composer, i, keyHashSetter);
                    }
                    ComposeJavaKt.updaterSet(composer, modifier, ComposeUiNode.Companion.getSetModifier());
                    this.content.invoke(BoxScopeInstance.INSTANCE, composer, Integer.valueOf(6));
                    composer.endNode();
                }
                return Unit.INSTANCE;
            // Third copy of the same steps; unlike the two cases above, it does not return inside
            // the switch.
            default:
                composer = (Composer) paramObject1;
                if (((((Integer) paramObject2).intValue() & 3) == 2) && ((composerImpl = (ComposerImpl) composer).getSkipping())) {
                    composerImpl.skipToGroupEnd();
                } else {
                    paramObject2 = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
                    MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(this.theme, false);
                    int i = composer.getCompoundKeyHash();
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier modifier = ComposedModifierKt.materializeModifier(composer, (Modifier) paramObject2);
                    ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
                    Function0 constructor = ComposeUiNode.Companion.getConstructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        ((ComposerImpl) composer).useNode();
                    }
                    Function2 keyHashSetter = LayoutNodes.setPolicyAndLocals(composer, measurePolicy, localMap);
                    if ((composer.getInserting()) || (!Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(i)))) {
                        LayoutNodes.setKeyHash(composer, i, keyHashSetter);
                    }
                    ComposeJavaKt.updaterSet(composer, modifier, ComposeUiNode.Companion.getSetModifier());
                    this.content.invoke(BoxScopeInstance.INSTANCE, composer, Integer.valueOf(6));
                    composer.endNode();
                }
        }
        // Branches 1 and 2 return early, and only the default branch falls through to this return.
        return Unit.INSTANCE;
    }
}
