/*
 * Draws a placeholder machine-readable zone for a document type as a column with one row per MRZ
 * line, and each row places its characters one at a time through ReadIDBodyText. The lines come
 * from the type's mrzLinesCount and mrzLineLength: the first line opens with a letter chosen by
 * type, and every other character is '<'. A saveable integer state, seeded by an initializer that
 * is rebuilt when the first line changes, sets how many characters each row shows. That state
 * goes, with the first line and the text style, to the MrzTextFitContent lambda inside a
 * BoxWithConstraints.
 */
package com.pelmelin.core.animations.uikit.images;

import androidx.compose.ui.Alignment;
import androidx.compose.foundation.layout.BoxWithConstraintsKt;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.ui.text.TextStyle;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.animations.uikit.ReadIDTextKt;

import app.ui.document.DocumentType2;
import app.ui.document.MrzTextFitContent;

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


import initializers.StateInitializer;

import java.util.ListIterator;

import app.ui.document.TravelDocumentMrzTextContent;

import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import java.util.ArrayList;
import java.util.List;


import app.compose.ComposeJavaKt;
import com.pelmelin.core.animations.uikit.utils.LayoutNodes;
import com.pelmelin.core.animations.uikit.utils.VectorJavaKt;

import kotlin.jvm.functions.Function2;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;

