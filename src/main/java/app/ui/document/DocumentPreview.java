/*
 * Draws simplified previews of identity documents with Jetpack Compose: driving licences,
 * identity-card pages and a passport page, all sized as fractions of scaleX and scaleY. invoke is
 * the only entry point. The caller passes a BoxScope, the Composer and a change mask, and invoke
 * switches on documentType. Cases 0 and 1 call DrivingLicenceContent, cases 6 and 7 delegate to
 * identityCardFront and identityCardBack, and the rest build their tree inline. Each inline layout
 * opens layout nodes by hand and must close every startNode with an endNode in nesting order,
 * because children emitted between the two calls belong to that node.
 */
package app.ui.document;

import androidx.compose.foundation.BorderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;


import com.pelmelin.core.animations.uikit.ReadIDAnimationDefaults;
import com.pelmelin.core.animations.uikit.StylizedTextLineKt;
import com.pelmelin.core.animations.uikit.images.DocumentFaceImageKt;
import com.pelmelin.core.animations.uikit.images.DrivingLicenceKt;
import com.pelmelin.core.animations.uikit.images.IdentityCardKt;
import com.pelmelin.core.animations.uikit.images.NfcSymbolKt;
import com.pelmelin.core.animations.uikit.images.PassportKt;
import com.pelmelin.core.animations.uikit.images.TravelDocumentMrzTextKt;
import com.pelmelin.core.animations.uikit.utils.ComposeUtilsKt;

import app.compose.ComposeJavaKt;
import com.pelmelin.core.animations.uikit.utils.LayoutNodes;
import com.pelmelin.core.animations.uikit.utils.VectorJavaKt;

import androidx.compose.ui.text.font.FontWeight;

import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.graphics.SolidColor;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function3;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.material3.ContentColorKt;

import nl.galtatia.nfciddocshowcase.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;

import androidx.compose.ui.graphics.Shape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;

import kotlin.Unit;



import androidx.compose.ui.Alignment;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.ui.ComposedModifierKt;

import androidx.compose.ui.graphics.vector.ImageVector;

/**
 * Content of the document preview images; {@link #documentType} selects which document layout is drawn.
 */
public final class DocumentPreview implements Function3 {
    /**
     * Chosen once in the constructor and never changed, so an instance always draws the same
     * layout. 0 and 1 draw a licence through DrivingLicenceContent with true and false. 2 draws a
     * two-column licence layout, 3 to 5 identity-card pages, and 6 and 7 go to identityCardFront
     * and identityCardBack. Every other value, negatives included, falls through to the passport
     * page.
     */
    public final int documentType;
    /**
     * Multiplier for fractional sizes. The card, page and passport layouts use it mainly for
     * heights, vertical padding and the MRZ font size (0.08 * scaleX). Case 2 and identityCardBack
     * also use it for widths. With scaleX = 200, an MRZ strip of 0.35 * scaleX is 70 units tall.
     */
    public final float scaleX;
    /**
     * Second multiplier. In the card and passport layouts it sets widths such as the 0.25 * scaleY
     * face icon and the 0.6 * scaleY title column. In case 2 it sets line heights and the second
     * and fourth padding values. No size is clamped, so zero or negative values reach the
     * modifiers unchanged.
     */
    public final float scaleY;

