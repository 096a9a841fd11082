/*
 * Two composables that show a text with one substring in the link color and underlined, using the
 * configured text color and size. HyperLinkText styles the substring and passes the whole text to
 * a clickable text, so the caller's onClick decides what a tap does; when the substring is absent,
 * the text is still shown, just unstyled. UrlHyperLinkText instead attaches a URL link annotation
 * to the substring and throws when the substring is missing. Both compute change bits, skip when
 * nothing changed, and register themselves to run again with the same arguments.
 */
package com.pelmelin.demo.app.composables;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.LinkAnnotation;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.TextLinkStyles;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.compose.ui.unit.TextUnitKt;

import app.compose.ComposeJavaKt;

import com.pelmelin.core.configuration.UIResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import nl.galtatia.nfciddocshowcase.R;

public final class HyperLinkTextKt {
    /**
     * Parameter i carries the caller's change bits, three per parameter in argument order starting
     * at bit 1, with bit 0 kept apart; i2 collects the resolved bits for this call.
     */
    public static final void HyperLinkText(String fullText, String highlightedText, Function1 onClick, UIResources uiResources, Modifier modifier, Composer composer, int i) {
        int i2;
        Intrinsics.checkNotNullParameter(fullText, "fullText");
        Intrinsics.checkNotNullParameter(highlightedText, "highlightedText");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        Intrinsics.checkNotNullParameter(uiResources, "uiResources");
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1542677849);
        // When the caller left a slot at zero, the composer is asked: 4 means changed and 2 means
        // the same, so an unchanged fullText gives i2 = i | 2.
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
            // Caller bit 4096 switches uiResources from an equality check to an instance check.
            i2 |= ((i & 4096) == 0 ? composerImpl.changed(uiResources) : composerImpl.changedInstance(uiResources)) ? 2048 : 1024;
        }
        if ((i & 24576) == 0) {
            i2 |= composerImpl.changed(modifier) ? 16384 : 8192;
        }
        // Skip recomposition when no parameter has changed.
        if ((i2 & 9363) != 9362 || !composerImpl.getSkipping()) {
            Context context = composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            long defaultLinkColor = ColorResources_androidKt.colorResource(R.color.link_text_default_color, composerImpl, 0);
            // Because the state is remembered, it takes the default link color only on the first
            // composition and keeps that value across recompositions, even if the resource value
            // later differs.
            Object remembered = composerImpl.rememberedValue();
            if (remembered == Composer.Companion.getEmpty()) {
                remembered = SnapshotStateKt.mutableStateOf(Long.valueOf(defaultLinkColor), SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(remembered);
            }
            MutableState linkColorState = (MutableState) remembered;
            // Case-sensitive search from index 0 for the first match; for example, fullText "Read
            // the terms" and highlightedText "terms" give start 9 and end 14.
            int start = StringsKt.indexOf(fullText, highlightedText, 0, false);
            int end = highlightedText.length() + start;
            AnnotatedString.Builder builder = new AnnotatedString.Builder(0);
            builder.append(fullText);
            // When there is no match, start is -1 and no span is added, so the text is shown plain
            // but stays clickable.
            if (start != -1) {
                builder.addStyle(ComposeJavaKt.spanStyle((Long) linkColorState.getValue(), TextDecoration.Companion.getUnderline()), start, end);
            }
            AnnotatedString annotatedText = builder.toAnnotatedString();
            // The "URL" test tag lets UI tests locate this text.
            Modifier taggedModifier = TestTagKt.testTag(modifier, "URL");
            TextStyle textStyleHolder = ComposeJavaKt.textStyle(ColorKt.Color(uiResources.get(context, UIResources.ReadIDColor.TEXT_COLOR)), TextUnitKt.pack(4294967296L, PrimitiveResources_androidKt.dimensionResource(R.dimen.readid_text_size, composerImpl, 0)), FontWeight.Companion.getNormal(), null);
            // onClick is handed straight to the clickable text, so what a tap triggers is decided
            // there and by the caller.
            ComposeJavaKt.ClickableText(annotatedText, taggedModifier, textStyleHolder, onClick, composerImpl, 0);
        } else {
            // Nothing changed, so the composer keeps the previously emitted content.
            composerImpl.skipToGroupEnd();
        }
        // A null scope means nothing read here can trigger recomposition; otherwise the block
        // calls this function again with the same arguments and the flags with bit 0 set.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, f) -> {
                HyperLinkText(fullText, highlightedText, onClick, uiResources, modifier, c, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * No onClick is taken here because clicks go to the link annotation; url is a String, so it is
     * compared by equality.
     */
    public static final void UrlHyperLinkText(String fullText, String highlightedText, String url, UIResources uiResources, Modifier modifier, Composer composer, int i) {
        int i2;
        Intrinsics.checkNotNullParameter(fullText, "fullText");
        Intrinsics.checkNotNullParameter(highlightedText, "highlightedText");
        Intrinsics.checkNotNullParameter(url, "url");
        Composer composerImpl = composer;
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
            Context context = composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            long linkColor = ColorResources_androidKt.colorResource(R.color.link_text_default_color, composerImpl, 0);
            // A missing substring reaches the else branch and throws, so callers must pass a
            // substring that occurs in fullText with the same case.
            int start = StringsKt.indexOf(fullText, highlightedText, 0, false);
            if (start != -1) {
                int end = highlightedText.length() + start;
                AnnotatedString.Builder builder = new AnnotatedString.Builder(0);
                builder.append(fullText);
                TextDecoration decoration = TextDecoration.Companion.getUnderline();
                SpanStyle linkStyle = ComposeJavaKt.spanStyle(linkColor, decoration);
                // Only the plain link style is set; the focused, hovered and pressed styles are
                // null.
                TextLinkStyles linkStyles = new TextLinkStyles(linkStyle, null, null, null);
                // With a null interaction listener, Compose opens the url through the platform URI
                // handler when the link is clicked.
                LinkAnnotation.Url link = new LinkAnnotation.Url(url, linkStyles, null);
                // The link covers only the range from start to end, which is the matched
                // substring; the rest of the text stays plain.
                builder.addLink(link, start, end);
                AnnotatedString annotatedText = builder.toAnnotatedString();
                TextStyle textStyleHolder = ComposeJavaKt.textStyle(ColorKt.Color(uiResources.get(context, UIResources.ReadIDColor.TEXT_COLOR)), TextUnitKt.pack(4294967296L, PrimitiveResources_androidKt.dimensionResource(R.dimen.readid_text_size, composerImpl, 0)), FontWeight.Companion.getNormal(), null);
                Modifier taggedModifier = TestTagKt.testTag(modifier, "URL");
                // Remembering the empty semantics block keeps the same lambda instance on every
                // recomposition.
                Object remembered = composerImpl.rememberedValue();
                if (remembered == Composer.Companion.getEmpty()) {
                    remembered = (Function1) receiver -> Unit.INSTANCE;
                    composerImpl.updateRememberedValue(remembered);
                }
                // semantics with merging set to true folds the descendants' semantics into one
                // node, and the empty block adds no properties.
                ComposeJavaKt.Text(annotatedText, SemanticsModifierKt.semantics(taggedModifier, true, (Function1) remembered), textStyleHolder, composerImpl, 0);
            } else {
                // Matching is case-sensitive, so highlightedText "Terms" inside "read the terms"
                // ends up here.
                throw new IllegalStateException(("Highlighted text (" + highlightedText + ") could not be found in the full text (" + fullText + ")").toString());
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, f) -> {
                UrlHyperLinkText(fullText, highlightedText, url, uiResources, modifier, c, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
