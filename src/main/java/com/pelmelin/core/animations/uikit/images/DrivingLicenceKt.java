/*
 * Draws simplified driving-licence card pictures with Jetpack Compose by calling the Composer
 * runtime directly. Each of the three card entry points derives a height of 0.631 times the width.
 * It then wraps a DocumentPreview lambda tagged 2, 1 or 0 in DrivingLicenceSurface, which resolves
 * its colours from resources and places the content at top start. DrivingLicenceContent builds a
 * card face from nested column and row layout nodes whose sizes and spacings are fractions of the
 * given width and height, with EuLicenceTextColumn drawing each text row. Every function opens a
 * restart group, turns its arguments into dirty bits, skips when nothing changed and registers a
 * restart object when the group closes.
 */
package com.pelmelin.core.animations.uikit.images;

import androidx.compose.ui.Alignment;
import androidx.compose.foundation.layout.BoxScopeInstance;

import androidx.annotation.Keep;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.animations.uikit.ReadIDAnimationDefaults;
import com.pelmelin.core.animations.uikit.StylizedTextLineKt;

import app.ui.document.DocumentPageContent;
import app.ui.document.DocumentPreview;
import app.ui.document.DocumentType2;
import app.ui.document.DrivingLicenceHolder;
import app.ui.document.DrivingLicenceSection;
import app.ui.document.DrivingLicenceSpacer;
import app.ui.document.LayoutSection;

import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.layout.MeasurePolicy;


import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.material3.ContentColorKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.text.font.FontWeight;

import nl.galtatia.nfciddocshowcase.R;

import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;


import app.compose.ComposeJavaKt;
import com.pelmelin.core.animations.uikit.utils.LayoutNodes;
import com.pelmelin.core.animations.uikit.utils.VectorJavaKt;

import kotlin.jvm.functions.Function2;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;

