/*
 * Captures the arguments of the String overload of ReadIDText and replays that call with a
 * supplied Composer, passing each field in declaration order. The changed word is changedFlags
 * with bit 0 forced and updateChangedFlags applied. extraFlags is forwarded untouched, and the
 * invoke changed argument only has to be an Integer.
 */
package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.demo.app.composables.ReadIDTextKt;

import androidx.compose.ui.text.font.FontFamily;

import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class ReadIdStyledTextContent implements Function2 {
    public final String text;
    public final Modifier modifier;
    public final boolean enabled;
    public final long textColor;
    public final FontFamily textAlign;
    public final TextStyle textStyle;
    public final Long fontFamily;
    public final long lineHeight;
    public final int maxLines;
    public final UIResources resources;
    public final int changedFlags;
    public final int extraFlags;

    public ReadIdStyledTextContent(String text, Modifier modifier, boolean enabled, long textColor, FontFamily textAlign, TextStyle textStyle, Long fontFamily, long lineHeight, int maxLines, UIResources resources, int changedFlags, int extraFlags) {
        this.text = text;
        this.modifier = modifier;
        this.enabled = enabled;
        this.textColor = textColor;
        this.textAlign = textAlign;
        this.textStyle = textStyle;
        this.fontFamily = fontFamily;
        this.lineHeight = lineHeight;
        this.maxLines = maxLines;
        this.resources = resources;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Bit 0 forces the replayed text to recompose instead of skipping.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ReadIDTextKt.ReadIDText(this.text, this.modifier, this.enabled, this.textColor, this.textAlign, this.textStyle, this.fontFamily, this.lineHeight, this.maxLines, this.resources, composer, i, this.extraFlags);
        return Unit.INSTANCE;
    }
}
