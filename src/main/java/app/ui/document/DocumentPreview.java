package app.ui.document;

import androidx.compose.foundation.BorderModifierNodeElement;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import arrangement.DualArrangement;

import com.pelmelin.core.animations.uikit.ReadIDAnimationDefaults;
import com.pelmelin.core.animations.uikit.StylizedTextLineKt;
import com.pelmelin.core.animations.uikit.images.DocumentFaceImageKt;
import com.pelmelin.core.animations.uikit.images.DrivingLicenceKt;
import com.pelmelin.core.animations.uikit.images.IdentityCardKt;
import com.pelmelin.core.animations.uikit.images.NfcSymbolKt;
import com.pelmelin.core.animations.uikit.images.PassportKt;
import com.pelmelin.core.animations.uikit.images.TravelDocumentMrzTextKt;
import com.pelmelin.core.animations.uikit.utils.ComposeUtilsKt;

import composition.KeyHashUpdates;
import composition.NodeUpdates;

import font.FontWeights;

import graphics.BasicShapes;
import graphics.Color;
import graphics.SolidBrush;

import app.core.Intrinsics;

import kotlin.jvm.functions.Function3;

import layout.Arrangement;
import layout.ColumnLayout;
import layout.ColumnMeasurePolicy;
import layout.ContentScope;
import layout.RowLayout;
import layout.RowMeasurePolicy;
import layout.ScopeInstance;
import layout.SpacedArrangement;
import layout.SpacerKt;
import layout.VerticalArrangement;

import material.ContentColors;
import material.IconComposable;

import nl.galtatia.nfciddocshowcase.R;

import node.NodeFactory;
import node.NodeSetter;
import node.UiNode;
import node.UiNodeCompanion;

import runtime.ComposerImpl;
import runtime.ComposerUpdater;
import runtime.CompositionLocal;
import runtime.CompositionLocalMap;

import shapes.RoundedShape;
import shapes.ShapeFactory;

import stdlib.Unit;

import app.support.ColorResourceKt;
import app.support.CompositeSpecKt;
import support.FontResourceKt;
import app.support.PackedValueKt;
import support.PlaceholderKt;

import text.TextStyleHolder;

import app.compose.ui.Alignment;
import ui.HorizontalAlignment;
import app.compose.ui.ModifierCompanion;
import app.compose.ui.ModifierFactory;
import ui.VerticalAlignment;

import vector.ImageVector;

/**
 * Content of the document preview images; {@link #documentType} selects which document layout is drawn.
 */
public final class DocumentPreview implements Function3 {
    /**
     * Read on every invoke. Any value outside 0 to 7, negatives included, falls through to the
     * passport page.
     */
    public final int documentType;
    public final float scaleX;
    public final float scaleY;