public final class TravelDocumentMrzTextKt {
   public static final void drawMrzText(Modifier modifier, float fontSize, Arrangement.Vertical verticalArrangement, DocumentType2 documentType,
         TextStyle textStyle, Composer $composer, int $changed, int $default) {
      Composer composer = $composer;
      composer.startRestartGroup(956983620);
      int dirty;
      // Each parameter has a 3-bit slot in $changed and dirty. For the modifier, the slot is bits
      // 1 to 3; a value of 4 marks it changed and 2 marks it unchanged, and slots the caller
      // already filled are copied as given.
      if (($changed & 6) == 0) {
         dirty = (composer.changed(modifier) ? 4 : 2) | $changed;
      } else {
         dirty = $changed;
      }
      // Bit 2 of $default means verticalArrangement was omitted, and its slot then gets 0x180,
      // marking it static so that it does not stop skipping.
      int arrangementDefault = $default & 4;
      Arrangement.Vertical lastVerticalArrangement = verticalArrangement;
      if (arrangementDefault != 0) {
         dirty |= 0x180;
      } else if (($changed & 0x180) == 0) {
         dirty |= composer.changed(verticalArrangement) ? 256 : 128;
      }
      if (($changed & 0xc00) == 0) {
         // The comparison is by ordinal, so only which enum constant is passed counts.
         dirty |= composer.changed(documentType.ordinal()) ? 2048 : 1024;
      }
      if (($changed & 0x6000) == 0) {
         dirty |= composer.changed(textStyle) ? 16384 : 8192;
      }
      // 9346 is 0x2482. The body is skipped only when bit 0 is clear, bits 1, 7, 10 and 13 are all
      // set, and composer.getSkipping() returns true.
      if ((dirty & 0x2483) != 9346 || !composer.getSkipping()) {
         if (arrangementDefault != 0) {
            // The SpaceBetween default is resolved only when the body runs, and
            // lastVerticalArrangement is also what the restart block receives.
            lastVerticalArrangement = Arrangement.INSTANCE.getSpaceBetween();
         }
         int mrzLinesCount = documentType.mrzLinesCount;
         int mrzLineLength = documentType.mrzLineLength;
         String firstMrzLinePrefix;
         // A documentType constant not listed here ends in NoWhenBranchMatchedException.
         switch (documentType) {
            case TD1_IDENTITY_CARD:
            case TD2_IDENTITY_CARD:
               firstMrzLinePrefix = "I";
               break;
            case TD3_PASSPORT:
               firstMrzLinePrefix = "P";
               break;
            case EU_DL:
               firstMrzLinePrefix = "D";
               break;
            default:
               throw new kotlin.NoWhenBranchMatchedException();
         }
         // The first line starts with the document code, every line is padded with filler characters
         List lineBuilder = new ArrayList();
         // With 3 lines of 30, this gives "I" followed by 29 '<', then two lines of 30 '<'. A line
         // count below 1 makes the later get(0) throw, and a line length of 0 makes repeat(-1)
         // throw IllegalArgumentException.
         for (int lineIndex = 0; lineIndex < mrzLinesCount; lineIndex++) {
            if (lineIndex == 0) {
               lineBuilder.add(new StringBuilder(firstMrzLinePrefix).append("<".repeat(mrzLineLength - 1)).toString());
            } else {
               lineBuilder.add("<".repeat(mrzLineLength));
            }
         }
         List mrzLines = lineBuilder;
         int shiftedDirty = dirty >> 3;
         // Only the arrangement's bits survive the mask. With the default, 0x180 becomes 0x30
         // after the earlier shift, and >> 3 & 0xe turns that into 6, while the modifier's bits
         // shift out to 0.
         MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(lastVerticalArrangement, Alignment.Companion.getStart(), composer,
               (dirty & 0xe | shiftedDirty & 0x70) >> 3 & 0xe);
         int columnKeyHash = composer.getCompoundKeyHash();
         CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
         Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, modifier);
         ComposeUiNode.Companion columnNodeFactory = ComposeUiNode.Companion;
         Function0 columnConstructor = ComposeUiNode.Companion.getConstructor();
         composer.startReusableNode();
         // The node is created on first composition and reused afterwards, and startReusableNode
         // must pair with the endNode that closes the column.
         if (composer.getInserting()) {
            composer.createNode(columnConstructor);
         } else {
            composer.useNode();
         }
         Function2 columnSetter = LayoutNodes.setPolicyAndLocals(composer, columnMeasurePolicy, columnLocals);
         // The compound key hash is written only on insertion or when the remembered value differs
         // from it.
         if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
            LayoutNodes.setKeyHash(composer, columnKeyHash, columnSetter);
         }
         ComposeJavaKt.updaterSet(composer, columnModifier, ComposeUiNode.Companion.getSetModifier());
         String firstLine = (String) mrzLines.get(0);
         Object[] inputs = new Object[0];
         boolean firstLineChanged = composer.changed(firstLine);
         Object initializer = composer.rememberedValue();
         // The initializer is remembered and replaced only when the first line changes or its slot
         // is still empty.
         if (firstLineChanged || initializer == Composer.Companion.getEmpty()) {
            initializer = new StateInitializer(18, firstLine);
            composer.updateRememberedValue(initializer);
         }
         // With an empty inputs array, rememberSaveable keys the state only on its position, so
         // the count survives recomposition and saved-state restore.
         MutableState visibleCharCount = (MutableState) RememberSaveableKt.<MutableState<Integer>>rememberSaveable(inputs, null, null, (Function0<MutableState<Integer>>) initializer, composer, 0, 6);
         BoxWithConstraintsKt.BoxWithConstraints(null, null, false,
               (Function3) ComposableLambdaKt.rememberComposableLambda(-1738250840, true, new MrzTextFitContent(firstLine, visibleCharCount, textStyle), composer, 54),
               composer, 3072, 7);
         // This replace group wraps every row and is closed after the loop, before the column node
         // ends.
         composer.startReplaceGroup(-1261870456);
         ListIterator iterator = mrzLines.listIterator(0);
         while (iterator.hasNext()) {
            String line = (String) iterator.next();
            Modifier rowModifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
            MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getSpaceAround(), Alignment.Companion.getTop(), composer, 6);
            int rowKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
            ComposeUiNode.Companion rowNodeFactory = ComposeUiNode.Companion;
            Function0 rowConstructor = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
               composer.createNode(rowConstructor);
            } else {
               composer.useNode();
            }
            Function2 rowSetter = LayoutNodes.setPolicyAndLocals(composer, rowMeasurePolicy, rowLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
               LayoutNodes.setKeyHash(composer, rowKeyHash, rowSetter);
            }
            ComposeJavaKt.updaterSet(composer, rowMaterialized, ComposeUiNode.Companion.getSetModifier());
            composer.startReplaceGroup(344529242);
            // Every row reads the same count, so all rows show the same number of leading
            // characters. The count must not exceed the line length, because charAt throws past
            // the end of the line.
            int charCount = ((Number) visibleCharCount.getValue()).intValue();
            for (int charIndex = 0; charIndex < charCount; charIndex++) {
               // shiftedDirty & 0x1c00 carries the textStyle slot (0xe000 shifted right by 3) into
               // ReadIDBodyText's fourth-parameter slot, and 0x180 marks the constant true as
               // static.
               ReadIDTextKt.ReadIDBodyText(String.valueOf(line.charAt(charIndex)), null, true, textStyle, composer,
                     shiftedDirty & 0x1c00 | 0x180, 2);
            }
            composer.endReplaceGroup();
            composer.endNode();
         }
         composer.endReplaceGroup();
         composer.endNode();
      } else {
         // Nothing changed and the composer allows skipping, so the group's stored output is kept.
         composer.skipToGroupEnd();
      }
      ScopeUpdateScope scope = composer.endRestartGroup();
      // endRestartGroup returns null when no restart is needed. Otherwise a
      // TravelDocumentMrzTextContent holding the same arguments and the original masks is
      // registered as the restart block.
      if (scope != null) {
         scope.updateScope(new TravelDocumentMrzTextContent(modifier, fontSize, lastVerticalArrangement, documentType, textStyle,
               $changed, $default));
      }
   }
}