public final class DrivingLicenceKt {
    /**
     * Lays out one card face. Each node is opened with startReusableNode and must be closed by a
     * matching endNode in the same nesting order, so adding or removing a child means keeping
     * these pairs balanced. The root column holds the header row, the body row and the optional
     * machine-readable line.
     */
    public static final void DrivingLicenceContent(float width, float height, boolean hideEuElements, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1494967857);
        int dirty;
        // Each argument owns a bit pair: 4, 32 or 256 when the composer sees a new value, and 2,
        // 16 or 128 when the value is the same. If the caller already filled a pair, the
        // comparison is skipped.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(width) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(height) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(hideEuElements) ? 256 : 128;
        }
        // Mask 0x93 picks bit 0 and the low bit of each pair. With width, height and the flag all
        // unchanged, 2 + 16 + 128 = 146 matches, and if the composer allows skipping, the whole
        // body is skipped.
        if ((dirty & 0x93) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            Modifier.Companion companion = Modifier.Companion;
            Modifier filled = SizeKt.fillMaxSize(companion, 1.0F);
            // Five percent of each dimension pads the card and also spaces the rows. With width
            // 300 and height 189.3, that is 15 horizontally and about 9.5 vertically.
            float verticalPadding = height * 0.05F;
            float horizontalPadding = 0.05F * width;
            Modifier padded = ComposeJavaKt.padding(filled, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            Arrangement.HorizontalOrVertical columnSpacing = VectorJavaKt.spacedBy(verticalPadding);
            Alignment.Horizontal columnAlignment = Alignment.Companion.getStart();
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(columnSpacing, columnAlignment, composerImpl, 0);
            int columnKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composerImpl, padded);
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            // Creates a layout node only while the composer is inserting, and otherwise reuses the
            // existing one; the same pattern repeats for every node below.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            // Applies the measure policy and composition locals and returns the setter for the
            // compound key hash. The hash is rewritten only on insert or when the remembered value
            // differs.
            Function2 columnSetHash = LayoutNodes.setPolicyAndLocals(composerImpl, columnPolicy, columnLocals);
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), columnKeyHash)) {
                LayoutNodes.setKeyHash(composerImpl, columnKeyHash, columnSetHash);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeJavaKt.updaterSet(composerImpl, columnModifier, setModifier);
            Modifier fullWidth = SizeKt.fillMaxWidth(companion, 1.0F);
            float headerHeight = 0.15F * height;
            Modifier headerModifier = VectorJavaKt.height(fullWidth, headerHeight);
            // With the flag shown, 0.27 + 0.05 + 0.58 of the width exactly fills the 0.9 left
            // inside the padding; for width 300 that is 81 + 15 + 174 = 270.
            Arrangement.HorizontalOrVertical rowSpacing = VectorJavaKt.spacedBy(horizontalPadding);
            Alignment.Vertical rowAlignment = Alignment.Companion.getTop();
            MeasurePolicy headerPolicy = RowKt.rowMeasurePolicy(rowSpacing, rowAlignment, composerImpl, 0);
            int headerKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap headerLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier headerMaterialized = ComposedModifierKt.materializeModifier(composerImpl, headerModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            Function2 headerSetHash = LayoutNodes.setPolicyAndLocals(composerImpl, headerPolicy, headerLocals);
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), headerKeyHash)) {
                LayoutNodes.setKeyHash(composerImpl, headerKeyHash, headerSetHash);
            }
            ComposeJavaKt.updaterSet(composerImpl, headerMaterialized, setModifier);
            // Both branches open a replace group under different keys, so switching hideEuElements
            // swaps slot-table content. The single endReplaceGroup after the branch closes
            // whichever group was opened.
            if (!hideEuElements) {
                composerImpl.startReplaceGroup(1611030472);
                // The flag column is 0.27 of the width wide, centres its content vertically and
                // pushes it to its end edge, next to the title.
                Modifier flagModifier = VectorJavaKt.width(SizeKt.fillMaxHeight(Modifier.Companion, 1.0F), width * 0.27F);
                Alignment.Horizontal flagAlignment = Alignment.Companion.getEnd();
                MeasurePolicy flagPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getCenter(), flagAlignment, composerImpl, 48);
                int flagKeyHash = composerImpl.getCompoundKeyHash();
                CompositionLocalMap flagLocals = composerImpl.getCurrentCompositionLocalMap();
                Modifier flagMaterialized = ComposedModifierKt.materializeModifier(composerImpl, flagModifier);
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(constructor);
                } else {
                    composerImpl.useNode();
                }
                Function2 flagSetHash = LayoutNodes.setPolicyAndLocals(composerImpl, flagPolicy, flagLocals);
                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), flagKeyHash)) {
                    LayoutNodes.setKeyHash(composerImpl, flagKeyHash, flagSetHash);
                }
                ComposeJavaKt.updaterSet(composerImpl, flagMaterialized, setModifier);
                // The flag is sized by its width; its height is two thirds of it.
                EuFlagKt.EuFlag(headerHeight / 0.6666667F, composerImpl, 0);
                // Closes the flag column; the header row stays open for the title.
                composerImpl.endNode();
            } else {
                composerImpl.startReplaceGroup(1607514297);
            }
            composerImpl.endReplaceGroup();
            // Without the flag, the title takes the whole header width; with the flag, it takes
            // 0.58 of the card width.
            Modifier titleModifier = hideEuElements ? SizeKt.fillMaxWidth(SizeKt.fillMaxHeight(Modifier.Companion, 1.0F), 1.0F) : VectorJavaKt.width(SizeKt.fillMaxHeight(Modifier.Companion, 1.0F), 0.58F * width);
            float titleSpacing = 0.04F * height;
            Alignment.Vertical spacingAlignment = Alignment.Companion.getCenterVertically();
            // Title lines are spaced by 4% of the height and centred vertically as a group, and
            // they reuse the outer column's start alignment.
            MeasurePolicy titlePolicy = ColumnKt.columnMeasurePolicy(VectorJavaKt.spacedBy(titleSpacing, spacingAlignment), columnAlignment, composerImpl, 0);
            int titleKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap titleLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier titleMaterialized = ComposedModifierKt.materializeModifier(composerImpl, titleModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            Function2 titleSetHash = LayoutNodes.setPolicyAndLocals(composerImpl, titlePolicy, titleLocals);
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), titleKeyHash)) {
                LayoutNodes.setKeyHash(composerImpl, titleKeyHash, titleSetHash);
            }
            ComposeJavaKt.updaterSet(composerImpl, titleMaterialized, setModifier);
            // Draws two placeholder lines: a full-width one 3% of the height thick and a
            // half-width one 2% thick. The trailing 4 leaves their colour argument at its default.
            StylizedTextLineKt.StylizedTextLine(SizeKt.fillMaxWidth(companion, 1.0F), height * 0.03F, 0L, composerImpl, 6, 4);
            StylizedTextLineKt.StylizedTextLine(SizeKt.fillMaxWidth(companion, 0.5F), 0.02F * height, 0L, composerImpl, 6, 4);
            // The first endNode closes the title column and the second closes the header row.
            composerImpl.endNode();
            composerImpl.endNode();
            Modifier bodyModifier = VectorJavaKt.height(SizeKt.fillMaxWidth(companion, 1.0F), 0.55F * height);
            MeasurePolicy bodyPolicy = RowKt.rowMeasurePolicy(VectorJavaKt.spacedBy(horizontalPadding), rowAlignment, composerImpl, 0);
            int bodyKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap bodyLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier bodyMaterialized = ComposedModifierKt.materializeModifier(composerImpl, bodyModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            Function2 bodySetHash = LayoutNodes.setPolicyAndLocals(composerImpl, bodyPolicy, bodyLocals);
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), bodyKeyHash)) {
                LayoutNodes.setKeyHash(composerImpl, bodyKeyHash, bodySetHash);
            }
            ComposeJavaKt.updaterSet(composerImpl, bodyMaterialized, setModifier);
            // The face picture is 0.27 of the width wide and fills the body height.
            ImageVector faceImage = DocumentFaceImageKt.buildDocumentFaceImage();
            Modifier fillElement = SizeKt.fillMaxHeight(Modifier.Companion, 1.0F);
            VectorJavaKt.Icon(faceImage, VectorJavaKt.width(fillElement, width * 0.27F), composerImpl, 48);
            // The text column is 0.3 of the width, so face, gap and text use 0.27 + 0.05 + 0.3 =
            // 0.62 of it. Its rows are spaced by 10% of the height and centred vertically.
            Modifier linesModifier = VectorJavaKt.width(companion, 0.3F * width).then(fillElement);
            float linesSpacing = 0.1F * height;
            MeasurePolicy linesPolicy = ColumnKt.columnMeasurePolicy(VectorJavaKt.spacedBy(linesSpacing, spacingAlignment), columnAlignment, composerImpl, 0);
            int linesKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap linesLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier linesMaterialized = ComposedModifierKt.materializeModifier(composerImpl, linesModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            Function2 linesSetHash = LayoutNodes.setPolicyAndLocals(composerImpl, linesPolicy, linesLocals);
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), linesKeyHash)) {
                LayoutNodes.setKeyHash(composerImpl, linesKeyHash, linesSetHash);
            }
            ComposeJavaKt.updaterSet(composerImpl, linesMaterialized, setModifier);
            composerImpl.startReplaceGroup(1878875637);
            // Draws five identical rows. Mask 0x7e keeps only the width and height bit pairs,
            // which sit in the same positions as EuLicenceTextColumn's two parameters, and drops
            // bit 0 and the hideEuElements pair.
            for (int line = 0; line < 5; line++) {
                EuLicenceTextColumn(width, height, composerImpl, dirty & 0x7e);
            }
            composerImpl.endReplaceGroup();
            // Closes the text column, then the body row.
            composerImpl.endNode();
            composerImpl.endNode();
            if (!hideEuElements) {
                composerImpl.startReplaceGroup(-1052256391);
                // The line is as tall as the row spacing, 10% of the height. The font size puts
                // the TextUnit sp type in the high 32 bits and the float bits of 8% of the height
                // in the low 32, about 15.1 sp for height 189.3. Mask 0x70 forwards the height
                // state, and 0xc00 marks the constant document type so it is not compared.
                TravelDocumentMrzTextKt.drawMrzText(VectorJavaKt.height(SizeKt.fillMaxWidth(companion, 1.0F), linesSpacing), height, null, DocumentType2.EU_DL,
                        ComposeJavaKt.textStyle(ComposeJavaKt.getUnspecifiedColor(), 4294967296L | Float.floatToRawIntBits(0.08F * height) & 0xFFFFFFFFL, FontWeight.Companion.getNormal(), ComposeJavaKt.fontFamily(R.font.readid_ocr_b)), composerImpl, dirty & 0x70 | 0xc00, 4);
            } else {
                composerImpl.startReplaceGroup(-1057671843);
            }
            composerImpl.endReplaceGroup();
            // Closes the root column.
            composerImpl.endNode();
        }
        // endRestartGroup returns a scope only when this call can be recomposed on its own.
        // DrivingLicenceSection then receives the same arguments and the original changed bits.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new DrivingLicenceSection(width, height, hideEuElements, changed));
        }
    }

    /**
     * Wraps card content in a surface of the given shape and modifier. Unless the defaults block
     * is skipped, color, contentColor and alignment are replaced by resource colours and top-start
     * alignment.
     */
    public static final void DrivingLicenceSurface(Shape shape, Modifier modifier, long color, long contentColor, Alignment alignment, ComposableLambda content, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-2072482609);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(shape) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        }
        // The colour, content colour and alignment pairs are set to fixed states instead of being
        // compared. Only shape, modifier and content decide whether the body is skipped.
        if ((changed & 0x180) == 0) {
            dirty |= 0x80;
        }
        int dirtyWithDefaults = ((changed & 0xc00) == 0 ? dirty | 0x400 : dirty) | 0x6000;
        if ((0x30000 & changed) == 0) {
            dirtyWithDefaults |= composerImpl.changedInstance(content) ? 131072 : 65536;
        }
        Alignment finalAlignment;
        // Mask 0x12493 tests bit 0 and the low bit of all six pairs; 74898 is its value when every
        // pair reads unchanged.
        if ((0x12493 & dirtyWithDefaults) == 74898 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
            finalAlignment = alignment;
        } else {
            composerImpl.startDefaults();
            int surfaceDirty;
            // When bit 0 is set and the composer reports that defaults are still valid, the
            // defaults group is skipped and the values passed in are kept.
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                surfaceDirty = dirtyWithDefaults & ~0x1f80;
                finalAlignment = alignment;
            } else {
                // Colours and alignment always take their defaults here.
                color = ColorResources_androidKt.colorResource(R.color.readid_driving_license_color, composerImpl, 0);
                contentColor = ColorResources_androidKt.colorResource(R.color.readid_driving_license_content_color, composerImpl, 0);
                surfaceDirty = dirtyWithDefaults & ~0x1f80;
                finalAlignment = Alignment.Companion.getTopStart();
            }
            composerImpl.endDefaults();
            // The content is wrapped in a LayoutSection that holds the resolved alignment, and it
            // is remembered as a composable lambda under a fixed key.
            VectorJavaKt.Surface(modifier, shape, color, contentColor, (Function2) ComposableLambdaKt.rememberComposableLambda(1120332884, true, new LayoutSection(finalAlignment, content, 0), composerImpl, 54), composerImpl, 0);
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // Because color, contentColor and alignment were reassigned above, the restart object
            // carries the resolved values.
            scope.updateScope(new DrivingLicenceHolder(shape, modifier, color, contentColor, finalAlignment, content, changed));
        }
    }

    /**
     * Kept under its name by the shrinker. When bit 0 of defaults is set, the modifier argument is
     * ignored and Modifier.Companion is used instead.
     */
    @Keep
    public static final void EUBackDrivingLicence_rAjV9yQ(Modifier modifier, float width, Composer composer, int changed, int defaults) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-753253742);
        int modifierDefault = defaults & 1;
        int dirty;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Mask 0x13 keeps bit 0 and the low bits of the modifier and width pairs; 18 means both
        // read unchanged. A defaulted modifier is set to state 6 beforehand, so it passes without
        // a comparison.
        if ((((changed & 0x30) == 0 ? dirty | (composerImpl.changed(width) ? 32 : 16) : dirty) & 0x13) == 18 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            // Card height follows the driving licence aspect ratio.
            float height = 0.631F * width;
            // Bit 0 is clear in 196608, so the surface always resolves its own colours and
            // alignment, which replace the 0L, 0L and null given here. The 0x30000 bits mark the
            // content lambda as static. The corner radius is scaled by width.
            DrivingLicenceSurface(VectorJavaKt.roundedCornerShape(ReadIDAnimationDefaults.INSTANCE.getDrivingLicenceCornerRadius_5rwHm24(width)),
                    VectorJavaKt.size(modifier, width, height), 0L, 0L, null, ComposableLambdaKt.rememberComposableLambda(1926440161, true, new DocumentPreview(width, height, 2), composerImpl, 54), composerImpl, 196608);
        }
        // The restart object gets the modifier after the default was applied, together with the
        // original defaults mask and the tag 2 that DocumentPreview also received.
        Modifier finalModifier = modifier;
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new DocumentPageContent(finalModifier, width, changed, defaults, 2));
        }
    }

    /**
     * Follows the same flow as the back variant, but with its own group and lambda keys and tag 1.
     * A width of 300 gives a 300 by 189.3 card.
     */
    @Keep
    public static final void EUFrontDrivingLicence_rAjV9yQ(Modifier modifier, float width, Composer composer, int changed, int defaults) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-316019624);
        int modifierDefault = defaults & 1;
        int dirty;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((((changed & 0x30) == 0 ? dirty | (composerImpl.changed(width) ? 32 : 16) : dirty) & 0x13) == 18 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            float height = 0.631F * width;
            DrivingLicenceSurface(VectorJavaKt.roundedCornerShape(ReadIDAnimationDefaults.INSTANCE.getDrivingLicenceCornerRadius_5rwHm24(width)),
                    VectorJavaKt.size(modifier, width, height), 0L, 0L, null, ComposableLambdaKt.rememberComposableLambda(1150112745, true, new DocumentPreview(width, height, 1), composerImpl, 54), composerImpl, 196608);
        }
        Modifier finalModifier = modifier;
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new DocumentPageContent(finalModifier, width, changed, defaults, 1));
        }
    }

    /**
     * The generic variant follows the same flow with tag 0.
     */
    @Keep
    public static final void GenericFrontDrivingLicence_rAjV9yQ(Modifier modifier, float width, Composer composer, int changed, int defaults) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1122376115);
        int modifierDefault = defaults & 1;
        int dirty;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((((changed & 0x30) == 0 ? dirty | (composerImpl.changed(width) ? 32 : 16) : dirty) & 0x13) == 18 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            float height = 0.631F * width;
            DrivingLicenceSurface(VectorJavaKt.roundedCornerShape(ReadIDAnimationDefaults.INSTANCE.getDrivingLicenceCornerRadius_5rwHm24(width)),
                    VectorJavaKt.size(modifier, width, height), 0L, 0L, null, ComposableLambdaKt.rememberComposableLambda(1177391452, true, new DocumentPreview(width, height, 0), composerImpl, 54), composerImpl, 196608);
        }
        Modifier finalModifier = modifier;
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new DocumentPageContent(finalModifier, width, changed, defaults, 0));
        }
    }

    /**
     * Draws one text row: a short label line, then a value line that fills the rest of the row,
     * both 1.5% of the height thick.
     */
    public static final void EuLicenceTextColumn(float width, float height, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1237688961);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(width) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((((changed & 0x30) == 0 ? dirty | (composerImpl.changed(height) ? 32 : 16) : dirty) & 0x13) == 18 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // The two lines are 1% of the width apart; for width 300, the label is 6 wide and the
            // gap is 3.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(VectorJavaKt.spacedBy(0.01F * width), Alignment.Companion.getTop(), composerImpl, 0);
            int keyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
            Modifier.Companion companion = Modifier.Companion;
            Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, companion);
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            Function2 setHash = LayoutNodes.setPolicyAndLocals(composerImpl, rowPolicy, locals);
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHash)) {
                LayoutNodes.setKeyHash(composerImpl, keyHash, setHash);
            }
            ComposeJavaKt.updaterSet(composerImpl, materialized, ComposeUiNode.Companion.getSetModifier());
            Modifier labelModifier = VectorJavaKt.width(companion, 0.02F * width);
            float lineHeight = height * 0.015F;
            ProvidableCompositionLocal contentColorLocal = ContentColorKt.getLocalContentColor();
            // Label and value read the current LocalContentColor at 40% and 80% opacity, so they
            // follow whatever content colour encloses them.
            StylizedTextLineKt.StylizedTextLine(labelModifier, lineHeight, VectorJavaKt.copyAlpha(composerImpl.consume(contentColorLocal), 0.4F), composerImpl, 0, 0);
            // Weight 1 with fill true gives the value line all the width the row has left after
            // the label and the gap.
            StylizedTextLineKt.StylizedTextLine(RowScopeInstance.INSTANCE.weight(companion, 1.0F, true), lineHeight, VectorJavaKt.copyAlpha(composerImpl.consume(contentColorLocal), 0.8F), composerImpl, 0, 0);
            composerImpl.endNode();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new DrivingLicenceSpacer(width, height, changed));
        }
    }
}