    /**
     * Parameter order is scaleX, scaleY, documentType, unlike the field order. All three are
     * stored as given, with no range check.
     */
    public DocumentPreview(float scaleX, float scaleY, int documentType) {
        this.documentType = documentType;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /**
     * Content for documentType 6: a column holding a fixed gap, a card row with the face image and
     * three placeholder line pairs, and a TD2 MRZ strip. Arguments arrive as Object through invoke
     * and are cast here, so a wrong type throws ClassCastException and a null changedArg fails on
     * unboxing.
     */
    private final Object identityCardFront(Object scopeArg, Object composerArg, Object changedArg) {
        ContentScope scope = (ContentScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        Intrinsics.checkParam(scope, "$this$BasicIdentityCard");
        // Skip when the inputs are unchanged and the composer allows reusing the previous output.
        if ((changed & 0x11) != 16 || !((ComposerImpl) composer).isSkipping()) {
            float sx = scaleX;
            float sy = scaleY;
            ModifierCompanion base = ModifierCompanion.INSTANCE;
            // Factors 0.01 of scaleY and 0.015 of scaleX; with both scales at 200 they give 2 and
            // 3.
            Modifier paddedModifier = androidx.compose.foundation.layout.a_2.g(base, 0.01F * sy, 0.015F * sx);
            VerticalArrangement centre = Arrangement.centre;
            HorizontalAlignment horizontal = Alignment.centreHorizontally;
            ColumnMeasurePolicy outerPolicy = ColumnLayout.columnMeasurePolicy(centre, horizontal, composer, 0);
            ComposerImpl composerImpl = (ComposerImpl) composer;
            int outerKey = composerImpl.groupKey;
            CompositionLocalMap outerLocals = composerImpl.currentLocalMap();
            Modifier outerMaterialized = ModifierFactory.materialize(composer, paddedModifier);
            UiNodeCompanion node = UiNode.COMPANION;
            NodeFactory factory = UiNodeCompanion.factory;
            // Opens the outer column node. Each startNode in this method is closed by a later
            // endGroup(true), innermost first. This one is closed by the last endGroup, after the
            // MRZ text, so the MRZ strip is placed inside this column, below the card row.
            composerImpl.startNode();
            // On first composition a new node is made from the factory; on recomposition the node
            // already at this position is reused. The sequence of nodes must therefore be the same
            // on every pass.
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            // Measure policy and composition locals are applied to the node before its modifier is
            // set.
            NodeSetter outerKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, outerPolicy, composer, outerLocals);
            // The group key is written only when the node is new or the stored slot holds a
            // different key, so an unchanged key causes no update.
            if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), outerKey)) {
                KeyHashUpdates.update(outerKey, composer, outerKey, outerKeySetter);
            }
            NodeSetter setModifier = UiNodeCompanion.setModifier;
            ComposerUpdater.setValue(composer, setModifier, outerMaterialized);
            // Gap placed before the card row, 0.07 of scaleX: 14 at scaleX 200.
            SpacerKt.spacer(androidx.compose.foundation.layout.c_2.d(base, 0.07F * sx), composer, 0);
            // The card colour is read from the identity card colour resource on every composition,
            // with a plain rectangle shape. Its size factor is 0.55 of scaleX, which is 110 at
            // scaleX 200.
            Modifier cardBackground = androidx.compose.foundation.a_2.a(androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.c(base,
                    1.0F), 0.55F * sx), ColorResourceKt.getContextColor(composer, R.color.readid_identity_card_color), BasicShapes.rectangle);
            // Derived from scaleY, not scaleX. It is used for cardModifier, for the spacing of the
            // card row and again for the MRZ strip, so changing it moves all three.
            float horizontalPadding = 0.075F * sy;
            Modifier cardModifier = androidx.compose.foundation.layout.a_2.g(cardBackground, horizontalPadding, 0.05F * sx);
            RowMeasurePolicy cardPolicy = RowLayout.rowMeasurePolicy(Arrangement.spacedBy(horizontalPadding), Alignment.bottom, composer, 48);
            int cardKey = composerImpl.groupKey;
            CompositionLocalMap cardLocals = composerImpl.currentLocalMap();
            Modifier cardMaterialized = ModifierFactory.materialize(composer, cardModifier);
            composerImpl.startNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            NodeSetter cardKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, cardPolicy, composer, cardLocals);
            if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), cardKey)) {
                KeyHashUpdates.update(cardKey, composer, cardKey, cardKeySetter);
            }
            ComposerUpdater.setValue(composer, setModifier, cardMaterialized);
            // The aspect ratio is taken from a second face image, built apart from the one drawn.
            // Both calls must keep yielding the same image, or the ratio no longer matches what is
            // drawn.
            IconComposable.drawIcon(DocumentFaceImageKt.buildDocumentFaceImage(),
                    ComposeUtilsKt.withAspectRatio(androidx.compose.foundation.layout.c_2.i(base, 0.25F * sy), DocumentFaceImageKt.buildDocumentFaceImage()),
                    0L, composer, 48, 8);
            // Lines column factor 0.3 of scaleY. The face image uses 0.25, so together they take
            // 0.55 of scaleY plus the row spacing: 110 at scaleY 200.
            Modifier linesModifier = androidx.compose.foundation.layout.c_2.i(base, 0.3F * sy);
            ColumnMeasurePolicy linesPolicy = ColumnLayout.columnMeasurePolicy(Arrangement.spacedBy(0.06F * sx), horizontal, composer, 0);
            int linesKey = composerImpl.groupKey;
            CompositionLocalMap linesLocals = composerImpl.currentLocalMap();
            Modifier linesMaterialized = ModifierFactory.materialize(composer, linesModifier);
            composerImpl.startNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            NodeSetter linesKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, linesPolicy, composer, linesLocals);
            if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), linesKey)) {
                KeyHashUpdates.update(linesKey, composer, linesKey, linesKeySetter);
            }
            ComposerUpdater.setValue(composer, setModifier, linesMaterialized);
            IdentityCardKt.PlaceholderLinesHalfPair(sx, composer, 0);
            IdentityCardKt.PlaceholderLinesHalfPair(sx, composer, 0);
            IdentityCardKt.PlaceholderLinesHalfPair(sx, composer, 0);
            // Closes the lines column, and the next endGroup closes the card row. Dropping either
            // one unbalances the nesting opened above.
            composerImpl.endGroup(true);
            composerImpl.endGroup(true);
            // Corner radius for the MRZ strip, derived from scaleY through the shared animation
            // defaults.
            float td2IdentityCardCornerRadius_5rwHm24 = ReadIDAnimationDefaults.INSTANCE.getTD2IdentityCardCornerRadius_5rwHm24(sy);
            Modifier mrzModifier = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.c(base,
                    1.0F), 0.35F * sx);
            // MRZ strip colour comes from Color.background, not from a colour resource like the
            // card.
            long mrzBackground = Color.background;
            float noRadius = 0;
            // Only two corners of the strip get the TD2 radius; the other two get noRadius. Font
            // size is 0.08 of scaleX, 16 at scaleX 200, using the OCR-B font resource.
            TravelDocumentMrzTextKt.drawMrzText(androidx.compose.foundation.layout.a_2.h(androidx.compose.foundation.a_2.a(mrzModifier,
                    mrzBackground, ShapeFactory.roundedCorners(noRadius, noRadius, td2IdentityCardCornerRadius_5rwHm24, td2IdentityCardCornerRadius_5rwHm24)), horizontalPadding,
                    0.0F, 2), sx, null, MrzFormat.TD2_IDENTITY_CARD,
                    new TextStyleHolder(0L, PackedValueKt.packFloatBits(0.08F * sx, 4294967296L), FontWeights.regular, CompositeSpecKt.combineSpecs(FontResourceKt.fontResource(R.font.readid_ocr_b)),
                    16777177), composer, 3072, 4);
            // Closes the outer column opened at the start of this branch.
            composerImpl.endGroup(true);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
        // Unit is returned both when content was composed and when it was skipped.
        return Unit.instance;
    }

    /**
     * Content for documentType 7: a row of two columns, each holding three wide placeholder pairs
     * spaced 0.06 of scaleY apart.
     */
    private final Object identityCardBack(Object scopeArg, Object composerArg, Object changedArg) {
        ContentScope scope = (ContentScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        Intrinsics.checkParam(scope, "$this$BasicIdentityCard");
        // Same skip rule as identityCardFront. When skipping, skipToGroupEnd must still run so the
        // earlier content stays in place.
        if ((changed & 0x11) != 16 || !((ComposerImpl) composer).isSkipping()) {
            ModifierCompanion base = ModifierCompanion.INSTANCE;
            Modifier fullModifier = androidx.compose.foundation.layout.c_2.b(base, 1.0F);
            float sx = scaleX;
            // Only the first factor, 0.16 of scaleX, is non-zero: 32 at scaleX 200.
            Modifier paddedModifier = androidx.compose.foundation.layout.a_2.h(fullModifier, 0.16F * sx, 0.0F, 2);
            RowMeasurePolicy rowPolicy = RowLayout.rowMeasurePolicy(Arrangement.start, Alignment.bottom, composer, 54);
            ComposerImpl composerImpl = (ComposerImpl) composer;
            int rowKey = composerImpl.groupKey;
            CompositionLocalMap rowLocals = composerImpl.currentLocalMap();
            Modifier rowMaterialized = ModifierFactory.materialize(composer, paddedModifier);
            UiNodeCompanion node = UiNode.COMPANION;
            NodeFactory factory = UiNodeCompanion.factory;
            composerImpl.startNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            NodeSetter rowKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, rowPolicy, composer, rowLocals);
            if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), rowKey)) {
                KeyHashUpdates.update(rowKey, composer, rowKey, rowKeySetter);
            }
            NodeSetter setModifier = UiNodeCompanion.setModifier;
            ComposerUpdater.setValue(composer, setModifier, rowMaterialized);
            float sy = scaleY;
            float spacing = 0.06F * sy;
            // Shared by both columns so they always get the same size: 60 at scaleX 200.
            float columnWidth = sx * 0.3F;
            Modifier leftModifier = androidx.compose.foundation.layout.c_2.i(base, columnWidth);
            SpacedArrangement leftArrangement = Arrangement.spacedBy(spacing);
            HorizontalAlignment horizontal = Alignment.centreHorizontally;
            ColumnMeasurePolicy leftPolicy = ColumnLayout.columnMeasurePolicy(leftArrangement, horizontal, composer, 0);
            int leftKey = composerImpl.groupKey;
            CompositionLocalMap leftLocals = composerImpl.currentLocalMap();
            Modifier leftMaterialized = ModifierFactory.materialize(composer, leftModifier);
            composerImpl.startNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            NodeSetter leftKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, leftPolicy, composer, leftLocals);
            if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), leftKey)) {
                KeyHashUpdates.update(leftKey, composer, leftKey, leftKeySetter);
            }
            ComposerUpdater.setValue(composer, setModifier, leftMaterialized);
            // These placeholder pairs are scaled by scaleY, while the column holding them is
            // scaled by scaleX.
            IdentityCardKt.PlaceholderLinesWidePair(sy, composer, 0);
            IdentityCardKt.PlaceholderLinesWidePair(sy, composer, 0);
            IdentityCardKt.PlaceholderLinesWidePair(sy, composer, 0);
            composerImpl.endGroup(true);
            Modifier rightModifier = androidx.compose.foundation.layout.c_2.i(base, columnWidth);
            ColumnMeasurePolicy rightPolicy = ColumnLayout.columnMeasurePolicy(Arrangement.spacedBy(spacing), horizontal, composer, 0);
            int rightKey = composerImpl.groupKey;
            CompositionLocalMap rightLocals = composerImpl.currentLocalMap();
            Modifier rightMaterialized = ModifierFactory.materialize(composer, rightModifier);
            composerImpl.startNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            NodeSetter rightKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, rightPolicy, composer, rightLocals);
            if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), rightKey)) {
                KeyHashUpdates.update(rightKey, composer, rightKey, rightKeySetter);
            }
            ComposerUpdater.setValue(composer, setModifier, rightMaterialized);
            IdentityCardKt.PlaceholderLinesWidePair(sy, composer, 0);
            IdentityCardKt.PlaceholderLinesWidePair(sy, composer, 0);
            IdentityCardKt.PlaceholderLinesWidePair(sy, composer, 0);
            // Closes the right column, and the following endGroup closes the row. That makes three
            // startNode calls and three endGroup(true) calls.
            composerImpl.endGroup(true);
            composerImpl.endGroup(true);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
        return Unit.instance;
    }

    /**
     * Draws the preview chosen by documentType. 0 and 1 call the shared driving licence content, 2
     * to 5 build their layouts inline, 6 and 7 delegate to the identity card methods, and every
     * other value draws the passport page.
     */
    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        // The receiver label passed to checkParam follows the content's scope: driving licence for
        // 0 to 2, identity card for 3 to 7 and passport page for the rest.
        switch (documentType) {
            case 0:
                {
                    ContentScope scope = (ContentScope) scopeArg;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    Intrinsics.checkParam(scope, "$this$BasicDrivingLicence");
                    if ((changed & 0x11) != 16 || !((ComposerImpl) composer).isSkipping()) {
                        // Cases 0 and 1 differ only in this boolean.
                        DrivingLicenceKt.DrivingLicenceContent(scaleX, scaleY, true, composer, 384);
                    } else {
                        ((ComposerImpl) composer).skipToGroupEnd();
                    }
                    return Unit.instance;
                }
            case 1:
                {
                    ContentScope scope = (ContentScope) scopeArg;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    Intrinsics.checkParam(scope, "$this$BasicDrivingLicence");
                    if ((changed & 0x11) != 16 || !((ComposerImpl) composer).isSkipping()) {
                        DrivingLicenceKt.DrivingLicenceContent(scaleX, scaleY, false, composer, 384);
                    } else {
                        ((ComposerImpl) composer).skipToGroupEnd();
                    }
                    return Unit.instance;
                }
            case 2:
                {
                    ContentScope scope = (ContentScope) scopeArg;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    Intrinsics.checkParam(scope, "$this$BasicDrivingLicence");
                    if ((changed & 0x11) != 16 || !((ComposerImpl) composer).isSkipping()) {
                        // Case 2: a row of two columns sized entirely from scaleX: left 0.2, right
                        // 0.6 and spacing 0.1. That is 0.9 of scaleX in total, 180 at scaleX 200.
                        ModifierCompanion base = ModifierCompanion.INSTANCE;
                        Modifier fullModifier = androidx.compose.foundation.layout.c_2.b(base, 1.0F);
                        float sx = scaleX;
                        float sy = scaleY;
                        Modifier paddedModifier = androidx.compose.foundation.layout.a_2.g(fullModifier, 0.05F * sx, sy * 0.1F);
                        RowMeasurePolicy rowPolicy = RowLayout.rowMeasurePolicy(Arrangement.spacedBy(0.1F * sx), Alignment.centreVertically, composer, 0);
                        ComposerImpl composerImpl = (ComposerImpl) composer;
                        int rowKey = composerImpl.groupKey;
                        CompositionLocalMap rowLocals = composerImpl.currentLocalMap();
                        Modifier rowMaterialized = ModifierFactory.materialize(composer, paddedModifier);
                        UiNodeCompanion node = UiNode.COMPANION;
                        NodeFactory factory = UiNodeCompanion.factory;
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter rowKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, rowPolicy, composer, rowLocals);
                        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), rowKey)) {
                            KeyHashUpdates.update(rowKey, composer, rowKey, rowKeySetter);
                        }
                        NodeSetter setModifier = UiNodeCompanion.setModifier;
                        ComposerUpdater.setValue(composer, setModifier, rowMaterialized);
                        FillElement fillHeight = androidx.compose.foundation.layout.c_2.b;
                        Modifier leftModifier = androidx.compose.foundation.layout.c_2.i(fillHeight, 0.2F * sx);
                        DualArrangement start = Arrangement.start;
                        HorizontalAlignment horizontal = Alignment.centreHorizontally;
                        ColumnMeasurePolicy leftPolicy = ColumnLayout.columnMeasurePolicy(start, horizontal, composer, 6);
                        int leftKey = composerImpl.groupKey;
                        CompositionLocalMap leftLocals = composerImpl.currentLocalMap();
                        Modifier leftMaterialized = ModifierFactory.materialize(composer, leftModifier);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter leftKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, leftPolicy, composer, leftLocals);
                        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), leftKey)) {
                            KeyHashUpdates.update(leftKey, composer, leftKey, leftKeySetter);
                        }
                        ComposerUpdater.setValue(composer, setModifier, leftMaterialized);
                        // One value serves as the inner column's spacing and as the second
                        // argument of its two StylizedTextLine calls: 0.02 of scaleY, 4 at scaleY
                        // 200.
                        float lineHeight = 0.02F * sy;
                        ColumnMeasurePolicy linesPolicy = ColumnLayout.columnMeasurePolicy(Arrangement.spacedBy(lineHeight), horizontal, composer, 0);
                        int linesKey = composerImpl.groupKey;
                        CompositionLocalMap linesLocals = composerImpl.currentLocalMap();
                        // This inner column gets no size of its own; it is materialized from the
                        // bare base modifier.
                        Modifier linesMaterialized = ModifierFactory.materialize(composer, base);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter linesKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, linesPolicy, composer, linesLocals);
                        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), linesKey)) {
                            KeyHashUpdates.update(linesKey, composer, linesKey, linesKeySetter);
                        }
                        ComposerUpdater.setValue(composer, setModifier, linesMaterialized);
                        Modifier firstLine = androidx.compose.foundation.layout.c_2.c(base, 1.0F);
                        CompositionLocal contentColor = ContentColors.contentColorLocal;
                        // Both lines read the current content colour during composition, so they
                        // follow whatever content colour the caller provides.
                        StylizedTextLineKt.StylizedTextLine(firstLine, lineHeight, ((Color) composerImpl.consume(contentColor)).color, composer, 6, 0);
                        StylizedTextLineKt.StylizedTextLine(androidx.compose.foundation.layout.c_2.c(base, 1.0F), lineHeight,
                                ((Color) composerImpl.consume(contentColor)).color, composer, 6, 0);
                        // Closes the inner lines column; the StylizedTextLine after it belongs to
                        // the left column.
                        composerImpl.endGroup(true);
                        StylizedTextLineKt.StylizedTextLine(androidx.compose.foundation.layout.c_2.c(base, 1.0F), 0.03F * sy, 0L,
                                composer, 6, 4);
                        // Closes the left column.
                        composerImpl.endGroup(true);
                        Modifier rightModifier = androidx.compose.foundation.layout.c_2.i(fillHeight, 0.6F * sx);
                        ColumnMeasurePolicy rightPolicy = ColumnLayout.columnMeasurePolicy(start, horizontal, composer, 6);
                        int rightKey = composerImpl.groupKey;
                        CompositionLocalMap rightLocals = composerImpl.currentLocalMap();
                        Modifier rightMaterialized = ModifierFactory.materialize(composer, rightModifier);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter rightKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, rightPolicy, composer, rightLocals);
                        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), rightKey)) {
                            KeyHashUpdates.update(rightKey, composer, rightKey, rightKeySetter);
                        }
                        ComposerUpdater.setValue(composer, setModifier, rightMaterialized);
                        // The twelve dimmed lines sit in their own replaceable group, which
                        // endGroup(false) closes without a node. The key must stay the same across
                        // compositions, and the group must stay balanced even though the loop
                        // count is fixed.
                        composerImpl.startReplaceableGroup(-588113400);
                        for (int line = 0; line < 12; line++) {
                            // Each line uses 30% alpha of the content colour, read again on every
                            // iteration. Thickness factor is 0.015 of scaleY, 3 at scaleY 200.
                            StylizedTextLineKt.StylizedTextLine(androidx.compose.foundation.layout.c_2.c(base, 1.0F), 0.015F * sy,
                                    Color.withAlpha(0.3F, ((Color) composerImpl.consume(ContentColors.contentColorLocal)).color), composer, 6, 0);
                        }
                        composerImpl.endGroup(false);
                        // Closes the right column, then the row.
                        composerImpl.endGroup(true);
                        composerImpl.endGroup(true);
                    } else {
                        ((ComposerImpl) composer).skipToGroupEnd();
                    }
                    return Unit.instance;
                }
            case 3:
                {
                    ContentScope scope = (ContentScope) scopeArg;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    Intrinsics.checkParam(scope, "$this$BasicIdentityCard");
                    // Case 3: a page column with three parts. A top row holds header lines, a
                    // placeholder, the NFC symbol and a title. A middle row holds the face image,
                    // details and an extra column. A bottom row holds a bordered box and a
                    // signature line.
                    if ((changed & 0x11) != 16 || !((ComposerImpl) composer).isSkipping()) {
                        ModifierCompanion base = ModifierCompanion.INSTANCE;
                        Modifier fullModifier = androidx.compose.foundation.layout.c_2.b(base, 1.0F);
                        float sx = scaleX;
                        // Derived from scaleX and used in paddedModifier and for both the top and
                        // bottom rows, so all three change together: 20 at scaleX 200.
                        float rowHeight = sx * 0.1F;
                        float sy = scaleY;
                        Modifier paddedModifier = androidx.compose.foundation.layout.a_2.g(fullModifier, 0.05F * sy, rowHeight);
                        DualArrangement start = Arrangement.start;
                        HorizontalAlignment horizontal = Alignment.centreHorizontally;
                        ColumnMeasurePolicy pagePolicy = ColumnLayout.columnMeasurePolicy(start, horizontal, composer, 6);
                        ComposerImpl composerImpl = (ComposerImpl) composer;
                        int pageKey = composerImpl.groupKey;
                        CompositionLocalMap pageLocals = composerImpl.currentLocalMap();
                        Modifier pageMaterialized = ModifierFactory.materialize(composer, paddedModifier);
                        UiNodeCompanion node = UiNode.COMPANION;
                        NodeFactory factory = UiNodeCompanion.factory;
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter pageKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, pagePolicy, composer, pageLocals);
                        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), pageKey)) {
                            KeyHashUpdates.update(pageKey, composer, pageKey, pageKeySetter);
                        }
                        NodeSetter setModifier = UiNodeCompanion.setModifier;
                        ComposerUpdater.setValue(composer, setModifier, pageMaterialized);
                        Modifier topRowModifier = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.c(base,
                                1.0F), rowHeight);
                        VerticalAlignment vertical = Alignment.centreVertically;
                        RowMeasurePolicy topRowPolicy = RowLayout.rowMeasurePolicy(start, vertical, composer, 6);
                        int topRowKey = composerImpl.groupKey;
                        CompositionLocalMap topRowLocals = composerImpl.currentLocalMap();
                        Modifier topRowMaterialized = ModifierFactory.materialize(composer, topRowModifier);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter topRowKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, topRowPolicy, composer, topRowLocals);
                        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), topRowKey)) {
                            KeyHashUpdates.update(topRowKey, composer, topRowKey, topRowKeySetter);
                        }
                        ComposerUpdater.setValue(composer, setModifier, topRowMaterialized);
                        FillElement fillHeight = androidx.compose.foundation.layout.c_2.b;
                        // Shared by the header, the face image, the extra column and the bordered
                        // box: 0.25 of scaleY, 50 at scaleY 200.
                        float sideWidth = sy * 0.25F;
                        Modifier headerModifier = androidx.compose.foundation.layout.c_2.i(fillHeight, sideWidth);
                        RowMeasurePolicy headerPolicy = RowLayout.rowMeasurePolicy(start, vertical, composer, 6);
                        int headerKey = composerImpl.groupKey;
                        CompositionLocalMap headerLocals = composerImpl.currentLocalMap();
                        Modifier headerMaterialized = ModifierFactory.materialize(composer, headerModifier);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter headerKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, headerPolicy, composer, headerLocals);
                        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), headerKey)) {
                            KeyHashUpdates.update(headerKey, composer, headerKey, headerKeySetter);
                        }
                        ComposerUpdater.setValue(composer, setModifier, headerMaterialized);
                        // The header lines column is weighted, so it divides the header row with
                        // the placeholder and NFC symbol that follow it.
                        Modifier weightedModifier = ScopeInstance.weight(ScopeInstance.instance, fillHeight);
                        ColumnMeasurePolicy headerLinesPolicy = ColumnLayout.columnMeasurePolicy(start, horizontal, composer, 6);
                        int headerLinesKey = composerImpl.groupKey;
                        CompositionLocalMap headerLinesLocals = composerImpl.currentLocalMap();
                        Modifier headerLinesMaterialized = ModifierFactory.materialize(composer, weightedModifier);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter headerLinesKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, headerLinesPolicy, composer, headerLinesLocals);
                        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), headerLinesKey)) {
                            KeyHashUpdates.update(headerLinesKey, composer, headerLinesKey, headerLinesKeySetter);
                        }
                        ComposerUpdater.setValue(composer, setModifier, headerLinesMaterialized);
                        // Thickness factor 0.015 of scaleX, 3 at scaleX 200.
                        float thinLine = 0.015F * sx;
                        StylizedTextLineKt.StylizedTextLine(androidx.compose.foundation.layout.c_2.c(base, 1.0F), thinLine, 0L, composer, 6, 4);
                        StylizedTextLineKt.StylizedTextLine(androidx.compose.foundation.layout.c_2.c(base, 1.0F), thinLine, 0L, composer, 6, 4);
                        StylizedTextLineKt.StylizedTextLine(androidx.compose.foundation.layout.c_2.c(base, 1.0F), thinLine, 0L, composer, 6, 4);
                        composerImpl.endGroup(true);
                        PlaceholderKt.placeholder(composer, androidx.compose.foundation.layout.c_2.i(base, 0.025F * sy));
                        // The NFC symbol is sized from fillHeight with its own aspect ratio. The
                        // same rule as the face image applies: the two built symbols must match.
                        IconComposable.drawIcon(NfcSymbolKt.create(), ComposeUtilsKt.withAspectRatio(fillHeight, NfcSymbolKt.create()), 0L, composer, 48, 8);
                        composerImpl.endGroup(true);
                        // Shared by the title and signature columns. The top row therefore sums to
                        // 0.25 + 0.6 = 0.85 of scaleY, plus 0.025 for the placeholder.
                        float mainWidth = 0.6F * sy;
                        Modifier titleModifier = androidx.compose.foundation.layout.c_2.i(fillHeight, mainWidth);
                        ColumnMeasurePolicy titlePolicy = ColumnLayout.columnMeasurePolicy(start, horizontal, composer, 6);
                        int titleKey = composerImpl.groupKey;
                        CompositionLocalMap titleLocals = composerImpl.currentLocalMap();
                        Modifier titleMaterialized = ModifierFactory.materialize(composer, titleModifier);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter titleKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, titlePolicy, composer, titleLocals);
                        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), titleKey)) {
                            KeyHashUpdates.update(titleKey, composer, titleKey, titleKeySetter);
                        }
                        ComposerUpdater.setValue(composer, setModifier, titleMaterialized);
                        Modifier titleLine = androidx.compose.foundation.layout.c_2.c(base, 1.0F);
                        float thickLine = 0.03F * sx;
                        StylizedTextLineKt.StylizedTextLine(titleLine, thickLine, 0L, composer, 6, 4);
                        StylizedTextLineKt.StylizedTextLine(androidx.compose.foundation.layout.c_2.c(base, 0.5F), 0.02F * sx, 0L,
                                composer, 6, 4);
                        composerImpl.endGroup(true);
                        composerImpl.endGroup(true);
                        // Middle row factor is 0.5 of scaleX. Its columns take 0.25 + 0.3 + 0.25 =
                        // 0.8 of scaleY.
                        Modifier middleRowModifier = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.c(base,
                                1.0F), sx * 0.5F);
                        RowMeasurePolicy middleRowPolicy = RowLayout.rowMeasurePolicy(start, vertical, composer, 6);
                        int middleRowKey = composerImpl.groupKey;
                        CompositionLocalMap middleRowLocals = composerImpl.currentLocalMap();
                        Modifier middleRowMaterialized = ModifierFactory.materialize(composer, middleRowModifier);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter middleRowKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, middleRowPolicy, composer, middleRowLocals);
                        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), middleRowKey)) {
                            KeyHashUpdates.update(middleRowKey, composer, middleRowKey, middleRowKeySetter);
                        }
                        ComposerUpdater.setValue(composer, setModifier, middleRowMaterialized);
                        IconComposable.drawIcon(DocumentFaceImageKt.buildDocumentFaceImage(),
                                ComposeUtilsKt.withAspectRatio(androidx.compose.foundation.layout.c_2.i(base, sideWidth),
                                DocumentFaceImageKt.buildDocumentFaceImage()), 0L, composer, 48, 8);
                        Modifier detailsModifier = androidx.compose.foundation.layout.c_2.i(fillHeight, 0.3F * sy);
                        ColumnMeasurePolicy detailsPolicy = ColumnLayout.columnMeasurePolicy(start, horizontal, composer, 6);
                        int detailsKey = composerImpl.groupKey;
                        CompositionLocalMap detailsLocals = composerImpl.currentLocalMap();
                        Modifier detailsMaterialized = ModifierFactory.materialize(composer, detailsModifier);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter detailsKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, detailsPolicy, composer, detailsLocals);
                        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), detailsKey)) {
                            KeyHashUpdates.update(detailsKey, composer, detailsKey, detailsKeySetter);
                        }
                        ComposerUpdater.setValue(composer, setModifier, detailsMaterialized);
                        IdentityCardKt.PlaceholderLinesMidPair(sx, composer, 0);
                        IdentityCardKt.PlaceholderLinesMidPair(sx, composer, 0);
                        IdentityCardKt.PlaceholderLinesMidPair(sx, composer, 0);
                        IdentityCardKt.PlaceholderLinesMidPair(sx, composer, 0);
                        composerImpl.endGroup(true);
                        Modifier extraModifier = androidx.compose.foundation.layout.c_2.i(fillHeight, sideWidth);
                        ColumnMeasurePolicy extraPolicy = ColumnLayout.columnMeasurePolicy(start, horizontal, composer, 6);
                        int extraKey = composerImpl.groupKey;
                        CompositionLocalMap extraLocals = composerImpl.currentLocalMap();
                        Modifier extraMaterialized = ModifierFactory.materialize(composer, extraModifier);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter extraKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, extraPolicy, composer, extraLocals);
                        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), extraKey)) {
                            KeyHashUpdates.update(extraKey, composer, extraKey, extraKeySetter);
                        }
                        ComposerUpdater.setValue(composer, setModifier, extraMaterialized);
                        IdentityCardKt.PlaceholderLinesMidPair(sx, composer, 0);
                        // The small face is drawn at 40% alpha of the content colour, sized from
                        // 0.1 of scaleY.
                        ImageVector faceImage = DocumentFaceImageKt.buildDocumentFaceImage();
                        Modifier smallFaceModifier = androidx.compose.foundation.layout.c_2.i(base, sy * 0.1F);
                        // The same contentColor is read again for the signature line in the bottom
                        // row.
                        CompositionLocal contentColor = ContentColors.contentColorLocal;
                        IconComposable.drawIcon(faceImage, smallFaceModifier, Color.withAlpha(0.4F, ((Color) composerImpl.consume(contentColor)).color), composer, 48, 0);
                        composerImpl.endGroup(true);
                        // Closes the extra column, then the middle row.
                        composerImpl.endGroup(true);
                        Modifier bottomRowModifier = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.c(base,
                                1.0F), rowHeight);
                        RowMeasurePolicy bottomRowPolicy = RowLayout.rowMeasurePolicy(start, vertical, composer, 6);
                        int bottomRowKey = composerImpl.groupKey;
                        CompositionLocalMap bottomRowLocals = composerImpl.currentLocalMap();
                        Modifier bottomRowMaterialized = ModifierFactory.materialize(composer, bottomRowModifier);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter bottomRowKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, bottomRowPolicy, composer, bottomRowLocals);
                        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), bottomRowKey)) {
                            KeyHashUpdates.update(bottomRowKey, composer, bottomRowKey, bottomRowKeySetter);
                        }
                        ComposerUpdater.setValue(composer, setModifier, bottomRowMaterialized);
                        Modifier boxModifier = androidx.compose.foundation.layout.c_2.i(base, sideWidth).then(fillHeight);
                        ColumnMeasurePolicy boxPolicy = ColumnLayout.columnMeasurePolicy(Arrangement.centre, horizontal, composer, 0);
                        int boxKey = composerImpl.groupKey;
                        CompositionLocalMap boxLocals = composerImpl.currentLocalMap();
                        Modifier boxMaterialized = ModifierFactory.materialize(composer, boxModifier);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter boxKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, boxPolicy, composer, boxLocals);
                        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), boxKey)) {
                            KeyHashUpdates.update(boxKey, composer, boxKey, boxKeySetter);
                        }
                        ComposerUpdater.setValue(composer, setModifier, boxMaterialized);
                        Modifier borderBase = androidx.compose.foundation.layout.c_2.b(base, 1.0F);
                        long borderColor = ColorResourceKt.getContextColor(composer, R.color.readid_identity_card_content_color);
                        // Border width is 0.004 of scaleY, 1 at scaleY 250.
                        RoundedShape borderShape = ShapeFactory.rounded(4);
                        SolidBrush borderBrush = new SolidBrush(borderColor);
                        // The border is carried by a spacer inside the box column, which centres
                        // its content.
                        SpacerKt.spacer(borderBase.then(new BorderModifierNodeElement(0.004F * sy, borderBrush, borderShape)), composer, 0);
                        composerImpl.endGroup(true);
                        Modifier signatureModifier = androidx.compose.foundation.layout.c_2.i(base, mainWidth).then(fillHeight);
                        // The end arrangement puts the signature line at the far end of its
                        // column.
                        ColumnMeasurePolicy signaturePolicy = ColumnLayout.columnMeasurePolicy(Arrangement.end, horizontal, composer, 6);
                        int signatureKey = composerImpl.groupKey;
                        CompositionLocalMap signatureLocals = composerImpl.currentLocalMap();
                        Modifier signatureMaterialized = ModifierFactory.materialize(composer, signatureModifier);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter signatureKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, signaturePolicy, composer, signatureLocals);
                        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), signatureKey)) {
                            KeyHashUpdates.update(signatureKey, composer, signatureKey, signatureKeySetter);
                        }
                        ComposerUpdater.setValue(composer, setModifier, signatureMaterialized);
                        // Signature line at 80% alpha, using the thickLine factor: 6 at scaleX
                        // 200.
                        StylizedTextLineKt.StylizedTextLine(androidx.compose.foundation.layout.c_2.i(base, sy * 0.15F), thickLine,
                                Color.withAlpha(0.8F, ((Color) composerImpl.consume(contentColor)).color), composer, 0, 0);
                        // Closes the signature column, the bottom row and the page column, in that
                        // order.
                        composerImpl.endGroup(true);
                        composerImpl.endGroup(true);
                        composerImpl.endGroup(true);
                    } else {
                        ((ComposerImpl) composer).skipToGroupEnd();
                    }
                    return Unit.instance;
                }
            case 4:
                {
                    ContentScope scope = (ContentScope) scopeArg;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    Intrinsics.checkParam(scope, "$this$BasicIdentityCard");
                    // Case 4: a title column, then a middle row with the face image and two
                    // bottom-aligned line columns, then a TD2 MRZ strip.
                    if ((changed & 0x11) != 16 || !((ComposerImpl) composer).isSkipping()) {
                        ModifierCompanion base = ModifierCompanion.INSTANCE;
                        Modifier fullModifier = androidx.compose.foundation.layout.c_2.b(base, 1.0F);
                        float sx = scaleX;
                        float rowHeight = 0.1F * sx;
                        float sy = scaleY;
                        Modifier paddedModifier = androidx.compose.foundation.layout.a_2.g(fullModifier, 0.075F * sy, rowHeight);
                        DualArrangement start = Arrangement.start;
                        HorizontalAlignment horizontal = Alignment.centreHorizontally;
                        ColumnMeasurePolicy pagePolicy = ColumnLayout.columnMeasurePolicy(start, horizontal, composer, 6);
                        ComposerImpl composerImpl = (ComposerImpl) composer;
                        int pageKey = composerImpl.groupKey;
                        CompositionLocalMap pageLocals = composerImpl.currentLocalMap();
                        Modifier pageMaterialized = ModifierFactory.materialize(composer, paddedModifier);
                        UiNodeCompanion node = UiNode.COMPANION;
                        NodeFactory factory = UiNodeCompanion.factory;
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter pageKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, pagePolicy, composer, pageLocals);
                        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), pageKey)) {
                            KeyHashUpdates.update(pageKey, composer, pageKey, pageKeySetter);
                        }
                        NodeSetter setModifier = UiNodeCompanion.setModifier;
                        ComposerUpdater.setValue(composer, setModifier, pageMaterialized);
                        Modifier titleModifier = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.c(base,
                                1.0F), rowHeight);
                        ColumnMeasurePolicy titlePolicy = ColumnLayout.columnMeasurePolicy(start, horizontal, composer, 6);
                        int titleKey = composerImpl.groupKey;
                        CompositionLocalMap titleLocals = composerImpl.currentLocalMap();
                        Modifier titleMaterialized = ModifierFactory.materialize(composer, titleModifier);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter titleKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, titlePolicy, composer, titleLocals);
                        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), titleKey)) {
                            KeyHashUpdates.update(titleKey, composer, titleKey, titleKeySetter);
                        }
                        ComposerUpdater.setValue(composer, setModifier, titleMaterialized);
                        StylizedTextLineKt.StylizedTextLine(androidx.compose.foundation.layout.c_2.c(base, 1.0F), 0.03F * sx, 0L,
                                composer, 6, 4);
                        StylizedTextLineKt.StylizedTextLine(androidx.compose.foundation.layout.c_2.c(base, 0.3F), 0.02F * sx, 0L,
                                composer, 6, 4);
                        composerImpl.endGroup(true);
                        Modifier middleRowModifier = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.c(base,
                                1.0F), 0.4F * sx);
                        RowMeasurePolicy middleRowPolicy = RowLayout.rowMeasurePolicy(start, Alignment.centreVertically, composer, 6);
                        int middleRowKey = composerImpl.groupKey;
                        CompositionLocalMap middleRowLocals = composerImpl.currentLocalMap();
                        Modifier middleRowMaterialized = ModifierFactory.materialize(composer, middleRowModifier);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter middleRowKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, middleRowPolicy, composer, middleRowLocals);
                        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), middleRowKey)) {
                            KeyHashUpdates.update(middleRowKey, composer, middleRowKey, middleRowKeySetter);
                        }
                        ComposerUpdater.setValue(composer, setModifier, middleRowMaterialized);
                        // One value, 0.25 of scaleY, sizes the face and both line columns, 0.75 of
                        // scaleY in total.
                        float columnWidth = sy * 0.25F;
                        ImageVector faceImage = DocumentFaceImageKt.buildDocumentFaceImage();
                        Modifier faceModifier = ComposeUtilsKt.withAspectRatio(androidx.compose.foundation.layout.c_2.i(base, columnWidth),
                                DocumentFaceImageKt.buildDocumentFaceImage());
                        // Spacing for both line columns, 0.06 of scaleX: 12 at scaleX 200.
                        float lineSpacing = 0.06F * sx;
                        IconComposable.drawIcon(faceImage, faceModifier, 0L, composer, 48, 8);
                        Modifier firstLinesWidth = androidx.compose.foundation.layout.c_2.i(base, columnWidth);
                        FillElement fillHeight = androidx.compose.foundation.layout.c_2.b;
                        Modifier firstLinesModifier = firstLinesWidth.then(fillHeight);
                        VerticalAlignment bottom = Alignment.bottom;
                        ColumnMeasurePolicy firstLinesPolicy = ColumnLayout.columnMeasurePolicy(Arrangement.spacedByAligned(lineSpacing, bottom), horizontal, composer, 0);
                        int firstLinesKey = composerImpl.groupKey;
                        CompositionLocalMap firstLinesLocals = composerImpl.currentLocalMap();
                        Modifier firstLinesMaterialized = ModifierFactory.materialize(composer, firstLinesModifier);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter firstLinesKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, firstLinesPolicy, composer, firstLinesLocals);
                        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), firstLinesKey)) {
                            KeyHashUpdates.update(firstLinesKey, composer, firstLinesKey, firstLinesKeySetter);
                        }
                        ComposerUpdater.setValue(composer, setModifier, firstLinesMaterialized);
                        // Here the placeholder pairs are scaled by scaleX.
                        IdentityCardKt.PlaceholderLinesWidePair(sx, composer, 0);
                        IdentityCardKt.PlaceholderLinesWidePair(sx, composer, 0);
                        IdentityCardKt.PlaceholderLinesWidePair(sx, composer, 0);
                        composerImpl.endGroup(true);
                        Modifier secondLinesModifier = androidx.compose.foundation.layout.c_2.i(base, columnWidth).then(fillHeight);
                        ColumnMeasurePolicy secondLinesPolicy = ColumnLayout.columnMeasurePolicy(Arrangement.spacedByAligned(lineSpacing, bottom), horizontal, composer, 0);
                        int secondLinesKey = composerImpl.groupKey;
                        CompositionLocalMap secondLinesLocals = composerImpl.currentLocalMap();
                        Modifier secondLinesMaterialized = ModifierFactory.materialize(composer, secondLinesModifier);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter secondLinesKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, secondLinesPolicy, composer, secondLinesLocals);
                        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), secondLinesKey)) {
                            KeyHashUpdates.update(secondLinesKey, composer, secondLinesKey, secondLinesKeySetter);
                        }
                        ComposerUpdater.setValue(composer, setModifier, secondLinesMaterialized);
                        IdentityCardKt.PlaceholderLinesWidePair(sx, composer, 0);
                        IdentityCardKt.PlaceholderLinesWidePair(sx, composer, 0);
                        IdentityCardKt.PlaceholderLinesWidePair(sx, composer, 0);
                        composerImpl.endGroup(true);
                        composerImpl.endGroup(true);
                        // Same TD2 format and font size as the identity card front, without the
                        // colour and corner shape applied there.
                        TravelDocumentMrzTextKt.drawMrzText(androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.c(base,
                                1.0F), 0.2F * sx), sx, null, MrzFormat.TD2_IDENTITY_CARD,
                                new TextStyleHolder(0L, PackedValueKt.packFloatBits(0.08F * sx, 4294967296L), FontWeights.regular,
                                CompositeSpecKt.combineSpecs(FontResourceKt.fontResource(R.font.readid_ocr_b)), 16777177), composer, 3072, 4);
                        composerImpl.endGroup(true);
                    } else {
                        ((ComposerImpl) composer).skipToGroupEnd();
                    }
                    return Unit.instance;
                }
            case 5:
                {
                    ContentScope scope = (ContentScope) scopeArg;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    Intrinsics.checkParam(scope, "$this$BasicIdentityCard");
                    // Case 5: a top row with two columns, followed by a TD1 MRZ strip.
                    if ((changed & 0x11) != 16 || !((ComposerImpl) composer).isSkipping()) {
                        ModifierCompanion base = ModifierCompanion.INSTANCE;
                        Modifier fullModifier = androidx.compose.foundation.layout.c_2.b(base, 1.0F);
                        float sx = scaleX;
                        float sy = scaleY;
                        Modifier paddedModifier = androidx.compose.foundation.layout.a_2.g(fullModifier, 0.05F * sy, 0.1F * sx);
                        DualArrangement start = Arrangement.start;
                        HorizontalAlignment horizontal = Alignment.centreHorizontally;
                        ColumnMeasurePolicy pagePolicy = ColumnLayout.columnMeasurePolicy(start, horizontal, composer, 6);
                        ComposerImpl composerImpl = (ComposerImpl) composer;
                        int pageKey = composerImpl.groupKey;
                        CompositionLocalMap pageLocals = composerImpl.currentLocalMap();
                        Modifier pageMaterialized = ModifierFactory.materialize(composer, paddedModifier);
                        UiNodeCompanion node = UiNode.COMPANION;
                        NodeFactory factory = UiNodeCompanion.factory;
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter pageKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, pagePolicy, composer, pageLocals);
                        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), pageKey)) {
                            KeyHashUpdates.update(pageKey, composer, pageKey, pageKeySetter);
                        }
                        NodeSetter setModifier = UiNodeCompanion.setModifier;
                        ComposerUpdater.setValue(composer, setModifier, pageMaterialized);
                        Modifier topRowModifier = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.c(base,
                                1.0F), sx * 0.4F);
                        RowMeasurePolicy topRowPolicy = RowLayout.rowMeasurePolicy(start, Alignment.centreVertically, composer, 6);
                        int topRowKey = composerImpl.groupKey;
                        CompositionLocalMap topRowLocals = composerImpl.currentLocalMap();
                        Modifier topRowMaterialized = ModifierFactory.materialize(composer, topRowModifier);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter topRowKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, topRowPolicy, composer, topRowLocals);
                        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), topRowKey)) {
                            KeyHashUpdates.update(topRowKey, composer, topRowKey, topRowKeySetter);
                        }
                        ComposerUpdater.setValue(composer, setModifier, topRowMaterialized);
                        Modifier leftModifier = androidx.compose.foundation.layout.c_2.i(androidx.compose.foundation.layout.c_2.b,
                                sy * 0.3F);
                        ColumnMeasurePolicy leftPolicy = ColumnLayout.columnMeasurePolicy(start, horizontal, composer, 6);
                        int leftKey = composerImpl.groupKey;
                        CompositionLocalMap leftLocals = composerImpl.currentLocalMap();
                        Modifier leftMaterialized = ModifierFactory.materialize(composer, leftModifier);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter leftKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, leftPolicy, composer, leftLocals);
                        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), leftKey)) {
                            KeyHashUpdates.update(leftKey, composer, leftKey, leftKeySetter);
                        }
                        ComposerUpdater.setValue(composer, setModifier, leftMaterialized);
                        IdentityCardKt.PlaceholderLinesMidPair(sx, composer, 0);
                        IdentityCardKt.PlaceholderLinesMidPair(sx, composer, 0);
                        IdentityCardKt.PlaceholderLinesMidPair(sx, composer, 0);
                        composerImpl.endGroup(true);
                        // Right column factor 0.4 of scaleY, with 0.04 of scaleX spacing. The left
                        // column is 0.3 of scaleY.
                        Modifier rightModifier = androidx.compose.foundation.layout.c_2.i(base, sy * 0.4F);
                        ColumnMeasurePolicy rightPolicy = ColumnLayout.columnMeasurePolicy(Arrangement.spacedBy(0.04F * sx), horizontal, composer, 0);
                        int rightKey = composerImpl.groupKey;
                        CompositionLocalMap rightLocals = composerImpl.currentLocalMap();
                        Modifier rightMaterialized = ModifierFactory.materialize(composer, rightModifier);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter rightKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, rightPolicy, composer, rightLocals);
                        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), rightKey)) {
                            KeyHashUpdates.update(rightKey, composer, rightKey, rightKeySetter);
                        }
                        ComposerUpdater.setValue(composer, setModifier, rightMaterialized);
                        // Both lines share width factor 0.2 of scaleY and thickness factor 0.015
                        // of scaleX.
                        float lineWidth = sy * 0.2F;
                        float lineHeight = sx * 0.015F;
                        StylizedTextLineKt.StylizedTextLine(androidx.compose.foundation.layout.c_2.i(base, lineWidth), lineHeight, 0L, composer, 0, 4);
                        StylizedTextLineKt.StylizedTextLine(androidx.compose.foundation.layout.c_2.i(base, lineWidth), lineHeight, 0L, composer, 0, 4);
                        composerImpl.endGroup(true);
                        composerImpl.endGroup(true);
                        // The only MRZ call that passes an arrangement instead of null. It uses
                        // TD1 format and flags 3456 where the others pass 3072.
                        TravelDocumentMrzTextKt.drawMrzText(androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.c(base,
                                1.0F), sx * 0.3F), sx, start, MrzFormat.TD1_IDENTITY_CARD,
                                new TextStyleHolder(0L, PackedValueKt.packFloatBits(0.08F * sx, 4294967296L), FontWeights.regular,
                                CompositeSpecKt.combineSpecs(FontResourceKt.fontResource(R.font.readid_ocr_b)), 16777177), composer, 3456, 0);
                        composerImpl.endGroup(true);
                    } else {
                        ((ComposerImpl) composer).skipToGroupEnd();
                    }
                    return Unit.instance;
                }
            case 6:
                return identityCardFront(scopeArg, composerArg, changedArg);
            case 7:
                return identityCardBack(scopeArg, composerArg, changedArg);
            default:
                {
                    ContentScope scope = (ContentScope) scopeArg;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    Intrinsics.checkParam(scope, "$this$BasicPassportPage");
                    // Passport page: a top row with header lines and a title, a middle row with
                    // the face image and details, and a TD3 MRZ strip at the bottom.
                    if ((changed & 0x11) != 16 || !((ComposerImpl) composer).isSkipping()) {
                        ModifierCompanion base = ModifierCompanion.INSTANCE;
                        Modifier fullModifier = androidx.compose.foundation.layout.c_2.b(base, 1.0F);
                        float sx = scaleX;
                        float rowHeight = 0.1F * sx;
                        float sy = scaleY;
                        // Reused as the middle row's spacing, so the padding and the spacing
                        // change together: 10 at scaleY 200.
                        float horizontalPadding = sy * 0.05F;
                        Modifier paddedModifier = androidx.compose.foundation.layout.a_2.g(fullModifier, horizontalPadding, rowHeight);
                        DualArrangement start = Arrangement.start;
                        HorizontalAlignment horizontal = Alignment.centreHorizontally;
                        ColumnMeasurePolicy pagePolicy = ColumnLayout.columnMeasurePolicy(start, horizontal, composer, 6);
                        ComposerImpl composerImpl = (ComposerImpl) composer;
                        int pageKey = composerImpl.groupKey;
                        CompositionLocalMap pageLocals = composerImpl.currentLocalMap();
                        Modifier pageMaterialized = ModifierFactory.materialize(composer, paddedModifier);
                        UiNodeCompanion node = UiNode.COMPANION;
                        NodeFactory factory = UiNodeCompanion.factory;
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter pageKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, pagePolicy, composer, pageLocals);
                        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), pageKey)) {
                            KeyHashUpdates.update(pageKey, composer, pageKey, pageKeySetter);
                        }
                        NodeSetter setModifier = UiNodeCompanion.setModifier;
                        ComposerUpdater.setValue(composer, setModifier, pageMaterialized);
                        Modifier topRowModifier = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.c(base,
                                1.0F), rowHeight);
                        VerticalAlignment vertical = Alignment.centreVertically;
                        RowMeasurePolicy topRowPolicy = RowLayout.rowMeasurePolicy(start, vertical, composer, 6);
                        int topRowKey = composerImpl.groupKey;
                        CompositionLocalMap topRowLocals = composerImpl.currentLocalMap();
                        Modifier topRowMaterialized = ModifierFactory.materialize(composer, topRowModifier);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter topRowKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, topRowPolicy, composer, topRowLocals);
                        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), topRowKey)) {
                            KeyHashUpdates.update(topRowKey, composer, topRowKey, topRowKeySetter);
                        }
                        ComposerUpdater.setValue(composer, setModifier, topRowMaterialized);
                        FillElement fillHeight = androidx.compose.foundation.layout.c_2.b;
                        float sideWidth = 0.25F * sy;
                        Modifier headerModifier = androidx.compose.foundation.layout.c_2.i(fillHeight, sideWidth);
                        ColumnMeasurePolicy headerPolicy = ColumnLayout.columnMeasurePolicy(start, horizontal, composer, 6);
                        int headerKey = composerImpl.groupKey;
                        CompositionLocalMap headerLocals = composerImpl.currentLocalMap();
                        Modifier headerMaterialized = ModifierFactory.materialize(composer, headerModifier);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter headerKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, headerPolicy, composer, headerLocals);
                        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), headerKey)) {
                            KeyHashUpdates.update(headerKey, composer, headerKey, headerKeySetter);
                        }
                        ComposerUpdater.setValue(composer, setModifier, headerMaterialized);
                        float thinLine = sx * 0.015F;
                        StylizedTextLineKt.StylizedTextLine(androidx.compose.foundation.layout.c_2.c(base, 1.0F), thinLine, 0L, composer, 6, 4);
                        StylizedTextLineKt.StylizedTextLine(androidx.compose.foundation.layout.c_2.c(base, 1.0F), thinLine, 0L, composer, 6, 4);
                        StylizedTextLineKt.StylizedTextLine(androidx.compose.foundation.layout.c_2.c(base, 1.0F), thinLine, 0L, composer, 6, 4);
                        composerImpl.endGroup(true);
                        Modifier titleModifier = androidx.compose.foundation.layout.c_2.i(base, 0.6F * sy).then(fillHeight);
                        ColumnMeasurePolicy titlePolicy = ColumnLayout.columnMeasurePolicy(start, horizontal, composer, 6);
                        int titleKey = composerImpl.groupKey;
                        CompositionLocalMap titleLocals = composerImpl.currentLocalMap();
                        Modifier titleMaterialized = ModifierFactory.materialize(composer, titleModifier);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter titleKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, titlePolicy, composer, titleLocals);
                        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), titleKey)) {
                            KeyHashUpdates.update(titleKey, composer, titleKey, titleKeySetter);
                        }
                        ComposerUpdater.setValue(composer, setModifier, titleMaterialized);
                        StylizedTextLineKt.StylizedTextLine(androidx.compose.foundation.layout.c_2.c(base, 1.0F), 0.03F * sx, 0L,
                                composer, 6, 4);
                        StylizedTextLineKt.StylizedTextLine(androidx.compose.foundation.layout.c_2.c(base, 0.5F), 0.02F * sx, 0L,
                                composer, 6, 4);
                        composerImpl.endGroup(true);
                        composerImpl.endGroup(true);
                        Modifier middleRowModifier = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.c(base,
                                1.0F), 0.45F * sx);
                        RowMeasurePolicy middleRowPolicy = RowLayout.rowMeasurePolicy(Arrangement.spacedBy(horizontalPadding), vertical, composer, 0);
                        int middleRowKey = composerImpl.groupKey;
                        CompositionLocalMap middleRowLocals = composerImpl.currentLocalMap();
                        Modifier middleRowMaterialized = ModifierFactory.materialize(composer, middleRowModifier);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter middleRowKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, middleRowPolicy, composer, middleRowLocals);
                        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), middleRowKey)) {
                            KeyHashUpdates.update(middleRowKey, composer, middleRowKey, middleRowKeySetter);
                        }
                        ComposerUpdater.setValue(composer, setModifier, middleRowMaterialized);
                        // Here the face image is sized from sideWidth and fillHeight with no
                        // aspect ratio call.
                        IconComposable.drawIcon(DocumentFaceImageKt.buildDocumentFaceImage(), androidx.compose.foundation.layout.c_2.i(fillHeight, sideWidth), 0L,
                                composer, 48, 8);
                        Modifier detailsModifier = androidx.compose.foundation.layout.c_2.i(fillHeight, 0.3F * sy);
                        // Also used as the MRZ font size, so detail spacing and MRZ text size
                        // change together: 12 at scaleX 200.
                        float lineSpacing = sx * 0.06F;
                        ColumnMeasurePolicy detailsPolicy = ColumnLayout.columnMeasurePolicy(Arrangement.spacedByAligned(lineSpacing, Alignment.bottom), horizontal, composer, 0);
                        int detailsKey = composerImpl.groupKey;
                        CompositionLocalMap detailsLocals = composerImpl.currentLocalMap();
                        Modifier detailsMaterialized = ModifierFactory.materialize(composer, detailsModifier);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter detailsKeySetter = NodeUpdates.applyPolicyAndLocals(node, composer, detailsPolicy, composer, detailsLocals);
                        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.nextSlot(), detailsKey)) {
                            KeyHashUpdates.update(detailsKey, composer, detailsKey, detailsKeySetter);
                        }
                        ComposerUpdater.setValue(composer, setModifier, detailsMaterialized);
                        // Four detail line calls, each scaled by scaleX.
                        PassportKt.PassportTextLines(sx, composer, 0);
                        PassportKt.PassportTextLines(sx, composer, 0);
                        PassportKt.PassportTextLines(sx, composer, 0);
                        PassportKt.PassportTextLines(sx, composer, 0);
                        composerImpl.endGroup(true);
                        composerImpl.endGroup(true);
                        TravelDocumentMrzTextKt.drawMrzText(androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.c(base,
                                1.0F), 0.15F * sx), sx, null, MrzFormat.TD3_PASSPORT,
                                new TextStyleHolder(0L, PackedValueKt.packFloatBits(lineSpacing, 4294967296L), FontWeights.regular, CompositeSpecKt.combineSpecs(FontResourceKt.fontResource(R.font.readid_ocr_b)),
                                16777177), composer, 3072, 4);
                        // Closes the page column opened at the start of this case.
                        composerImpl.endGroup(true);
                    } else {
                        ((ComposerImpl) composer).skipToGroupEnd();
                    }
                    return Unit.instance;
                }
        }
    }
}