    /**
     * The parameter order (scaleX, scaleY, documentType) differs from the field order. No value is
     * checked, so an unknown documentType quietly selects the passport layout instead of failing.
     */
    public DocumentPreview(float scaleX, float scaleY, int documentType) {
        this.documentType = documentType;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /**
     * Draws the card front for documentType 6: a top spacer, a coloured band with a face icon
     * beside a column of placeholder pairs, and a white MRZ strip below it. The arguments come
     * from invoke untyped and are cast back here. The wrong types throw ClassCastException, and a
     * null scope fails the not-null check. With scaleX = 200, the spacer is 14 tall, the band 110
     * and the strip 70, 194 in total before padding.
     */
    private final Object identityCardFront(Object scopeArg, Object composerArg, Object changedArg) {
        BoxScope scope = (BoxScope) scopeArg;
        Composer composer = (Composer) composerArg;
        // The cast auto-unboxes, so a null change mask throws NullPointerException before any
        // drawing starts.
        int changed = (Integer) changedArg;
        // Throws when scope is null. The string only labels the error message and is never used
        // for layout.
        Intrinsics.checkNotNullParameter(scope, "$this$BasicIdentityCard");
        // Skip when the inputs are unchanged and the composer allows reusing the previous output.
        if ((changed & 0x11) != 16 || !composer.getSkipping()) {
            // This branch runs unless the mask has bit 4 set and bit 0 clear while the composer
            // reports skipping. For example, changed = 16 with a skipping composer jumps to
            // skipToGroupEnd, while 17 or 0 always redraws. The scale fields are copied into
            // locals once and reused for every size below.
            float sx = scaleX;
            float sy = scaleY;
            Modifier.Companion base = Modifier.Companion;
            // The first and third padding values come from scaleY and the second and fourth from
            // scaleX. With scaleX = 200 and scaleY = 300 all four equal 3, because 0.01 * 300 and
            // 0.015 * 200 are both 3.
            Modifier paddedModifier = ComposeJavaKt.padding(base, 0.01F * sy, 0.015F * sx, 0.01F * sy, 0.015F * sx);
            // Despite the local's name, this arrangement is Top. Children stack downward in the
            // order they are emitted (spacer, band, MRZ strip), and any unused height collects
            // below the strip.
            Arrangement.Vertical centre = Arrangement.INSTANCE.getTop();
            Alignment.Horizontal horizontal = Alignment.Companion.getCenterHorizontally();
            // The measure policy, compound key hash, current locals and materialized modifier are
            // all obtained before startNode. They are applied to the node only after it exists,
            // through setPolicyAndLocals, setKeyHash and updaterSet.
            MeasurePolicy outerPolicy = ColumnKt.columnMeasurePolicy(centre, horizontal, composer, 0);
            ComposerImpl composerImpl = (ComposerImpl) composer;
            int outerKey = composerImpl.getCompoundKeyHash();
            CompositionLocalMap outerLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier outerMaterialized = ComposedModifierKt.materializeModifier(composer, paddedModifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            // Opens the outer column node. On first composition at this position the composer is
            // inserting, so createNode builds a node from the ComposeUiNode constructor factory;
            // on later passes useNode reuses the existing node. The endNode calls close the lines
            // column, then the band row, and last this column. Moving an endNode would reparent
            // later content or leave the composer unbalanced.
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            // Writes the column's measure policy and the captured composition locals into the
            // current node. It returns the setter that the key-hash step below uses.
            Function2 outerKeySetter = LayoutNodes.setPolicyAndLocals(composer, outerPolicy, outerLocals);
            // The key hash is stored when the node is new, or when the value remembered at this
            // slot differs from outerKey. On a recomposition at an unchanged position the
            // comparison matches and the write is skipped.
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), outerKey)) {
                LayoutNodes.setKeyHash(composer, outerKey, outerKeySetter);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            // The materialized padding modifier is set last, after the policy and key, so the node
            // has its layout behaviour before its modifier chain is attached.
            ComposeJavaKt.updaterSet(composer, outerMaterialized, ComposeUiNode.Companion.getSetModifier());
            // The first child is an empty spacer 0.07 * scaleX tall, 14 units at scaleX = 200,
            // that pushes the band down from the top padding.
            SpacerKt.Spacer(VectorJavaKt.height(base, 0.07F * sx), composer, 0);
            // The band spans the full width and is 0.55 * scaleX tall. Its colour comes from a
            // colour resource read through the composer, and its shape is a plain rectangle, so
            // only the MRZ strip below gets rounded corners.
            Modifier cardBackground = VectorJavaKt.background(VectorJavaKt.height(SizeKt.fillMaxWidth(base,
                    1.0F), 0.55F * sx), ColorResources_androidKt.colorResource(R.color.readid_identity_card_color, composer, 0), RectangleShapeKt.getRectangleShape());
            // One value, 0.075 * scaleY (22.5 at scaleY = 300), is reused three times: as the
            // band's first and third padding, as the gap between face and lines, and as the MRZ
            // text's first and third padding. The band content and the MRZ text therefore share
            // the same side insets.
            float horizontalPadding = 0.075F * sy;
            // The second and fourth padding values, 0.05 * scaleX (10 at scaleX = 200), inset the
            // row content inside the 110-unit band.
            Modifier cardModifier = ComposeJavaKt.padding(cardBackground, horizontalPadding, 0.05F * sx, horizontalPadding, 0.05F * sx);
            // Children are spaced by the shared inset and aligned to the bottom. The face icon and
            // the lines column, which may have different heights, therefore share a bottom edge.
            MeasurePolicy cardPolicy = RowKt.rowMeasurePolicy(VectorJavaKt.spacedBy(horizontalPadding), Alignment.Companion.getBottom(), composer, 48);
            int cardKey = composerImpl.getCompoundKeyHash();
            CompositionLocalMap cardLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier cardMaterialized = ComposedModifierKt.materializeModifier(composer, cardModifier);
            // This node is opened while the outer column is still open, so the band row becomes
            // the outer column's second child. It stays open until the face icon and the lines
            // column have been emitted into it.
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            Function2 cardKeySetter = LayoutNodes.setPolicyAndLocals(composer, cardPolicy, cardLocals);
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), cardKey)) {
                LayoutNodes.setKeyHash(composer, cardKey, cardKeySetter);
            }
            ComposeJavaKt.updaterSet(composer, cardMaterialized, ComposeUiNode.Companion.getSetModifier());
            // The face icon is 0.25 * scaleY wide, 75 at scaleY = 300. buildDocumentFaceImage is
            // called twice: once for the drawn image and once for withAspectRatio together with
            // the width modifier.
            VectorJavaKt.Icon(DocumentFaceImageKt.buildDocumentFaceImage(),
                    ComposeUtilsKt.withAspectRatio(VectorJavaKt.width(base, 0.25F * sy), DocumentFaceImageKt.buildDocumentFaceImage()), composer, 48);
            // The lines column is 0.3 * scaleY wide (90 at scaleY = 300) and spaces its children
            // by 0.06 * scaleX (12 at scaleX = 200).
            Modifier linesModifier = VectorJavaKt.width(base, 0.3F * sy);
            MeasurePolicy linesPolicy = ColumnKt.columnMeasurePolicy(VectorJavaKt.spacedBy(0.06F * sx), horizontal, composer, 0);
            int linesKey = composerImpl.getCompoundKeyHash();
            CompositionLocalMap linesLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier linesMaterialized = ComposedModifierKt.materializeModifier(composer, linesModifier);
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            Function2 linesKeySetter = LayoutNodes.setPolicyAndLocals(composer, linesPolicy, linesLocals);
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), linesKey)) {
                LayoutNodes.setKeyHash(composer, linesKey, linesKeySetter);
            }
            ComposeJavaKt.updaterSet(composer, linesMaterialized, ComposeUiNode.Companion.getSetModifier());
            // The three identical half pairs each take scaleX and flag 0. They stack inside the
            // lines column with the 0.06 * scaleX gaps between them.
            IdentityCardKt.PlaceholderLinesHalfPair(sx, composer, 0);
            IdentityCardKt.PlaceholderLinesHalfPair(sx, composer, 0);
            IdentityCardKt.PlaceholderLinesHalfPair(sx, composer, 0);
            // The first endNode closes the lines column and the second closes the band row. After
            // these, the MRZ text is emitted as the outer column's third child.
            composerImpl.endNode();
            composerImpl.endNode();
            // The corner radius comes from the shared defaults, computed from scaleY. Only the
            // last two corners of the MRZ background use it; the first two stay at zero.
            float td2IdentityCardCornerRadius_5rwHm24 = ReadIDAnimationDefaults.INSTANCE.getTD2IdentityCardCornerRadius_5rwHm24(sy);
            Modifier mrzModifier = VectorJavaKt.height(SizeKt.fillMaxWidth(base,
                    1.0F), 0.35F * sx);
            // MRZ strip colour comes from VectorJavaKt.white(), not from a colour resource like the
            // card.
            long mrzBackground = VectorJavaKt.white();
            float noRadius = 0;
            // The modifier chain builds a full-width strip 0.35 * scaleX tall, gives it a white
            // background with the mixed-corner shape, and pads the first and third sides by the
            // band's inset. In the font-size long, & binds before |, so it is 2^32 | (raw float
            // bits masked to 32 bits). The mask keeps a negative int pattern from sign-extending
            // into the high bits. Example: scaleX = 200 gives 16.0f, bits 0x41800000, packed value
            // 0x141800000.
            TravelDocumentMrzTextKt.drawMrzText(ComposeJavaKt.padding(VectorJavaKt.background(mrzModifier,
                    mrzBackground, VectorJavaKt.roundedCornerShape(noRadius, noRadius, td2IdentityCardCornerRadius_5rwHm24, td2IdentityCardCornerRadius_5rwHm24)), horizontalPadding, 0.0F, horizontalPadding, 0.0F), sx, null, DocumentType2.TD2_IDENTITY_CARD,
                    ComposeJavaKt.textStyle(ComposeJavaKt.getUnspecifiedColor(), 4294967296L | Float.floatToRawIntBits(0.08F * sx) & 0xFFFFFFFFL, FontWeight.Companion.getNormal(), ComposeJavaKt.fontFamily(R.font.readid_ocr_b)), composer, 3072, 4);
            // Closes the outer column. That is three startNode and three endNode calls, balanced
            // before Unit is returned.
            composerImpl.endNode();
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
        // Both branches end here and return Unit.INSTANCE, the value Function3's invoke hands back
        // to the caller.
        return Unit.INSTANCE;
    }

    /**
     * Draws the card back for documentType 7: a row filling the box, padded by 0.16 * scaleX on
     * its first and third sides, holding two equal columns of three wide placeholder pairs. There
     * is no background or MRZ strip. With scaleX = 200 the padding is 32 per side and each column
     * is 60 wide, so the columns take 120 together.
     */
    private final Object identityCardBack(Object scopeArg, Object composerArg, Object changedArg) {
        BoxScope scope = (BoxScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        Intrinsics.checkNotNullParameter(scope, "$this$BasicIdentityCard");
        // The same mask rule applies here as in identityCardFront: this body runs unless bit 4 is
        // set with bit 0 clear while the composer is skipping.
        if ((changed & 0x11) != 16 || !composer.getSkipping()) {
            Modifier.Companion base = Modifier.Companion;
            Modifier fullModifier = SizeKt.fillMaxSize(base, 1.0F);
            float sx = scaleX;
            Modifier paddedModifier = ComposeJavaKt.padding(fullModifier, 0.16F * sx, 0.0F, 0.16F * sx, 0.0F);
            // A centred arrangement with no spacing places the two columns next to each other in
            // the middle of the row. Bottom alignment puts them on the row's lower edge.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getCenter(), Alignment.Companion.getBottom(), composer, 54);
            ComposerImpl composerImpl = (ComposerImpl) composer;
            int rowKey = composerImpl.getCompoundKeyHash();
            CompositionLocalMap rowLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, paddedModifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            // Opens the row node with the same create-or-reuse step used throughout this class. It
            // is closed by the last endNode, after both columns.
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            Function2 rowKeySetter = LayoutNodes.setPolicyAndLocals(composer, rowPolicy, rowLocals);
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rowKey)) {
                LayoutNodes.setKeyHash(composer, rowKey, rowKeySetter);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeJavaKt.updaterSet(composer, rowMaterialized, ComposeUiNode.Companion.getSetModifier());
            float sy = scaleY;
            // The gap between pairs, 0.06 * scaleY, comes from scaleY, while the column width, 0.3
            // * scaleX, comes from scaleX. At scaleX = 200 and scaleY = 300 the gap is 18 and the
            // width 60.
            float spacing = 0.06F * sy;
            float columnWidth = sx * 0.3F;
            Modifier leftModifier = VectorJavaKt.width(base, columnWidth);
            Arrangement.HorizontalOrVertical leftArrangement = VectorJavaKt.spacedBy(spacing);
            Alignment.Horizontal horizontal = Alignment.Companion.getCenterHorizontally();
            MeasurePolicy leftPolicy = ColumnKt.columnMeasurePolicy(leftArrangement, horizontal, composer, 0);
            int leftKey = composerImpl.getCompoundKeyHash();
            CompositionLocalMap leftLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier leftMaterialized = ComposedModifierKt.materializeModifier(composer, leftModifier);
            // The left column is opened inside the open row and closed right after its three
            // pairs, before the right column begins.
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            Function2 leftKeySetter = LayoutNodes.setPolicyAndLocals(composer, leftPolicy, leftLocals);
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), leftKey)) {
                LayoutNodes.setKeyHash(composer, leftKey, leftKeySetter);
            }
            ComposeJavaKt.updaterSet(composer, leftMaterialized, ComposeUiNode.Companion.getSetModifier());
            // Each wide pair is scaled by scaleY here, so its size follows the same multiplier as
            // the column spacing.
            IdentityCardKt.PlaceholderLinesWidePair(sy, composer, 0);
            IdentityCardKt.PlaceholderLinesWidePair(sy, composer, 0);
            IdentityCardKt.PlaceholderLinesWidePair(sy, composer, 0);
            composerImpl.endNode();
            // The right column reuses the same width, spacing and alignment as the left, so the
            // two mirror each other inside the centred row.
            Modifier rightModifier = VectorJavaKt.width(base, columnWidth);
            MeasurePolicy rightPolicy = ColumnKt.columnMeasurePolicy(VectorJavaKt.spacedBy(spacing), horizontal, composer, 0);
            int rightKey = composerImpl.getCompoundKeyHash();
            CompositionLocalMap rightLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier rightMaterialized = ComposedModifierKt.materializeModifier(composer, rightModifier);
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            Function2 rightKeySetter = LayoutNodes.setPolicyAndLocals(composer, rightPolicy, rightLocals);
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rightKey)) {
                LayoutNodes.setKeyHash(composer, rightKey, rightKeySetter);
            }
            ComposeJavaKt.updaterSet(composer, rightMaterialized, ComposeUiNode.Companion.getSetModifier());
            IdentityCardKt.PlaceholderLinesWidePair(sy, composer, 0);
            IdentityCardKt.PlaceholderLinesWidePair(sy, composer, 0);
            IdentityCardKt.PlaceholderLinesWidePair(sy, composer, 0);
            composerImpl.endNode();
            // Closes the row. That balances the three startNode calls in this method.
            composerImpl.endNode();
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Dispatches on documentType. Every case returns directly, so no case falls through into the
     * next, and values outside 0 to 7 reach the passport layout in the default branch.
     */
    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        switch (documentType) {
            case 0:
                {
                    BoxScope scope = (BoxScope) scopeArg;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    Intrinsics.checkNotNullParameter(scope, "$this$BasicDrivingLicence");
                    if ((changed & 0x11) != 16 || !composer.getSkipping()) {
                        // Delegates all drawing to DrivingLicenceContent with true. Case 1 is
                        // identical except for false, so that boolean is the only difference
                        // between the two licence previews.
                        DrivingLicenceKt.DrivingLicenceContent(scaleX, scaleY, true, composer, 384);
                    } else {
                        ((ComposerImpl) composer).skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    BoxScope scope = (BoxScope) scopeArg;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    Intrinsics.checkNotNullParameter(scope, "$this$BasicDrivingLicence");
                    if ((changed & 0x11) != 16 || !composer.getSkipping()) {
                        // Same call as case 0, but passes false as the third argument.
                        DrivingLicenceKt.DrivingLicenceContent(scaleX, scaleY, false, composer, 384);
                    } else {
                        ((ComposerImpl) composer).skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            // Draws a two-column licence layout. Unlike the card and passport cases, widths here
            // come from scaleX and line heights from scaleY. The left column holds a pair of
            // coloured lines and a thicker line; the right holds a stack of twelve faint lines.
            case 2:
                {
                    BoxScope scope = (BoxScope) scopeArg;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    Intrinsics.checkNotNullParameter(scope, "$this$BasicDrivingLicence");
                    if ((changed & 0x11) != 16 || !composer.getSkipping()) {
                        Modifier.Companion base = Modifier.Companion;
                        Modifier fullModifier = SizeKt.fillMaxSize(base, 1.0F);
                        float sx = scaleX;
                        float sy = scaleY;
                        // The first and third padding values come from scaleX and the second and
                        // fourth from scaleY. With scaleX = 200 and scaleY = 300 they are 10 and
                        // 30.
                        Modifier paddedModifier = ComposeJavaKt.padding(fullModifier, 0.05F * sx, sy * 0.1F, 0.05F * sx, sy * 0.1F);
                        // Columns in the row are 0.1 * scaleX apart (20 at scaleX = 200) and
                        // centred vertically. The fixed-width columns therefore sit in the middle
                        // of the row's height.
                        MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(VectorJavaKt.spacedBy(0.1F * sx), Alignment.Companion.getCenterVertically(), composer, 0);
                        ComposerImpl composerImpl = (ComposerImpl) composer;
                        int rowKey = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap rowLocals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, paddedModifier);
                        ComposeUiNode.Companion node = ComposeUiNode.Companion;
                        Function0 factory = ComposeUiNode.Companion.getConstructor();
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 rowKeySetter = LayoutNodes.setPolicyAndLocals(composer, rowPolicy, rowLocals);
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rowKey)) {
                            LayoutNodes.setKeyHash(composer, rowKey, rowKeySetter);
                        }
                        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                        ComposeJavaKt.updaterSet(composer, rowMaterialized, ComposeUiNode.Companion.getSetModifier());
                        Modifier fillHeight = SizeKt.fillMaxHeight(Modifier.Companion, 1.0F);
                        // The left column fills the row's height and is 0.2 * scaleX wide, 40 at
                        // scaleX = 200. Its centred arrangement places its content in the vertical
                        // middle.
                        Modifier leftModifier = VectorJavaKt.width(fillHeight, 0.2F * sx);
                        Arrangement.HorizontalOrVertical start = Arrangement.INSTANCE.getCenter();
                        Alignment.Horizontal horizontal = Alignment.Companion.getCenterHorizontally();
                        MeasurePolicy leftPolicy = ColumnKt.columnMeasurePolicy(start, horizontal, composer, 6);
                        int leftKey = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap leftLocals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier leftMaterialized = ComposedModifierKt.materializeModifier(composer, leftModifier);
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 leftKeySetter = LayoutNodes.setPolicyAndLocals(composer, leftPolicy, leftLocals);
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), leftKey)) {
                            LayoutNodes.setKeyHash(composer, leftKey, leftKeySetter);
                        }
                        ComposeJavaKt.updaterSet(composer, leftMaterialized, ComposeUiNode.Companion.getSetModifier());
                        // One value, 0.02 * scaleY (6 at scaleY = 300), is both the gap inside the
                        // inner column and the height of each of its two lines.
                        float lineHeight = 0.02F * sy;
                        MeasurePolicy linesPolicy = ColumnKt.columnMeasurePolicy(VectorJavaKt.spacedBy(lineHeight), horizontal, composer, 0);
                        int linesKey = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap linesLocals = composerImpl.getCurrentCompositionLocalMap();
                        // The inner column gets the bare modifier with no size, so its size comes
                        // from its two lines and the gap between them.
                        Modifier linesMaterialized = ComposedModifierKt.materializeModifier(composer, base);
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 linesKeySetter = LayoutNodes.setPolicyAndLocals(composer, linesPolicy, linesLocals);
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), linesKey)) {
                            LayoutNodes.setKeyHash(composer, linesKey, linesKeySetter);
                        }
                        ComposeJavaKt.updaterSet(composer, linesMaterialized, ComposeUiNode.Companion.getSetModifier());
                        Modifier firstLine = SizeKt.fillMaxWidth(base, 1.0F);
                        CompositionLocal contentColor = ContentColorKt.getLocalContentColor();
                        // Both lines read LocalContentColor through consume and convert it with
                        // colorBits, so they follow whatever content colour the surrounding tree
                        // provides. consume is called separately for each line.
                        StylizedTextLineKt.StylizedTextLine(firstLine, lineHeight, VectorJavaKt.colorBits(composerImpl.consume(contentColor)), composer, 6, 0);
                        StylizedTextLineKt.StylizedTextLine(SizeKt.fillMaxWidth(base, 1.0F), lineHeight,
                                VectorJavaKt.colorBits(composerImpl.consume(contentColor)), composer, 6, 0);
                        // Closes the inner column. The next line becomes the left column's second
                        // child, below the pair. It is 0.03 * scaleY tall and passes 0L as colour
                        // with flag 4, where the coloured calls pass 0.
                        composerImpl.endNode();
                        StylizedTextLineKt.StylizedTextLine(SizeKt.fillMaxWidth(base, 1.0F), 0.03F * sy, 0L,
                                composer, 6, 4);
                        composerImpl.endNode();
                        // The right column is 0.6 * scaleX wide, 120 at scaleX = 200. Together
                        // with the 40-wide left column and the 20 gap, the row content is 180 wide
                        // before padding.
                        Modifier rightModifier = VectorJavaKt.width(fillHeight, 0.6F * sx);
                        MeasurePolicy rightPolicy = ColumnKt.columnMeasurePolicy(start, horizontal, composer, 6);
                        int rightKey = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap rightLocals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier rightMaterialized = ComposedModifierKt.materializeModifier(composer, rightModifier);
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 rightKeySetter = LayoutNodes.setPolicyAndLocals(composer, rightPolicy, rightLocals);
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rightKey)) {
                            LayoutNodes.setKeyHash(composer, rightKey, rightKeySetter);
                        }
                        ComposeJavaKt.updaterSet(composer, rightMaterialized, ComposeUiNode.Companion.getSetModifier());
                        // The loop's calls sit inside a replace group with a fixed key, so the
                        // composer treats the lines as one unit within the right column. The group
                        // must be closed with endReplaceGroup before the column's endNode.
                        composerImpl.startReplaceGroup(-588113400);
                        // Emits exactly twelve lines, each 0.015 * scaleY tall (4.5 at scaleY =
                        // 300), coloured with the current content colour at 0.3 alpha. The content
                        // colour is read again on each pass.
                        for (int line = 0; line < 12; line++) {
                            StylizedTextLineKt.StylizedTextLine(SizeKt.fillMaxWidth(base, 1.0F), 0.015F * sy,
                                    VectorJavaKt.copyAlpha(composerImpl.consume(ContentColorKt.getLocalContentColor()), 0.3F), composer, 6, 0);
                        }
                        composerImpl.endReplaceGroup();
                        composerImpl.endNode();
                        // Closes the row. Case 2 opens four nodes and closes four.
                        composerImpl.endNode();
                    } else {
                        ((ComposerImpl) composer).skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            // Draws an identity-card page as a centred column of three rows. The top row has a
            // header with three thin lines and an NFC symbol, beside two title lines. The middle
            // row has a face, four detail pairs and an extra column with a small faded face. The
            // bottom row has a bordered box and a signature line.
            case 3:
                {
                    BoxScope scope = (BoxScope) scopeArg;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    Intrinsics.checkNotNullParameter(scope, "$this$BasicIdentityCard");
                    if ((changed & 0x11) != 16 || !composer.getSkipping()) {
                        Modifier.Companion base = Modifier.Companion;
                        Modifier fullModifier = SizeKt.fillMaxSize(base, 1.0F);
                        float sx = scaleX;
                        // rowHeight, 0.1 * scaleX (20 at scaleX = 200), serves as the second and
                        // fourth padding and as the height of both the top and bottom rows, so
                        // changing it moves all four.
                        float rowHeight = sx * 0.1F;
                        float sy = scaleY;
                        Modifier paddedModifier = ComposeJavaKt.padding(fullModifier, 0.05F * sy, rowHeight, 0.05F * sy, rowHeight);
                        // Despite the local's name, this arrangement is Center. It is reused for
                        // the page, the rows and most columns; only the border box (Top) and the
                        // signature column (Bottom) use another arrangement.
                        Arrangement.HorizontalOrVertical start = Arrangement.INSTANCE.getCenter();
                        Alignment.Horizontal horizontal = Alignment.Companion.getCenterHorizontally();
                        MeasurePolicy pagePolicy = ColumnKt.columnMeasurePolicy(start, horizontal, composer, 6);
                        ComposerImpl composerImpl = (ComposerImpl) composer;
                        int pageKey = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap pageLocals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier pageMaterialized = ComposedModifierKt.materializeModifier(composer, paddedModifier);
                        ComposeUiNode.Companion node = ComposeUiNode.Companion;
                        Function0 factory = ComposeUiNode.Companion.getConstructor();
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 pageKeySetter = LayoutNodes.setPolicyAndLocals(composer, pagePolicy, pageLocals);
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), pageKey)) {
                            LayoutNodes.setKeyHash(composer, pageKey, pageKeySetter);
                        }
                        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                        ComposeJavaKt.updaterSet(composer, pageMaterialized, ComposeUiNode.Companion.getSetModifier());
                        // The top row is full width and rowHeight tall. The header and the title
                        // column below fill that height.
                        Modifier topRowModifier = VectorJavaKt.height(SizeKt.fillMaxWidth(base,
                                1.0F), rowHeight);
                        Alignment.Vertical vertical = Alignment.Companion.getCenterVertically();
                        MeasurePolicy topRowPolicy = RowKt.rowMeasurePolicy(start, vertical, composer, 6);
                        int topRowKey = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap topRowLocals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier topRowMaterialized = ComposedModifierKt.materializeModifier(composer, topRowModifier);
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 topRowKeySetter = LayoutNodes.setPolicyAndLocals(composer, topRowPolicy, topRowLocals);
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), topRowKey)) {
                            LayoutNodes.setKeyHash(composer, topRowKey, topRowKeySetter);
                        }
                        ComposeJavaKt.updaterSet(composer, topRowMaterialized, ComposeUiNode.Companion.getSetModifier());
                        Modifier fillHeight = SizeKt.fillMaxHeight(Modifier.Companion, 1.0F);
                        // sideWidth, 0.25 * scaleY (75 at scaleY = 300), is shared by the header,
                        // the face icon, the extra column and the border box, so these blocks have
                        // equal widths across the rows.
                        float sideWidth = sy * 0.25F;
                        Modifier headerModifier = VectorJavaKt.width(fillHeight, sideWidth);
                        MeasurePolicy headerPolicy = RowKt.rowMeasurePolicy(start, vertical, composer, 6);
                        int headerKey = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap headerLocals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier headerMaterialized = ComposedModifierKt.materializeModifier(composer, headerModifier);
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 headerKeySetter = LayoutNodes.setPolicyAndLocals(composer, headerPolicy, headerLocals);
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), headerKey)) {
                            LayoutNodes.setKeyHash(composer, headerKey, headerKeySetter);
                        }
                        ComposeJavaKt.updaterSet(composer, headerMaterialized, ComposeUiNode.Companion.getSetModifier());
                        // Weight 1 with fill set makes the header lines column take whatever width
                        // is left in the header after the fixed spacer and the NFC icon are
                        // measured, even though it is emitted first.
                        Modifier weightedModifier = RowScopeInstance.INSTANCE.weight(fillHeight, 1.0F, true);
                        MeasurePolicy headerLinesPolicy = ColumnKt.columnMeasurePolicy(start, horizontal, composer, 6);
                        int headerLinesKey = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap headerLinesLocals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier headerLinesMaterialized = ComposedModifierKt.materializeModifier(composer, weightedModifier);
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 headerLinesKeySetter = LayoutNodes.setPolicyAndLocals(composer, headerLinesPolicy, headerLinesLocals);
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), headerLinesKey)) {
                            LayoutNodes.setKeyHash(composer, headerLinesKey, headerLinesKeySetter);
                        }
                        ComposeJavaKt.updaterSet(composer, headerLinesMaterialized, ComposeUiNode.Companion.getSetModifier());
                        // The three header lines are 0.015 * scaleX tall (3 at scaleX = 200), full
                        // width, and pass colour 0L with flag 4.
                        float thinLine = 0.015F * sx;
                        StylizedTextLineKt.StylizedTextLine(SizeKt.fillMaxWidth(base, 1.0F), thinLine, 0L, composer, 6, 4);
                        StylizedTextLineKt.StylizedTextLine(SizeKt.fillMaxWidth(base, 1.0F), thinLine, 0L, composer, 6, 4);
                        StylizedTextLineKt.StylizedTextLine(SizeKt.fillMaxWidth(base, 1.0F), thinLine, 0L, composer, 6, 4);
                        composerImpl.endNode();
                        // A gap of 0.025 * scaleY, 7.5 at scaleY = 300, separates the header lines
                        // from the NFC symbol.
                        SpacerKt.Spacer(VectorJavaKt.width(base, 0.025F * sy), composer, 0);
                        // The NFC icon fills the header's height. NfcSymbolKt.create is called
                        // twice: once for the drawn image and once for withAspectRatio.
                        VectorJavaKt.Icon(NfcSymbolKt.create(), ComposeUtilsKt.withAspectRatio(fillHeight, NfcSymbolKt.create()), composer, 48);
                        // Closes the header row. The title column that follows becomes the top
                        // row's second child.
                        composerImpl.endNode();
                        // mainWidth, 0.6 * scaleY (180 at scaleY = 300), is shared with the
                        // signature column in the bottom row, so the title and signature blocks
                        // have the same width.
                        float mainWidth = 0.6F * sy;
                        Modifier titleModifier = VectorJavaKt.width(fillHeight, mainWidth);
                        MeasurePolicy titlePolicy = ColumnKt.columnMeasurePolicy(start, horizontal, composer, 6);
                        int titleKey = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap titleLocals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier titleMaterialized = ComposedModifierKt.materializeModifier(composer, titleModifier);
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 titleKeySetter = LayoutNodes.setPolicyAndLocals(composer, titlePolicy, titleLocals);
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), titleKey)) {
                            LayoutNodes.setKeyHash(composer, titleKey, titleKeySetter);
                        }
                        ComposeJavaKt.updaterSet(composer, titleMaterialized, ComposeUiNode.Companion.getSetModifier());
                        Modifier titleLine = SizeKt.fillMaxWidth(base, 1.0F);
                        // thickLine, 0.03 * scaleX (6 at scaleX = 200), is the height of the first
                        // title line and later of the signature line.
                        float thickLine = 0.03F * sx;
                        StylizedTextLineKt.StylizedTextLine(titleLine, thickLine, 0L, composer, 6, 4);
                        // The second title line covers half the column width and is 0.02 * scaleX
                        // tall, 4 at scaleX = 200.
                        StylizedTextLineKt.StylizedTextLine(SizeKt.fillMaxWidth(base, 0.5F), 0.02F * sx, 0L,
                                composer, 6, 4);
                        composerImpl.endNode();
                        // Closes the title column and then the top row, so the middle row becomes
                        // the page column's second child.
                        composerImpl.endNode();
                        // The middle row is full width and 0.5 * scaleX tall, 100 at scaleX = 200.
                        Modifier middleRowModifier = VectorJavaKt.height(SizeKt.fillMaxWidth(base,
                                1.0F), sx * 0.5F);
                        MeasurePolicy middleRowPolicy = RowKt.rowMeasurePolicy(start, vertical, composer, 6);
                        int middleRowKey = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap middleRowLocals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier middleRowMaterialized = ComposedModifierKt.materializeModifier(composer, middleRowModifier);
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 middleRowKeySetter = LayoutNodes.setPolicyAndLocals(composer, middleRowPolicy, middleRowLocals);
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), middleRowKey)) {
                            LayoutNodes.setKeyHash(composer, middleRowKey, middleRowKeySetter);
                        }
                        ComposeJavaKt.updaterSet(composer, middleRowMaterialized, ComposeUiNode.Companion.getSetModifier());
                        // The face icon is sideWidth wide and paired with withAspectRatio. A
                        // second image instance is built for that helper.
                        VectorJavaKt.Icon(DocumentFaceImageKt.buildDocumentFaceImage(),
                                ComposeUtilsKt.withAspectRatio(VectorJavaKt.width(base, sideWidth),
                                DocumentFaceImageKt.buildDocumentFaceImage()), composer, 48);
                        // The details column is 0.3 * scaleY wide (90 at scaleY = 300), fills the
                        // row height and centres its four mid pairs.
                        Modifier detailsModifier = VectorJavaKt.width(fillHeight, 0.3F * sy);
                        MeasurePolicy detailsPolicy = ColumnKt.columnMeasurePolicy(start, horizontal, composer, 6);
                        int detailsKey = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap detailsLocals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier detailsMaterialized = ComposedModifierKt.materializeModifier(composer, detailsModifier);
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 detailsKeySetter = LayoutNodes.setPolicyAndLocals(composer, detailsPolicy, detailsLocals);
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), detailsKey)) {
                            LayoutNodes.setKeyHash(composer, detailsKey, detailsKeySetter);
                        }
                        ComposeJavaKt.updaterSet(composer, detailsMaterialized, ComposeUiNode.Companion.getSetModifier());
                        IdentityCardKt.PlaceholderLinesMidPair(sx, composer, 0);
                        IdentityCardKt.PlaceholderLinesMidPair(sx, composer, 0);
                        IdentityCardKt.PlaceholderLinesMidPair(sx, composer, 0);
                        IdentityCardKt.PlaceholderLinesMidPair(sx, composer, 0);
                        composerImpl.endNode();
                        // The extra column also uses sideWidth and centres one mid pair above a
                        // small face icon.
                        Modifier extraModifier = VectorJavaKt.width(fillHeight, sideWidth);
                        MeasurePolicy extraPolicy = ColumnKt.columnMeasurePolicy(start, horizontal, composer, 6);
                        int extraKey = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap extraLocals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier extraMaterialized = ComposedModifierKt.materializeModifier(composer, extraModifier);
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 extraKeySetter = LayoutNodes.setPolicyAndLocals(composer, extraPolicy, extraLocals);
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), extraKey)) {
                            LayoutNodes.setKeyHash(composer, extraKey, extraKeySetter);
                        }
                        ComposeJavaKt.updaterSet(composer, extraMaterialized, ComposeUiNode.Companion.getSetModifier());
                        IdentityCardKt.PlaceholderLinesMidPair(sx, composer, 0);
                        // The small face is 0.1 * scaleY wide (30 at scaleY = 300) and tinted with
                        // the content colour at 0.4 alpha. The contentColor local declared here is
                        // read again for the signature line in the bottom row.
                        ImageVector faceImage = DocumentFaceImageKt.buildDocumentFaceImage();
                        Modifier smallFaceModifier = VectorJavaKt.width(base, sy * 0.1F);
                        CompositionLocal contentColor = ContentColorKt.getLocalContentColor();
                        VectorJavaKt.Icon(faceImage, smallFaceModifier, VectorJavaKt.copyAlpha(composerImpl.consume(contentColor), 0.4F), composer, 48);
                        composerImpl.endNode();
                        // Closes the extra column and the middle row, leaving only the page column
                        // open before the bottom row starts.
                        composerImpl.endNode();
                        // The bottom row reuses rowHeight, so it matches the top row's height.
                        Modifier bottomRowModifier = VectorJavaKt.height(SizeKt.fillMaxWidth(base,
                                1.0F), rowHeight);
                        MeasurePolicy bottomRowPolicy = RowKt.rowMeasurePolicy(start, vertical, composer, 6);
                        int bottomRowKey = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap bottomRowLocals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier bottomRowMaterialized = ComposedModifierKt.materializeModifier(composer, bottomRowModifier);
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 bottomRowKeySetter = LayoutNodes.setPolicyAndLocals(composer, bottomRowPolicy, bottomRowLocals);
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), bottomRowKey)) {
                            LayoutNodes.setKeyHash(composer, bottomRowKey, bottomRowKeySetter);
                        }
                        ComposeJavaKt.updaterSet(composer, bottomRowMaterialized, ComposeUiNode.Companion.getSetModifier());
                        // The border box is sideWidth wide and as tall as the row. It uses Top
                        // arrangement, so its single spacer starts at the top.
                        Modifier boxModifier = VectorJavaKt.width(base, sideWidth).then(fillHeight);
                        MeasurePolicy boxPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), horizontal, composer, 0);
                        int boxKey = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap boxLocals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, boxModifier);
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 boxKeySetter = LayoutNodes.setPolicyAndLocals(composer, boxPolicy, boxLocals);
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), boxKey)) {
                            LayoutNodes.setKeyHash(composer, boxKey, boxKeySetter);
                        }
                        ComposeJavaKt.updaterSet(composer, boxMaterialized, ComposeUiNode.Companion.getSetModifier());
                        Modifier borderBase = SizeKt.fillMaxSize(base, 1.0F);
                        long borderColor = ColorResources_androidKt.colorResource(R.color.readid_identity_card_content_color, composer, 0);
                        // The int overload of RoundedCornerShape takes a percentage, so the
                        // corners round by 4 percent of the shape's size.
                        Shape borderShape = RoundedCornerShapeKt.RoundedCornerShape(4);
                        SolidColor borderBrush = VectorJavaKt.solidColor(borderColor);
                        // The spacer fills the box and carries a border 0.004 * scaleY wide (1.2
                        // at scaleY = 300) in the card's content colour resource. The result is an
                        // empty framed rectangle.
                        SpacerKt.Spacer(borderBase.then(BorderKt.border(Modifier.Companion, ComposeJavaKt.borderStroke(0.004F * sy, borderColor), borderShape)), composer, 0);
                        composerImpl.endNode();
                        // The signature column is mainWidth wide and uses Bottom arrangement, so
                        // its single line rests on the row's lower edge.
                        Modifier signatureModifier = VectorJavaKt.width(base, mainWidth).then(fillHeight);
                        MeasurePolicy signaturePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getBottom(), horizontal, composer, 6);
                        int signatureKey = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap signatureLocals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier signatureMaterialized = ComposedModifierKt.materializeModifier(composer, signatureModifier);
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 signatureKeySetter = LayoutNodes.setPolicyAndLocals(composer, signaturePolicy, signatureLocals);
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), signatureKey)) {
                            LayoutNodes.setKeyHash(composer, signatureKey, signatureKeySetter);
                        }
                        ComposeJavaKt.updaterSet(composer, signatureMaterialized, ComposeUiNode.Companion.getSetModifier());
                        // The signature line is 0.15 * scaleY wide (45 at scaleY = 300) and
                        // thickLine tall, in the content colour at 0.8 alpha. Because a colour is
                        // supplied, it passes 0 where the 0L calls pass 4.
                        StylizedTextLineKt.StylizedTextLine(VectorJavaKt.width(base, sy * 0.15F), thickLine,
                                VectorJavaKt.copyAlpha(composerImpl.consume(contentColor), 0.8F), composer, 0, 0);
                        composerImpl.endNode();
                        composerImpl.endNode();
                        // Closes the signature column, the bottom row and the page. Case 3 opens
                        // and closes eleven nodes in all.
                        composerImpl.endNode();
                    } else {
                        ((ComposerImpl) composer).skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            // Draws a second identity-card page: a title block, a middle row with a face and two
            // bottom-aligned columns of wide pairs, and a TD2 MRZ strip. It has no NFC symbol or
            // border box.
            case 4:
                {
                    BoxScope scope = (BoxScope) scopeArg;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    Intrinsics.checkNotNullParameter(scope, "$this$BasicIdentityCard");
                    if ((changed & 0x11) != 16 || !composer.getSkipping()) {
                        Modifier.Companion base = Modifier.Companion;
                        Modifier fullModifier = SizeKt.fillMaxSize(base, 1.0F);
                        float sx = scaleX;
                        float rowHeight = 0.1F * sx;
                        float sy = scaleY;
                        // The padding uses 0.075 * scaleY for the first and third values (22.5 at
                        // scaleY = 300) and rowHeight for the second and fourth, 20 at scaleX =
                        // 200.
                        Modifier paddedModifier = ComposeJavaKt.padding(fullModifier, 0.075F * sy, rowHeight, 0.075F * sy, rowHeight);
                        Arrangement.HorizontalOrVertical start = Arrangement.INSTANCE.getCenter();
                        Alignment.Horizontal horizontal = Alignment.Companion.getCenterHorizontally();
                        MeasurePolicy pagePolicy = ColumnKt.columnMeasurePolicy(start, horizontal, composer, 6);
                        ComposerImpl composerImpl = (ComposerImpl) composer;
                        int pageKey = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap pageLocals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier pageMaterialized = ComposedModifierKt.materializeModifier(composer, paddedModifier);
                        ComposeUiNode.Companion node = ComposeUiNode.Companion;
                        Function0 factory = ComposeUiNode.Companion.getConstructor();
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 pageKeySetter = LayoutNodes.setPolicyAndLocals(composer, pagePolicy, pageLocals);
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), pageKey)) {
                            LayoutNodes.setKeyHash(composer, pageKey, pageKeySetter);
                        }
                        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                        ComposeJavaKt.updaterSet(composer, pageMaterialized, ComposeUiNode.Companion.getSetModifier());
                        Modifier titleModifier = VectorJavaKt.height(SizeKt.fillMaxWidth(base,
                                1.0F), rowHeight);
                        MeasurePolicy titlePolicy = ColumnKt.columnMeasurePolicy(start, horizontal, composer, 6);
                        int titleKey = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap titleLocals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier titleMaterialized = ComposedModifierKt.materializeModifier(composer, titleModifier);
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 titleKeySetter = LayoutNodes.setPolicyAndLocals(composer, titlePolicy, titleLocals);
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), titleKey)) {
                            LayoutNodes.setKeyHash(composer, titleKey, titleKeySetter);
                        }
                        ComposeJavaKt.updaterSet(composer, titleMaterialized, ComposeUiNode.Companion.getSetModifier());
                        StylizedTextLineKt.StylizedTextLine(SizeKt.fillMaxWidth(base, 1.0F), 0.03F * sx, 0L,
                                composer, 6, 4);
                        StylizedTextLineKt.StylizedTextLine(SizeKt.fillMaxWidth(base, 0.3F), 0.02F * sx, 0L,
                                composer, 6, 4);
                        composerImpl.endNode();
                        // The middle row is full width, 0.4 * scaleX tall (80 at scaleX = 200),
                        // and centres its children vertically.
                        Modifier middleRowModifier = VectorJavaKt.height(SizeKt.fillMaxWidth(base,
                                1.0F), 0.4F * sx);
                        MeasurePolicy middleRowPolicy = RowKt.rowMeasurePolicy(start, Alignment.Companion.getCenterVertically(), composer, 6);
                        int middleRowKey = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap middleRowLocals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier middleRowMaterialized = ComposedModifierKt.materializeModifier(composer, middleRowModifier);
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 middleRowKeySetter = LayoutNodes.setPolicyAndLocals(composer, middleRowPolicy, middleRowLocals);
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), middleRowKey)) {
                            LayoutNodes.setKeyHash(composer, middleRowKey, middleRowKeySetter);
                        }
                        ComposeJavaKt.updaterSet(composer, middleRowMaterialized, ComposeUiNode.Companion.getSetModifier());
                        // columnWidth, 0.25 * scaleY (75 at scaleY = 300), sizes the face icon and
                        // both line columns. The three 75-wide blocks are centred in the row with
                        // no gaps between them.
                        float columnWidth = sy * 0.25F;
                        ImageVector faceImage = DocumentFaceImageKt.buildDocumentFaceImage();
                        Modifier faceModifier = ComposeUtilsKt.withAspectRatio(VectorJavaKt.width(base, columnWidth),
                                DocumentFaceImageKt.buildDocumentFaceImage());
                        float lineSpacing = 0.06F * sx;
                        // The icon draws faceImage. withAspectRatio receives a separately built
                        // face image instance.
                        VectorJavaKt.Icon(faceImage, faceModifier, composer, 48);
                        Modifier firstLinesWidth = VectorJavaKt.width(base, columnWidth);
                        Modifier fillHeight = SizeKt.fillMaxHeight(Modifier.Companion, 1.0F);
                        Modifier firstLinesModifier = firstLinesWidth.then(fillHeight);
                        Alignment.Vertical bottom = Alignment.Companion.getBottom();
                        // spacedBy with a Bottom alignment spaces the pairs 0.06 * scaleX apart
                        // (12 at scaleX = 200) and packs the group against the bottom of the
                        // full-height column.
                        MeasurePolicy firstLinesPolicy = ColumnKt.columnMeasurePolicy(VectorJavaKt.spacedBy(lineSpacing, bottom), horizontal, composer, 0);
                        int firstLinesKey = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap firstLinesLocals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier firstLinesMaterialized = ComposedModifierKt.materializeModifier(composer, firstLinesModifier);
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 firstLinesKeySetter = LayoutNodes.setPolicyAndLocals(composer, firstLinesPolicy, firstLinesLocals);
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), firstLinesKey)) {
                            LayoutNodes.setKeyHash(composer, firstLinesKey, firstLinesKeySetter);
                        }
                        ComposeJavaKt.updaterSet(composer, firstLinesMaterialized, ComposeUiNode.Companion.getSetModifier());
                        // The three wide pairs in each column are scaled by scaleX, unlike
                        // identityCardBack, which passes scaleY.
                        IdentityCardKt.PlaceholderLinesWidePair(sx, composer, 0);
                        IdentityCardKt.PlaceholderLinesWidePair(sx, composer, 0);
                        IdentityCardKt.PlaceholderLinesWidePair(sx, composer, 0);
                        composerImpl.endNode();
                        // The second column repeats the first's width, height and bottom-packed
                        // spacing, so the two line blocks sit level.
                        Modifier secondLinesModifier = VectorJavaKt.width(base, columnWidth).then(fillHeight);
                        MeasurePolicy secondLinesPolicy = ColumnKt.columnMeasurePolicy(VectorJavaKt.spacedBy(lineSpacing, bottom), horizontal, composer, 0);
                        int secondLinesKey = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap secondLinesLocals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier secondLinesMaterialized = ComposedModifierKt.materializeModifier(composer, secondLinesModifier);
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 secondLinesKeySetter = LayoutNodes.setPolicyAndLocals(composer, secondLinesPolicy, secondLinesLocals);
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), secondLinesKey)) {
                            LayoutNodes.setKeyHash(composer, secondLinesKey, secondLinesKeySetter);
                        }
                        ComposeJavaKt.updaterSet(composer, secondLinesMaterialized, ComposeUiNode.Companion.getSetModifier());
                        IdentityCardKt.PlaceholderLinesWidePair(sx, composer, 0);
                        IdentityCardKt.PlaceholderLinesWidePair(sx, composer, 0);
                        IdentityCardKt.PlaceholderLinesWidePair(sx, composer, 0);
                        composerImpl.endNode();
                        // Closes the second column and then the middle row, so the MRZ strip
                        // becomes the page column's third child.
                        composerImpl.endNode();
                        // The MRZ strip is full width and 0.2 * scaleX tall, 40 at scaleX = 200,
                        // with no background or padding. The font size is packed the same way as
                        // in identityCardFront: 0.08 * scaleX, 16.0f at scaleX = 200.
                        TravelDocumentMrzTextKt.drawMrzText(VectorJavaKt.height(SizeKt.fillMaxWidth(base,
                                1.0F), 0.2F * sx), sx, null, DocumentType2.TD2_IDENTITY_CARD,
                                ComposeJavaKt.textStyle(ComposeJavaKt.getUnspecifiedColor(), 4294967296L | Float.floatToRawIntBits(0.08F * sx) & 0xFFFFFFFFL, FontWeight.Companion.getNormal(), ComposeJavaKt.fontFamily(R.font.readid_ocr_b)), composer, 3072, 4);
                        // Closes the page column. Case 4 opens five nodes and closes five.
                        composerImpl.endNode();
                    } else {
                        ((ComposerImpl) composer).skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            // Draws a TD1-style card page. The top row holds a column of three mid pairs beside a
            // column of two short lines, and a TD1 MRZ block sits below it.
            case 5:
                {
                    BoxScope scope = (BoxScope) scopeArg;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    Intrinsics.checkNotNullParameter(scope, "$this$BasicIdentityCard");
                    if ((changed & 0x11) != 16 || !composer.getSkipping()) {
                        Modifier.Companion base = Modifier.Companion;
                        Modifier fullModifier = SizeKt.fillMaxSize(base, 1.0F);
                        float sx = scaleX;
                        float sy = scaleY;
                        // The first and third padding values are 0.05 * scaleY and the second and
                        // fourth 0.1 * scaleX; at scaleX = 200 and scaleY = 300 each is 15 and 20.
                        Modifier paddedModifier = ComposeJavaKt.padding(fullModifier, 0.05F * sy, 0.1F * sx, 0.05F * sy, 0.1F * sx);
                        Arrangement.HorizontalOrVertical start = Arrangement.INSTANCE.getCenter();
                        Alignment.Horizontal horizontal = Alignment.Companion.getCenterHorizontally();
                        MeasurePolicy pagePolicy = ColumnKt.columnMeasurePolicy(start, horizontal, composer, 6);
                        ComposerImpl composerImpl = (ComposerImpl) composer;
                        int pageKey = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap pageLocals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier pageMaterialized = ComposedModifierKt.materializeModifier(composer, paddedModifier);
                        ComposeUiNode.Companion node = ComposeUiNode.Companion;
                        Function0 factory = ComposeUiNode.Companion.getConstructor();
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 pageKeySetter = LayoutNodes.setPolicyAndLocals(composer, pagePolicy, pageLocals);
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), pageKey)) {
                            LayoutNodes.setKeyHash(composer, pageKey, pageKeySetter);
                        }
                        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                        ComposeJavaKt.updaterSet(composer, pageMaterialized, ComposeUiNode.Companion.getSetModifier());
                        // The top row is 0.4 * scaleX tall, 80 at scaleX = 200, with its columns
                        // centred vertically.
                        Modifier topRowModifier = VectorJavaKt.height(SizeKt.fillMaxWidth(base,
                                1.0F), sx * 0.4F);
                        MeasurePolicy topRowPolicy = RowKt.rowMeasurePolicy(start, Alignment.Companion.getCenterVertically(), composer, 6);
                        int topRowKey = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap topRowLocals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier topRowMaterialized = ComposedModifierKt.materializeModifier(composer, topRowModifier);
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 topRowKeySetter = LayoutNodes.setPolicyAndLocals(composer, topRowPolicy, topRowLocals);
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), topRowKey)) {
                            LayoutNodes.setKeyHash(composer, topRowKey, topRowKeySetter);
                        }
                        ComposeJavaKt.updaterSet(composer, topRowMaterialized, ComposeUiNode.Companion.getSetModifier());
                        // The left column fills the row height, is 0.3 * scaleY wide (90 at scaleY
                        // = 300) and centres three mid pairs.
                        Modifier leftModifier = VectorJavaKt.width(SizeKt.fillMaxHeight(Modifier.Companion, 1.0F),
                                sy * 0.3F);
                        MeasurePolicy leftPolicy = ColumnKt.columnMeasurePolicy(start, horizontal, composer, 6);
                        int leftKey = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap leftLocals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier leftMaterialized = ComposedModifierKt.materializeModifier(composer, leftModifier);
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 leftKeySetter = LayoutNodes.setPolicyAndLocals(composer, leftPolicy, leftLocals);
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), leftKey)) {
                            LayoutNodes.setKeyHash(composer, leftKey, leftKeySetter);
                        }
                        ComposeJavaKt.updaterSet(composer, leftMaterialized, ComposeUiNode.Companion.getSetModifier());
                        IdentityCardKt.PlaceholderLinesMidPair(sx, composer, 0);
                        IdentityCardKt.PlaceholderLinesMidPair(sx, composer, 0);
                        IdentityCardKt.PlaceholderLinesMidPair(sx, composer, 0);
                        composerImpl.endNode();
                        // The right column is 0.4 * scaleY wide but has no height modifier, so it
                        // is only as tall as its two lines plus the 0.04 * scaleX gap between
                        // them.
                        Modifier rightModifier = VectorJavaKt.width(base, sy * 0.4F);
                        MeasurePolicy rightPolicy = ColumnKt.columnMeasurePolicy(VectorJavaKt.spacedBy(0.04F * sx), horizontal, composer, 0);
                        int rightKey = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap rightLocals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier rightMaterialized = ComposedModifierKt.materializeModifier(composer, rightModifier);
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 rightKeySetter = LayoutNodes.setPolicyAndLocals(composer, rightPolicy, rightLocals);
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rightKey)) {
                            LayoutNodes.setKeyHash(composer, rightKey, rightKeySetter);
                        }
                        ComposeJavaKt.updaterSet(composer, rightMaterialized, ComposeUiNode.Companion.getSetModifier());
                        // Both lines are 0.2 * scaleY wide and 0.015 * scaleX tall; at scaleX =
                        // 200 and scaleY = 300 that is 60 by 3.
                        float lineWidth = sy * 0.2F;
                        float lineHeight = sx * 0.015F;
                        StylizedTextLineKt.StylizedTextLine(VectorJavaKt.width(base, lineWidth), lineHeight, 0L, composer, 0, 4);
                        StylizedTextLineKt.StylizedTextLine(VectorJavaKt.width(base, lineWidth), lineHeight, 0L, composer, 0, 4);
                        composerImpl.endNode();
                        // Closes the right column and then the top row. The MRZ call that follows
                        // is emitted directly into the page column.
                        composerImpl.endNode();
                        // Unlike the other MRZ calls, this one passes the centred arrangement
                        // instead of null as the third argument, with flags 3456 and 0. The strip
                        // is 0.3 * scaleX tall (60 at scaleX = 200) and uses the TD1 document
                        // type.
                        TravelDocumentMrzTextKt.drawMrzText(VectorJavaKt.height(SizeKt.fillMaxWidth(base,
                                1.0F), sx * 0.3F), sx, start, DocumentType2.TD1_IDENTITY_CARD,
                                ComposeJavaKt.textStyle(ComposeJavaKt.getUnspecifiedColor(), 4294967296L | Float.floatToRawIntBits(0.08F * sx) & 0xFFFFFFFFL, FontWeight.Companion.getNormal(), ComposeJavaKt.fontFamily(R.font.readid_ocr_b)), composer, 3456, 0);
                        // Closes the page column. Case 5 opens four nodes and closes four.
                        composerImpl.endNode();
                    } else {
                        ((ComposerImpl) composer).skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 6:
                // Cases 6 and 7 pass the three untyped arguments through unchanged. The helper
                // methods do their own casts and null check and return Unit themselves.
                return identityCardFront(scopeArg, composerArg, changedArg);
            case 7:
                return identityCardBack(scopeArg, composerArg, changedArg);
            // Draws a passport data page for every documentType not matched above. The top row has
            // header and title lines, the middle row a face and four passport text lines, and a
            // TD3 MRZ strip comes last.
            default:
                {
                    BoxScope scope = (BoxScope) scopeArg;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    Intrinsics.checkNotNullParameter(scope, "$this$BasicPassportPage");
                    if ((changed & 0x11) != 16 || !composer.getSkipping()) {
                        Modifier.Companion base = Modifier.Companion;
                        Modifier fullModifier = SizeKt.fillMaxSize(base, 1.0F);
                        float sx = scaleX;
                        float rowHeight = 0.1F * sx;
                        float sy = scaleY;
                        // horizontalPadding, 0.05 * scaleY (15 at scaleY = 300), is both the first
                        // and third page padding and the gap between the face and the details
                        // column in the middle row.
                        float horizontalPadding = sy * 0.05F;
                        Modifier paddedModifier = ComposeJavaKt.padding(fullModifier, horizontalPadding, rowHeight, horizontalPadding, rowHeight);
                        Arrangement.HorizontalOrVertical start = Arrangement.INSTANCE.getCenter();
                        Alignment.Horizontal horizontal = Alignment.Companion.getCenterHorizontally();
                        MeasurePolicy pagePolicy = ColumnKt.columnMeasurePolicy(start, horizontal, composer, 6);
                        ComposerImpl composerImpl = (ComposerImpl) composer;
                        int pageKey = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap pageLocals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier pageMaterialized = ComposedModifierKt.materializeModifier(composer, paddedModifier);
                        ComposeUiNode.Companion node = ComposeUiNode.Companion;
                        Function0 factory = ComposeUiNode.Companion.getConstructor();
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 pageKeySetter = LayoutNodes.setPolicyAndLocals(composer, pagePolicy, pageLocals);
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), pageKey)) {
                            LayoutNodes.setKeyHash(composer, pageKey, pageKeySetter);
                        }
                        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                        ComposeJavaKt.updaterSet(composer, pageMaterialized, ComposeUiNode.Companion.getSetModifier());
                        Modifier topRowModifier = VectorJavaKt.height(SizeKt.fillMaxWidth(base,
                                1.0F), rowHeight);
                        Alignment.Vertical vertical = Alignment.Companion.getCenterVertically();
                        MeasurePolicy topRowPolicy = RowKt.rowMeasurePolicy(start, vertical, composer, 6);
                        int topRowKey = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap topRowLocals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier topRowMaterialized = ComposedModifierKt.materializeModifier(composer, topRowModifier);
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 topRowKeySetter = LayoutNodes.setPolicyAndLocals(composer, topRowPolicy, topRowLocals);
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), topRowKey)) {
                            LayoutNodes.setKeyHash(composer, topRowKey, topRowKeySetter);
                        }
                        ComposeJavaKt.updaterSet(composer, topRowMaterialized, ComposeUiNode.Companion.getSetModifier());
                        Modifier fillHeight = SizeKt.fillMaxHeight(Modifier.Companion, 1.0F);
                        // sideWidth, 0.25 * scaleY, sizes the header column here and the face icon
                        // in the middle row, so both left-hand blocks have the same width.
                        float sideWidth = 0.25F * sy;
                        Modifier headerModifier = VectorJavaKt.width(fillHeight, sideWidth);
                        MeasurePolicy headerPolicy = ColumnKt.columnMeasurePolicy(start, horizontal, composer, 6);
                        int headerKey = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap headerLocals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier headerMaterialized = ComposedModifierKt.materializeModifier(composer, headerModifier);
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 headerKeySetter = LayoutNodes.setPolicyAndLocals(composer, headerPolicy, headerLocals);
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), headerKey)) {
                            LayoutNodes.setKeyHash(composer, headerKey, headerKeySetter);
                        }
                        ComposeJavaKt.updaterSet(composer, headerMaterialized, ComposeUiNode.Companion.getSetModifier());
                        // The three header lines are 0.015 * scaleX tall, 3 at scaleX = 200.
                        float thinLine = sx * 0.015F;
                        StylizedTextLineKt.StylizedTextLine(SizeKt.fillMaxWidth(base, 1.0F), thinLine, 0L, composer, 6, 4);
                        StylizedTextLineKt.StylizedTextLine(SizeKt.fillMaxWidth(base, 1.0F), thinLine, 0L, composer, 6, 4);
                        StylizedTextLineKt.StylizedTextLine(SizeKt.fillMaxWidth(base, 1.0F), thinLine, 0L, composer, 6, 4);
                        composerImpl.endNode();
                        // The title column is 0.6 * scaleY wide and as tall as the row. Its lines
                        // are a full-width one 0.03 * scaleX tall and a half-width one 0.02 *
                        // scaleX tall.
                        Modifier titleModifier = VectorJavaKt.width(base, 0.6F * sy).then(fillHeight);
                        MeasurePolicy titlePolicy = ColumnKt.columnMeasurePolicy(start, horizontal, composer, 6);
                        int titleKey = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap titleLocals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier titleMaterialized = ComposedModifierKt.materializeModifier(composer, titleModifier);
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 titleKeySetter = LayoutNodes.setPolicyAndLocals(composer, titlePolicy, titleLocals);
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), titleKey)) {
                            LayoutNodes.setKeyHash(composer, titleKey, titleKeySetter);
                        }
                        ComposeJavaKt.updaterSet(composer, titleMaterialized, ComposeUiNode.Companion.getSetModifier());
                        StylizedTextLineKt.StylizedTextLine(SizeKt.fillMaxWidth(base, 1.0F), 0.03F * sx, 0L,
                                composer, 6, 4);
                        StylizedTextLineKt.StylizedTextLine(SizeKt.fillMaxWidth(base, 0.5F), 0.02F * sx, 0L,
                                composer, 6, 4);
                        composerImpl.endNode();
                        // Closes the title column and then the top row before the middle row
                        // opens.
                        composerImpl.endNode();
                        // The middle row is 0.45 * scaleX tall, 90 at scaleX = 200. Its children
                        // are horizontalPadding apart and centred vertically.
                        Modifier middleRowModifier = VectorJavaKt.height(SizeKt.fillMaxWidth(base,
                                1.0F), 0.45F * sx);
                        MeasurePolicy middleRowPolicy = RowKt.rowMeasurePolicy(VectorJavaKt.spacedBy(horizontalPadding), vertical, composer, 0);
                        int middleRowKey = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap middleRowLocals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier middleRowMaterialized = ComposedModifierKt.materializeModifier(composer, middleRowModifier);
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 middleRowKeySetter = LayoutNodes.setPolicyAndLocals(composer, middleRowPolicy, middleRowLocals);
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), middleRowKey)) {
                            LayoutNodes.setKeyHash(composer, middleRowKey, middleRowKeySetter);
                        }
                        ComposeJavaKt.updaterSet(composer, middleRowMaterialized, ComposeUiNode.Companion.getSetModifier());
                        // The face icon takes sideWidth for its width and the full 90-unit row
                        // height, with no aspect-ratio helper.
                        VectorJavaKt.Icon(DocumentFaceImageKt.buildDocumentFaceImage(), VectorJavaKt.width(fillHeight, sideWidth), composer, 48);
                        Modifier detailsModifier = VectorJavaKt.width(fillHeight, 0.3F * sy);
                        // lineSpacing, 0.06 * scaleX (12 at scaleX = 200), is both the gap between
                        // the details lines and, below, the MRZ font size.
                        float lineSpacing = sx * 0.06F;
                        MeasurePolicy detailsPolicy = ColumnKt.columnMeasurePolicy(VectorJavaKt.spacedBy(lineSpacing, Alignment.Companion.getBottom()), horizontal, composer, 0);
                        int detailsKey = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap detailsLocals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier detailsMaterialized = ComposedModifierKt.materializeModifier(composer, detailsModifier);
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 detailsKeySetter = LayoutNodes.setPolicyAndLocals(composer, detailsPolicy, detailsLocals);
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), detailsKey)) {
                            LayoutNodes.setKeyHash(composer, detailsKey, detailsKeySetter);
                        }
                        ComposeJavaKt.updaterSet(composer, detailsMaterialized, ComposeUiNode.Companion.getSetModifier());
                        // Four PassportTextLines blocks, each scaled by scaleX, stack at the
                        // bottom of the details column.
                        PassportKt.PassportTextLines(sx, composer, 0);
                        PassportKt.PassportTextLines(sx, composer, 0);
                        PassportKt.PassportTextLines(sx, composer, 0);
                        PassportKt.PassportTextLines(sx, composer, 0);
                        composerImpl.endNode();
                        // Closes the details column and the middle row, so the MRZ strip is the
                        // page column's third child.
                        composerImpl.endNode();
                        // The TD3 strip is 0.15 * scaleX tall, 30 at scaleX = 200. Its font size
                        // is lineSpacing instead of 0.08 * scaleX. Packing example at scaleX =
                        // 200: 12.0f has bits 0x41400000, so the long is 0x141400000.
                        TravelDocumentMrzTextKt.drawMrzText(VectorJavaKt.height(SizeKt.fillMaxWidth(base,
                                1.0F), 0.15F * sx), sx, null, DocumentType2.TD3_PASSPORT,
                                ComposeJavaKt.textStyle(ComposeJavaKt.getUnspecifiedColor(), 4294967296L | Float.floatToRawIntBits(lineSpacing) & 0xFFFFFFFFL, FontWeight.Companion.getNormal(), ComposeJavaKt.fontFamily(R.font.readid_ocr_b)), composer, 3072, 4);
                        // Closes the page column. The passport page opens six nodes and closes
                        // six.
                        composerImpl.endNode();
                    } else {
                        ((ComposerImpl) composer).skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
