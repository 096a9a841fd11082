package com.pelmelin.demo.app.composables;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.TestTagKt;

import callbacks.SemanticsConfigurer;

import com.pelmelin.core.configuration.UIResources;

import fonts.NfcInterruptedError;

import functions.ClassCallback;

import graphics.ColorConverter;
import graphics.FontFamilyHolder;

import lambdas.HyperLinkTextRestart;

import app.core.Intrinsics;

import material.TextComposable;

import nl.galtatia.nfciddocshowcase.R;

import runtime.ComposerEmpty;
import runtime.ComposerImpl;
import runtime.ComposerSlotMarker;
import runtime.ComposerUpdater;
import runtime.ReadableState;
import runtime.RecomposeScope;
import runtime.ViewModelHolder;

import semantics.SemanticsModifiers;

import app.numeric.CharArrayUtils;

import style.TextDecorationStyle;

import support.ClickableTextComposable;
import app.support.ColorResourceKt;
import support.DimensionResourceKt;
import app.support.PackedValueKt;

import text.AnnotatedText;
import text.AnnotatedTextBuilder;
import text.AnnotationRange;
import text.LinkStyles;
import text.SpanStyleData;
import text.TextStyleHolder;
import text.UrlLink;

public final class HyperLinkTextKt {
    /**
     * Shows fullText with the first match of highlightedText styled as a link; the whole text is
     * clickable through onClick.
     */
    public static final void HyperLinkText(String fullText, String highlightedText, ClassCallback onClick, UIResources uiResources, Modifier modifier, Composer composer, int i) {
        int i2;
        Intrinsics.checkNotNullParameter(fullText, "fullText");
        Intrinsics.checkNotNullParameter(highlightedText, "highlightedText");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        Intrinsics.checkNotNullParameter(uiResources, "uiResources");
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1542677849);
        // Each parameter has a 3-bit slot in the flags; when the caller leaves a slot empty, 4 is
        // set if the value changed and 2 if not.
        if ((i & 6) == 0) {
            i2 = (composerImpl.changed(fullText) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composerImpl.changed(highlightedText) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= composerImpl.changedInstance(onClick) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            // Bit 4096 in the uiResources slot selects an instance check in place of an equality
            // check.
            i2 |= ((i & 4096) == 0 ? composerImpl.changed(uiResources) : composerImpl.changedInstance(uiResources)) ? 2048 : 1024;
        }
        if ((i & 24576) == 0) {
            i2 |= composerImpl.changed(modifier) ? 16384 : 8192;
        }
        // Skip recomposition when no parameter has changed.
        if ((i2 & 9363) != 9362 || !composerImpl.getSkipping()) {
            Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.b);
            long defaultLinkColor = ColorResourceKt.colorResource(composerImpl, R.color.link_text_default_color);
            Object remembered = composerImpl.rememberedValue();
            if (remembered == ComposerEmpty.empty) {
                // Created only on the first composition; later changes to the color resource do
                // not update the stored color.
                remembered = ComposerUpdater.mutableStateOf(new FontFamilyHolder(defaultLinkColor), ComposerSlotMarker.equalityPolicy);
                composerImpl.updateRememberedValue(remembered);
            }
            ReadableState linkColorState = (ViewModelHolder) remembered;
            int start = CharArrayUtils.indexOf(fullText, highlightedText, 0, false, 6);
            // The style covers [start, start + length of highlightedText).
            int end = highlightedText.length() + start;
            AnnotatedTextBuilder builder = new AnnotatedTextBuilder();
            builder.text.append(fullText);
            builder.addStyle(new SpanStyleData(((FontFamilyHolder) linkColorState.getValue()).value, 0L, null, null, null, null, null, 0L, null, null, null, 0L, TextDecorationStyle.linkDecoration, null, 61438), start, end);
            AnnotatedText annotatedText = builder.build();
            // The "URL" test tag lets UI tests find this text.
            Modifier taggedModifier = TestTagKt.testTag(modifier, "URL");
            TextStyleHolder textStyleHolder = new TextStyleHolder(ColorConverter.toColor(uiResources.get(context, UIResources.ReadIDColor.TEXT_COLOR)), PackedValueKt.pack(DimensionResourceKt.dimensionResource(composerImpl, R.dimen.readid_text_size), 4294967296L), NfcInterruptedError.textWeight, null, 16777208);
            // Shifting by 15 moves the onClick slot from bits 7 to 9 (0x380) to bits 22 to 24
            // (0x1c00000), the slot of the onClick argument.
            ClickableTextComposable.clickableText(annotatedText, taggedModifier, textStyleHolder, false, 0, 0, null, onClick, composerImpl, i2 << 15 & 0x1c00000);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The restart block keeps the caller's original flags i, not the computed i2.
            scope.block = new HyperLinkTextRestart(fullText, highlightedText, onClick, uiResources, modifier, i, 1);
        }
    }

    /**
     * Shows fullText with highlightedText as a link that opens url; unlike HyperLinkText there is
     * no onClick callback.
     */
    public static final void UrlHyperLinkText(String fullText, String highlightedText, String url, UIResources uiResources, Modifier modifier, Composer composer, int i) {
        int i2;
        Intrinsics.checkNotNullParameter(fullText, "fullText");
        Intrinsics.checkNotNullParameter(highlightedText, "highlightedText");
        Intrinsics.checkNotNullParameter(url, "url");
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1478268471);
        if ((i & 6) == 0) {
            i2 = i | (composerImpl.changed(fullText) ? 4 : 2);
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composerImpl.changed(highlightedText) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= composerImpl.changed(url) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i2 |= ((i & 4096) == 0 ? composerImpl.changed(uiResources) : composerImpl.changedInstance(uiResources)) ? 2048 : 1024;
        }
        if ((i & 24576) == 0) {
            i2 |= composerImpl.changed(modifier) ? 16384 : 8192;
        }
        int i3 = i2;
        // Skip recomposition when no parameter has changed.
        if ((i3 & 9363) != 9362 || !composerImpl.getSkipping()) {
            Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.b);
            long linkColor = ColorResourceKt.colorResource(composerImpl, R.color.link_text_default_color);
            int start = CharArrayUtils.indexOf(fullText, highlightedText, 0, false, 6);
            // A missing highlight is an error here, not a silently unstyled text.
            if (start != -1) {
                int end = highlightedText.length() + start;
                AnnotatedTextBuilder builder = new AnnotatedTextBuilder();
                builder.text.append(fullText);
                TextDecorationStyle decoration = TextDecorationStyle.linkDecoration;
                SpanStyleData linkStyle = new SpanStyleData(linkColor, 0L, null, null, null, null, null, 0L, null, null, null, 0L, decoration, null, 61438);
                LinkStyles linkStyles = new LinkStyles(linkStyle, null, null, null);
                UrlLink link = new UrlLink(url, linkStyles);
                AnnotationRange range = new AnnotationRange(start, end, link);
                // The link is a URL annotation on the range, so opening it needs no click handler.
                builder.annotations.add(range);
                AnnotatedText annotatedText = builder.build();
                TextStyleHolder textStyleHolder = new TextStyleHolder(ColorConverter.toColor(uiResources.get(context, UIResources.ReadIDColor.TEXT_COLOR)), PackedValueKt.pack(DimensionResourceKt.dimensionResource(composerImpl, R.dimen.readid_text_size), 4294967296L), NfcInterruptedError.textWeight, null, 16777208);
                Modifier taggedModifier = TestTagKt.testTag(modifier, "URL");
                Object remembered = composerImpl.rememberedValue();
                if (remembered == ComposerEmpty.empty) {
                    // Remembered so the same semantics callback is reused across recompositions.
                    remembered = new SemanticsConfigurer(4);
                    composerImpl.updateRememberedValue(remembered);
                }
                TextComposable.text(annotatedText, SemanticsModifiers.semantics(taggedModifier, true, (ClassCallback) remembered), 0L, 0L, 0L, 0L, 0, false, 0, 0, null, null, textStyleHolder, composerImpl, 0, 0);
            } else {
                // The message includes both strings so the mismatch can be seen directly.
                throw new IllegalStateException(("Highlighted text (" + highlightedText + ") could not be found in the full text (" + fullText + ")").toString());
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new HyperLinkTextRestart(fullText, highlightedText, url, uiResources, modifier, i, 0);
        }
    }
}
