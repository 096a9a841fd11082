package com.pelmelin.core.animations.uikit.images;

import app.compose.ui.a_2;
import app.compose.ui.b_2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.animations.uikit.ReadIDTextKt;

import document.DocumentType;
import app.ui.document.DocumentTypeSwitchMap;
import document.MrzTextRestartLambda;

import e1.f_2;
import e1.h_2;
import e1.s0_2;
import e1.u_2;
import e1.w_2;

import h3.k0_2;

import initializers.StateInitializer;

import java.util.ListIterator;

import app.ui.document.TravelDocumentMrzTextContent;

import o1.d_2;
import o1.e1_2;
import o1.h1_2;
import o1.l_2;
import o1.p_2;
import o1.u0_2;

import rd.m_2;
import rd.n_2;

import sd.c_2;

import app.support.oa_2;
import app.support.t0_2;

import app.ui.support.a7_2;
import app.ui.support.s6_2;
import app.ui.support.z6_2;

import z2.i;
import z2.j;
import z2.k_2;
import z2.o_2;

public final class TravelDocumentMrzTextKt {
   /**
    * Draws each MRZ line as separate characters, showing only as many leading characters as the
    * shared count allows.
    */
   public static final void drawMrzText(Modifier modifier, float fontSize, f_2 verticalArrangement, DocumentType documentType,
         k0_2 textStyle, Composer $composer, int $changed, int $default) {
      p_2 composer = (p_2) $composer;
      composer.R(956983620);
      int dirty;
      if (($changed & 6) == 0) {
         dirty = (composer.f(modifier) ? 4 : 2) | $changed;
      } else {
         dirty = $changed;
      }
      // Bit 4 of $default marks verticalArrangement as defaulted. Its change bits are then forced
      // to 0x180 and its value is replaced by h_2.e.
      int arrangementDefault = $default & 4;
      f_2 lastVerticalArrangement = verticalArrangement;
      if (arrangementDefault != 0) {
         dirty |= 0x180;
      } else if (($changed & 0x180) == 0) {
         dirty |= composer.f(verticalArrangement) ? 256 : 128;
      }
      if (($changed & 0xc00) == 0) {
         // The document type is compared by ordinal, so only the same enum constant counts as
         // unchanged.
         dirty |= composer.d(documentType.ordinal()) ? 2048 : 1024;
      }
      if (($changed & 0x6000) == 0) {
         dirty |= composer.f(textStyle) ? 16384 : 8192;
      }
      // 9346 is 0x2482. The body is skipped only when bit 0 is clear, bits 1, 7, 10 and 13 are all
      // set, and composer.x() returns true.
      if ((dirty & 0x2483) != 9346 || !composer.x()) {
         if (arrangementDefault != 0) {
            lastVerticalArrangement = h_2.e;
         }
         int mrzLinesCount = documentType.mrzLinesCount;
         int mrzLineLength = documentType.mrzLineLength;
         String firstMrzLinePrefix;
         // Only four switch-map entries are handled. Any other document type throws, so a new
         // DocumentType needs a case here.
         switch (DocumentTypeSwitchMap.$SwitchMap$document$DocumentType[documentType.ordinal()]) {
            case 1:
            case 2:
               firstMrzLinePrefix = "I";
               break;
            case 3:
               firstMrzLinePrefix = "P";
               break;
            case 4:
               firstMrzLinePrefix = "D";
               break;
            default:
               throw new d3.f_2();
         }
         // The first line starts with the document code, every line is padded with filler characters
         c_2 lineBuilder = n_2.d();
         // The prefix is one character, so the first line takes one filler fewer than the rest.
         // All lines end up mrzLineLength long, for example 44 for a length of 44.
         for (int lineIndex = 0; lineIndex < mrzLinesCount; lineIndex++) {
            if (lineIndex == 0) {
               lineBuilder.add(t0_2.k(firstMrzLinePrefix).append(ne.p_2.f(mrzLineLength - 1, "<")).toString());
            } else {
               lineBuilder.add(ne.p_2.f(mrzLineLength, "<"));
            }
         }
         c_2 mrzLines = n_2.b(lineBuilder);
         // This shifted copy is reused for the per-character text flags.
         int shiftedDirty = dirty >> 3;
         w_2 columnMeasurePolicy = u_2.a(lastVerticalArrangement, b_2.n, composer,
               (dirty & 0xe | shiftedDirty & 0x70) >> 3 & 0xe);
         int columnKeyHash = composer.P;
         e1_2 columnLocals = composer.m();
         Modifier columnModifier = a_2.c(composer, modifier);
         j columnNodeFactory = k_2.F0;
         o_2 columnConstructor = j.b;
         composer.S();
         if (composer.O) {
            composer.l(columnConstructor);
         } else {
            composer.b0();
         }
         i columnSetter = z6_2.a(columnNodeFactory, composer, columnMeasurePolicy, composer, columnLocals);
         if (composer.O || !fe.j.a(composer.G(), columnKeyHash)) {
            a7_2.a(columnKeyHash, composer, columnKeyHash, columnSetter);
         }
         d_2.O(composer, j.c, columnModifier);
         String firstLine = (String) m_2.s(mrzLines);
         Object[] inputs = new Object[0];
         boolean firstLineChanged = composer.f(firstLine);
         Object initializer = composer.G();
         // A new StateInitializer is stored only when the string changes or the stored value is
         // still l_2.a. Otherwise the stored one is reused.
         if (firstLineChanged || initializer == l_2.a) {
            initializer = new StateInitializer(18, firstLine);
            composer.Y(initializer);
         }
         u0_2 visibleCharCount = (u0_2) s6_2.b(inputs, null, (ee.a_2) initializer, composer, 0, 6);
         oa_2.a(null, null,
               w1.f_2.b(-1738250840, new TravelDocumentMrzTextContent(firstLine, visibleCharCount, textStyle), composer),
               composer, 3072);
         composer.Q(-1261870456);
         ListIterator iterator = mrzLines.listIterator(0);
         while (iterator.hasNext()) {
            String line = (String) iterator.next();
            Modifier rowModifier = androidx.compose.foundation.layout.c_2.c(a2.m_2.a, 1.0F);
            e1.u0_2 rowMeasurePolicy = s0_2.a(h_2.f, b_2.k, composer, 6);
            int rowKeyHash = composer.P;
            e1_2 rowLocals = composer.m();
            Modifier rowMaterialized = a_2.c(composer, rowModifier);
            j rowNodeFactory = k_2.F0;
            o_2 rowConstructor = j.b;
            composer.S();
            if (composer.O) {
               composer.l(rowConstructor);
            } else {
               composer.b0();
            }
            i rowSetter = z6_2.a(rowNodeFactory, composer, rowMeasurePolicy, composer, rowLocals);
            if (composer.O || !fe.j.a(composer.G(), rowKeyHash)) {
               a7_2.a(rowKeyHash, composer, rowKeyHash, rowSetter);
            }
            d_2.O(composer, j.c, rowMaterialized);
            composer.Q(344529242);
            // Every row shows the same count of leading characters. The count must not exceed the
            // row's length, or charAt throws StringIndexOutOfBoundsException.
            int charCount = ((Number) visibleCharCount.getValue()).intValue();
            for (int charIndex = 0; charIndex < charCount; charIndex++) {
               ReadIDTextKt.ReadIDBodyText(String.valueOf(line.charAt(charIndex)), null, true, textStyle, composer,
                     shiftedDirty & 0x1c00 | 0x180, 2);
            }
            composer.p(false);
            composer.p(true);
         }
         composer.p(false);
         composer.p(true);
      } else {
         composer.L();
      }
      h1_2 scope = composer.r();
      // The scope may be null, and then no restart lambda is set. The lambda gets the arrangement
      // after defaulting, plus the original $changed and $default.
      if (scope != null) {
         scope.d = new MrzTextRestartLambda(modifier, fontSize, lastVerticalArrangement, documentType, textStyle,
               $changed, $default);
      }
   }
}
