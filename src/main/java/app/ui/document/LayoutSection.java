package app.ui.document;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.ui.ContentAlignment;
import app.compose.ui.ModifierCompanion;
import app.compose.ui.ModifierFactory;

import app.core.Intrinsics;

import app.ui.support.KeyHashUpdate;
import app.ui.support.LayoutNodeSetup;

import base.Unit;

import functions.Function2;

import lambda.ComposableLambda;

import layout.BoxMeasurePolicies;

import measure.MeasurePolicy;

import node.KeyHashSetter;
import node.NodeFactory;
import node.UiNode;
import node.UiNodeCompanion;

import runtime.ComposerImpl;
import runtime.ComposerUpdater;
import runtime.LocalValuesMap;

/**
 * Emits a box laid out with the given alignment and runs content inside it. The three contentType
 * branches, 1, 2 and any other value, run identical code.
 */
public final class LayoutSection implements Function2 {
    public final int contentType;
    public final ComposableLambda content;
    public final ContentAlignment theme;

    public LayoutSection(ContentAlignment alignment, ComposableLambda composableLambda, int i) {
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
                // When the low two bits of the incoming flags equal 2 and the composer can skip,
                // the whole group is skipped. In that case no node is emitted or updated.
                if (((((Integer) paramObject2).intValue() & 3) == 2) && ((composerImpl = (ComposerImpl) composer).getSkipping())) {
                    composerImpl.skipToGroupEnd();
                } else {
                    paramObject2 = androidx.compose.foundation.layout.c_2.b(ModifierCompanion.INSTANCE, 1.0F);
                    MeasurePolicy measurePolicy = BoxMeasurePolicies.boxMeasurePolicy(this.theme, false);
                    // The key hash is read before the node starts, so it belongs to this call
                    // site. It is compared with the remembered value further down.
                    int i = ((ComposerImpl) composer).compoundKeyHash;
                    LocalValuesMap localMap = ((ComposerImpl) composer).currentCompositionLocalMap();
                    Modifier modifier = ModifierFactory.materialize(composer, (Modifier) paramObject2);
                    UiNodeCompanion nodeCompanion = UiNode.COMPANION;
                    nodeCompanion.getClass();
                    NodeFactory constructor = UiNodeCompanion.CONSTRUCTOR;
                    ((ComposerImpl) composer).startReusableNode();
                    // On first insertion a new node is built through CONSTRUCTOR. Otherwise the
                    // node already in this slot is reused.
                    if (((ComposerImpl) composer).inserting) {
                        ((ComposerImpl) composer).createNode(constructor);
                    } else {
                        ((ComposerImpl) composer).useNode();
                    }
                    KeyHashSetter keyHashSetter = LayoutNodeSetup.apply(nodeCompanion, composer, measurePolicy, composer, localMap);
                    // The key hash is pushed to the node when it is new, or when the remembered
                    // hash differs. This keeps a reused node in step with its current position.
                    if ((((ComposerImpl) composer).inserting) || (!Intrinsics.areEqual(((ComposerImpl) composer).rememberedValue(), Integer.valueOf(i)))) {
                        KeyHashUpdate.apply(i, composer, i, keyHashSetter);
                    }
                    // The modifier is set only after the node exists and its policy and locals are
                    // applied.
                    ComposerUpdater.set(composer, UiNodeCompanion.SET_MODIFIER, modifier);
                    // Content runs between starting the node and end(true), so anything it emits
                    // becomes a child of this box.
                    this.content.invoke(androidx.compose.foundation.layout.b_2.a, composer, Integer.valueOf(6));
                    ((ComposerImpl) composer).end(true);
                }
                return Unit.INSTANCE;
            // This branch is the same as case 1.
            case 2:
                composer = (Composer) paramObject1;
                if (((((Integer) paramObject2).intValue() & 3) == 2) && ((composerImpl = (ComposerImpl) composer).getSkipping())) {
                    composerImpl.skipToGroupEnd();
                } else {
                    paramObject2 = androidx.compose.foundation.layout.c_2.b(ModifierCompanion.INSTANCE, 1.0F);
                    MeasurePolicy measurePolicy = BoxMeasurePolicies.boxMeasurePolicy(this.theme, false);
                    int i = ((ComposerImpl) composer).compoundKeyHash;
                    LocalValuesMap localMap = ((ComposerImpl) composer).currentCompositionLocalMap();
                    Modifier modifier = ModifierFactory.materialize(composer, (Modifier) paramObject2);
                    UiNodeCompanion nodeCompanion = UiNode.COMPANION;
                    nodeCompanion.getClass();
                    NodeFactory constructor = UiNodeCompanion.CONSTRUCTOR;
                    ((ComposerImpl) composer).startReusableNode();
                    if (((ComposerImpl) composer).inserting) {
                        ((ComposerImpl) composer).createNode(constructor);
                    } else {
                        ((ComposerImpl) composer).useNode();
                    }
                    KeyHashSetter keyHashSetter = LayoutNodeSetup.apply(nodeCompanion, composer, measurePolicy, composer, localMap);
                    if ((((ComposerImpl) composer).inserting) || (!Intrinsics.areEqual(((ComposerImpl) composer).rememberedValue(), Integer.valueOf(i)))) {
                        KeyHashUpdate.apply(i, composer, i, keyHashSetter);
                    }
                    ComposerUpdater.set(composer, UiNodeCompanion.SET_MODIFIER, modifier);
                    this.content.invoke(androidx.compose.foundation.layout.b_2.a, composer, Integer.valueOf(6));
                    ((ComposerImpl) composer).end(true);
                }
                return Unit.INSTANCE;
            // Any contentType other than 1 or 2 lands here and runs the same steps.
            default:
                composer = (Composer) paramObject1;
                if (((((Integer) paramObject2).intValue() & 3) == 2) && ((composerImpl = (ComposerImpl) composer).getSkipping())) {
                    composerImpl.skipToGroupEnd();
                } else {
                    paramObject2 = androidx.compose.foundation.layout.c_2.b(ModifierCompanion.INSTANCE, 1.0F);
                    MeasurePolicy measurePolicy = BoxMeasurePolicies.boxMeasurePolicy(this.theme, false);
                    int i = ((ComposerImpl) composer).compoundKeyHash;
                    LocalValuesMap localMap = ((ComposerImpl) composer).currentCompositionLocalMap();
                    Modifier modifier = ModifierFactory.materialize(composer, (Modifier) paramObject2);
                    UiNodeCompanion nodeCompanion = UiNode.COMPANION;
                    nodeCompanion.getClass();
                    NodeFactory constructor = UiNodeCompanion.CONSTRUCTOR;
                    ((ComposerImpl) composer).startReusableNode();
                    if (((ComposerImpl) composer).inserting) {
                        ((ComposerImpl) composer).createNode(constructor);
                    } else {
                        ((ComposerImpl) composer).useNode();
                    }
                    KeyHashSetter keyHashSetter = LayoutNodeSetup.apply(nodeCompanion, composer, measurePolicy, composer, localMap);
                    if ((((ComposerImpl) composer).inserting) || (!Intrinsics.areEqual(((ComposerImpl) composer).rememberedValue(), Integer.valueOf(i)))) {
                        KeyHashUpdate.apply(i, composer, i, keyHashSetter);
                    }
                    ComposerUpdater.set(composer, UiNodeCompanion.SET_MODIFIER, modifier);
                    this.content.invoke(androidx.compose.foundation.layout.b_2.a, composer, Integer.valueOf(6));
                    ((ComposerImpl) composer).end(true);
                }
        }
        return Unit.INSTANCE;
    }
}
