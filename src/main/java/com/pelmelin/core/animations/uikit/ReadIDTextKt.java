/*
 * Compose composables that draw ReadID body and title text. ReadIDBodyText turns any CharSequence
 * into an AnnotatedString, can upper-case it, fills omitted arguments and hands it to a shared
 * Text call. ReadIDTitleText builds a bold title style from resources, adds a semantics modifier
 * and delegates to ReadIDBodyText with upper-casing off. Both collect per-argument change flags in
 * an int, skip their body when nothing changed, and register a restart lambda so the composer can
 * run them again.
 */
package com.pelmelin.core.animations.uikit;


import androidx.annotation.Keep;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.AnnotatedStringKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.intl.LocaleList;
import androidx.compose.ui.unit.TextUnitKt;

import app.compose.ComposeJavaKt;

import com.pelmelin.core.UIResourcesProviderKt;
import com.pelmelin.core.configuration.UIResources;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import nl.galtatia.nfciddocshowcase.R;

import textlambdas.BodyTextRestartLambda;
import textlambdas.IndexedLambda;

import titlelambdas.TitleTextRestartLambda;

public final class ReadIDTextKt {
    @Keep
    public static final void ReadIDBodyText(CharSequence text, Modifier modifier, boolean transformText, TextStyle style, Composer composer, int changed, int defaults) {
        Intrinsics.checkNotNullParameter(text, "text");
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1581031156);
        int dirty;
        // An empty field means the caller could not tell whether the argument changed, so the
        // composer compares it with the value stored last time.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        Modifier modifier2;
        if (modifierDefault != 0) {
            // 48 sets both modifier bits, and the skip test only checks 16, so an omitted modifier
            // always reads as unchanged.
            dirty |= 48;
            modifier2 = modifier;
        } else if ((changed & 48) == 0) {
            modifier2 = modifier;
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        } else {
            modifier2 = modifier;
        }
        int transformDefault = defaults & 4;
        if (transformDefault != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= composerImpl.changed(transformText) ? 256 : 128;
        }
        TextStyle textStyle;
        if ((changed & 3072) == 0) {
            int styleFlag;
            // An omitted style is flagged unchanged (1024) without any comparison, since it is
            // replaced by the default anyway.
            if ((defaults & 8) == 0) {
                textStyle = style;
                if (composerImpl.changed(style)) {
                    styleFlag = 2048;
                } else {
                    styleFlag = 1024;
                }
            } else {
                textStyle = style;
                styleFlag = 1024;
            }
            dirty |= styleFlag;
        } else {
            textStyle = style;
        }
        // 1171 keeps the force bit and the low bit of each field, so 1170 means nothing changed
        // and no rerun is forced. Example: a new text sets 4 instead of 2, giving 1168, and the
        // body runs.
        if ((dirty & 1171) == 1170 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            composerImpl.startDefaults();
            // Bit 0 with still-valid defaults means the defaults group already ran, so its stored
            // results are kept. The style field is cleared (-7169 removes bits 10–12) so that it
            // reads as unknown.
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                if ((defaults & 8) != 0) {
                    dirty &= -7169;
                }
            } else {
                if (modifierDefault != 0) {
                    modifier2 = Modifier.Companion;
                }
                if (transformDefault != 0) {
                    transformText = false;
                }
                if ((defaults & 8) != 0) {
                    // defaults 7 makes textStyle_TZ6cLEw take colour, size and weight all from
                    // resources.
                    textStyle = ReadIDTextDefaults.INSTANCE.textStyle_TZ6cLEw(0L, 0L, null, composerImpl, 0, 7);
                    dirty &= -7169;
                }
            }
            composerImpl.endDefaults();
            AnnotatedString annotatedText;
            // An AnnotatedString keeps its spans, while any other CharSequence is reduced to its
            // plain string.
            if (text instanceof AnnotatedString) {
                annotatedText = (AnnotatedString) text;
            } else {
                annotatedText = new AnnotatedString(text.toString(), null, null, null);
            }
            if (transformText) {
                // Upper-casing follows the current locale list, so the same text can give
                // different results per locale.
                annotatedText = AnnotatedStringKt.toUpperCase(annotatedText, LocaleList.Companion.getCurrent());
            }
            ComposeJavaKt.Text(annotatedText, modifier2, textStyle, composerImpl, dirty & 112 | dirty >> 4 & 448);
        }
        // A scope is returned only when the group can be recomposed; the lambda captures the
        // resolved modifier and style.
        ScopeUpdateScope recomposeScopeEndRestartGroup = composerImpl.endRestartGroup();
        if (recomposeScopeEndRestartGroup != null) {
            // Passes the original changed and defaults rather than dirty, so a rerun repeats the
            // same default handling.
            recomposeScopeEndRestartGroup.updateScope(new BodyTextRestartLambda(text, modifier2, transformText, textStyle, changed, defaults));
        }
    }

    @Keep
    public static final void ReadIDTitleText(CharSequence text, Modifier modifier, TextStyle style, Composer composer, int changed, int defaults) {
        Intrinsics.checkNotNullParameter(text, "text");
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(550268752);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        Modifier modifier2;
        if (modifierDefault != 0) {
            dirty |= 48;
            modifier2 = modifier;
        } else if ((changed & 48) == 0) {
            modifier2 = modifier;
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        } else {
            modifier2 = modifier;
        }
        TextStyle textStyle;
        if ((changed & 384) == 0) {
            int styleFlag;
            if ((defaults & 4) == 0) {
                textStyle = style;
                if (composerImpl.changed(style)) {
                    styleFlag = 256;
                } else {
                    styleFlag = 128;
                }
            } else {
                textStyle = style;
                styleFlag = 128;
            }
            dirty |= styleFlag;
        } else {
            textStyle = style;
        }
        // 147 keeps the force bit and the low bit of each field, so 146 means text, modifier and
        // style are all unchanged.
        if ((dirty & 147) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            composerImpl.startDefaults();
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                if ((defaults & 4) != 0) {
                    // -897 clears the style field, bits 7–9.
                    dirty &= -897;
                }
            } else {
                if (modifierDefault != 0) {
                    modifier2 = Modifier.Companion;
                }
                if ((defaults & 4) != 0) {
                    // The default title style is built directly rather than through
                    // ReadIDTextDefaults. It is bold, and its size, colour and font family all
                    // come from resources.
                    long fontSize = TextUnitKt.pack(4294967296L, PrimitiveResources_androidKt.dimensionResource(R.dimen.readid_text_size_title, composerImpl, 0));
                    long titleColor = ColorKt.Color(composerImpl.consume(UIResourcesProviderKt.getLocalUIResources())
                            .get(composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext()), UIResources.ReadIDColor.TITLE_COLOR));
                    FontWeight fontWeight = FontWeight.Companion.getBold();
                    FontFamily fontFamily = ComposeJavaKt.fontFamily(R.font.readid_title_font);
                    textStyle = ComposeJavaKt.textStyle(titleColor, fontSize, fontWeight, fontFamily);
                    dirty &= -897;
                }
            }
            composerImpl.endDefaults();
            AnnotatedString annotatedText = text instanceof AnnotatedString ? (AnnotatedString) text : new AnnotatedString(text.toString(), null, null, null);
            // The semantics lambda is created on first composition only and reused afterwards,
            // because the stored value is then no longer the empty marker.
            Object objRememberedValue = composerImpl.rememberedValue();
            if (objRememberedValue == Composer.Companion.getEmpty()) {
                objRememberedValue = new IndexedLambda(23);
                composerImpl.updateRememberedValue(objRememberedValue);
            }
            // Shifting by 3 moves the style field from bits 7–9 to bits 10–12, where
            // ReadIDBodyText reads it. defaults 4 leaves transformText at its default of false.
            // The text and modifier fields stay zero because both arguments were rebuilt here.
            ReadIDBodyText(annotatedText, SemanticsModifierKt.semantics(modifier2, false, (Function1) objRememberedValue), false, textStyle, composerImpl, (dirty << 3) & 7168, 4);
        }
        ScopeUpdateScope recomposeScopeEndRestartGroup = composerImpl.endRestartGroup();
        if (recomposeScopeEndRestartGroup != null) {
            recomposeScopeEndRestartGroup.updateScope(new TitleTextRestartLambda(text, modifier2, textStyle, changed, defaults));
        }
    }
}
